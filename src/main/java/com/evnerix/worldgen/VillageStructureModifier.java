/*
 * A structure modifier that, in the ADD phase and only while the villages config is on, widens the
 * allowed biomes of each listed structure. It keeps the structure's existing biomes and appends
 * each listed biome not already present. The result is written back as a fixed holder set.
 */
package com.evnerix.worldgen;

import com.evnerix.ECConfig;
import com.evnerix.registry.ModRegistries;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.neoforge.common.world.ModifiableStructureInfo;
import net.neoforged.neoforge.common.world.StructureModifier;
import net.neoforged.neoforge.common.world.StructureSettingsBuilder;

/**
 * Ajoute les biomes listés aux biomes autorisés des structures listées (phase {@code ADD}),
 * si les villages sont activés dans la config.
 */
public record VillageStructureModifier(HolderSet<Structure> structures, HolderSet<Biome> biomes) implements StructureModifier {

    /**
     * The structures field takes structure ids or a structure tag, and biomes takes biome ids or a
     * biome tag.
     */
    public static final MapCodec<VillageStructureModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            RegistryCodecs.homogeneousList(Registries.STRUCTURE).fieldOf("structures").forGetter(VillageStructureModifier::structures),
            Biome.LIST_CODEC.fieldOf("biomes").forGetter(VillageStructureModifier::biomes)
    ).apply(instance, VillageStructureModifier::new));

    @Override
    public void modify(Holder<Structure> structure, Phase phase, ModifiableStructureInfo.StructureInfo.Builder builder) {
        // The config is read on every call, so turning villages off leaves every structure's
        // biomes as defined.
        if (phase != Phase.ADD || !ECConfig.VILLAGES.get() || !structures.contains(structure)) {
            return;
        }
        StructureSettingsBuilder settings = builder.getStructureSettings();
        // The current biomes are copied first so that none are lost. Appending only missing ones
        // avoids duplicates: existing [plains, desert] plus listed [plains, mining] gives [plains,
        // desert, mining].
        List<Holder<Biome>> allowed = new ArrayList<>();
        settings.getBiomes().forEach(allowed::add);
        for (Holder<Biome> biome : biomes) {
            if (!allowed.contains(biome)) allowed.add(biome);
        }
        // A direct set replaces the original, which may have been a tag, so later tag contents no
        // longer reach this structure.
        settings.setBiomes(HolderSet.direct(allowed));
    }

    @Override
    public MapCodec<? extends StructureModifier> codec() {
        // Returning the registered codec makes this modifier encode under the villages type id.
        return ModRegistries.VILLAGE_STRUCTURE_MODIFIER.get();
    }
}
