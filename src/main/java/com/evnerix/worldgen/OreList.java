package com.evnerix.worldgen;

import com.evnerix.ECConfig;
import com.evnerix.EvneRix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;

/**
 * Liste des filons du mod, entièrement configurable via la liste "extraOres".
 * Les filons sont générés par {@link ConfigOresFeature}.
 */
public final class OreList {

    /** Filon à générer : configuration, veines par chunk et plage de hauteur. */
    public record OreEntry(OreConfiguration config, int veinsPerChunk, int minY, int maxY) {}

    /**
     * volatile lets readers outside the lock see a fully built list.
     */
    private static volatile List<OreEntry> cache;

    private OreList() {}

    /**
     * Oublie la liste des filons calculée, pour qu'elle soit reconstruite à la prochaine
     * lecture ({@link #get()}) à partir de la config à jour.
     */
    public static synchronized void invalidate() {
        // The next get() rebuilds the list from the current config.
        cache = null;
    }

    public static List<OreEntry> get() {
        // Double-checked locking: the cache is read once into a local, and the lock is taken only
        // when it is null. It is checked again inside the lock so that only one thread builds per
        // invalidation.
        List<OreEntry> result = cache;
        if (result == null) {
            synchronized (OreList.class) {
                result = cache;
                if (result == null) {
                    result = build();
                    cache = result;
                }
            }
        }
        return result;
    }

    private static List<OreEntry> build() {
        List<OreEntry> entries = new ArrayList<>();
        // This empty list is cached like any other. Entries only appear once invalidate() is
        // called after the config has loaded.
        if (!ECConfig.SPEC.isLoaded()) {
            return entries;
        }
        for (String line : ECConfig.EXTRA_ORES.get()) {
            OreEntry entry = parse(line);
            if (entry != null) entries.add(entry);
        }
        // The cached list is immutable, so callers cannot alter it.
        return List.copyOf(entries);
    }

    private static OreEntry parse(String line) {
        /*
         * Format : <bloc de minerai>;<taille des filons>;<veines par chunk>;<minY>;<maxY>;<bloc(s) à remplacer>
         * La cible est un id de bloc, un tag block `#namespace:chemin`, ou l'un des mots-clés
         * stone / deepslate / any. Un minerai introuvable est ignoré.
         */
        String[] parts = line.trim().split(";");
        try {
            // split drops trailing empty strings, so a line ending in ";" with an empty last field
            // counts as 5 parts and is rejected.
            if (parts.length != 6) {
                throw new IllegalArgumentException("6 valeurs attendues séparées par ';'");
            }
            ResourceLocation id = ResourceLocation.parse(parts[0].trim());
            Block block = BuiltInRegistries.BLOCK.get(id);
            // The block registry returns air for an unknown id. A missing ore, or an explicit air
            // id, is therefore skipped at debug level instead of being reported as an error.
            if (block == Blocks.AIR) {
                EvneRix.LOGGER.debug("Minerai '{}' introuvable, ignoré", id);
                return null;
            }
            // Vein size is clamped to 1..64, so 0 becomes 1 and 100 becomes 64. A negative vein
            // count becomes 0; the entry is kept but places nothing.
            int size = Math.clamp(Integer.parseInt(parts[1].trim()), 1, 64);
            int veins = Math.max(0, Integer.parseInt(parts[2].trim()));
            int minY = Integer.parseInt(parts[3].trim());
            int maxY = Integer.parseInt(parts[4].trim());
            RuleTest target = parseTarget(parts[5]);
            // Reversed bounds are swapped, so "40;-20" gives -20..40.
            return new OreEntry(
                    new OreConfiguration(target, block.defaultBlockState(), size),
                    veins,
                    Math.min(minY, maxY),
                    Math.max(minY, maxY));
        } catch (RuntimeException e) {
            // Bad numbers and malformed ids drop only this line.
            EvneRix.LOGGER.error("Ligne extraOres invalide dans la config : '{}' ({})", line, e.getMessage());
            return null;
        }
    }

    /**
     * Keywords are matched exactly and are case-sensitive. A "#" prefix means a block tag, and the
     * tag's existence is not checked here.
     */
    private static RuleTest parseTarget(String raw) {
        String spec = raw.trim();
        return switch (spec) {
            case "stone" -> STONE;
            case "deepslate" -> DEEPSLATE;
            case "any" -> ANY;
            default -> {
                if (spec.startsWith("#")) {
                    yield new TagMatchTest(TagKey.create(Registries.BLOCK, ResourceLocation.parse(spec.substring(1))));
                } else {
                    Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(spec));
                    if (block == Blocks.AIR) {
                        throw new IllegalArgumentException("bloc à remplacer inconnu : " + spec);
                    }
                    yield new BlockMatchTest(block);
                }
            }
        };
    }

    // Cibles prédéfinies des mots-clés stone / deepslate / any.
    private static final RuleTest STONE = new TagMatchTest(BlockTags.STONE_ORE_REPLACEABLES);
    private static final RuleTest DEEPSLATE = new TagMatchTest(BlockTags.DEEPSLATE_ORE_REPLACEABLES);
    /**
     * "any" means the overworld base-stone tag, not every block.
     */
    private static final RuleTest ANY = new TagMatchTest(BlockTags.BASE_STONE_OVERWORLD);
}
