/*
 * A biome modifier, decoded from a biomes list, that only acts in the AFTER_EVERYTHING phase and
 * only on the listed biomes. At that point features added by every earlier phase are present. It
 * strips tree placements from vegetal decoration when the trees config is off. It then hands the
 * live underground-ore list to OreMultipliers, which swaps in multiplied placements, and logs how
 * many it changed.
 */
package com.evnerix.worldgen;

import com.evnerix.ECConfig;
import com.evnerix.EvneRix;
import com.evnerix.registry.ModRegistries;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeGenerationSettingsBuilder;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

/**
 * Biome modifier appliqué en dernière phase aux biomes listés.
 *
 * <ul>
 *   <li>Applique les multiplicateurs quantitatifs (voir {@link OreMultipliers}) sur tous
 *       les placements de minerai du biome.</li>
 *   <li>Supprime les arbres si la config {@code trees} est désactivée.</li>
 * </ul>
 */
public record MiningBiomeModifier(HolderSet<Biome> biomes) implements BiomeModifier {

    /**
     * The single field biomes is decoded with Biome.LIST_CODEC, which accepts a list of biome ids
     * or a biome tag.
     */
    public static final MapCodec<MiningBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Biome.LIST_CODEC.fieldOf("biomes").forGetter(MiningBiomeModifier::biomes)
    ).apply(instance, MiningBiomeModifier::new));

    /** Tag `evnerix:trees`, utilisé en plus des instances `Feature.TREE`. */
    public static final TagKey<PlacedFeature> TREES = TagKey.create(Registries.PLACED_FEATURE, EvneRix.id("trees"));

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Any other phase, or a biome outside the set, leaves the builder untouched.
        if (phase != Phase.AFTER_EVERYTHING || !biomes.contains(biome)) {
            return;
        }
        BiomeGenerationSettingsBuilder generation = builder.getGenerationSettings();
        if (!ECConfig.TREES.get()) {
            // removeIf mutates the live feature list, so the biome's vegetal decoration loses
            // those trees directly.
            generation.getFeatures(GenerationStep.Decoration.VEGETAL_DECORATION).removeIf(MiningBiomeModifier::isTree);
        }
        // OreMultipliers.apply replaces entries in the same live list. The log line is written
        // once for each matching biome, even when the count is 0.
        int multiplied = OreMultipliers.apply(generation.getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES));
        EvneRix.LOGGER.info("Dimension minière : {} type(s) de minerai multiplié(s)", multiplied);
    }

    /**
     * A placement counts as a tree if it is in the evnerix:trees tag, which catches features built
     * on other feature types, or if its configured feature uses the vanilla tree feature.
     */
    private static boolean isTree(Holder<PlacedFeature> holder) {
        return holder.is(TREES)
                || holder.value().feature().value().feature() == Feature.TREE;
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        // Returning the registered codec makes this modifier encode under the mining_settings type
        // id.
        return ModRegistries.MINING_BIOME_MODIFIER.get();
    }
}
