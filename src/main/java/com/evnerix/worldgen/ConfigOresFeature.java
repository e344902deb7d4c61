/*
 * Scatters the veins listed by OreList inside the 16×16 chunk column that holds the feature's
 * origin, limiting each entry's height range to the world's build height. It delegates each vein
 * to the vanilla ore feature with the entry's OreConfiguration, and reports whether any vein
 * placed blocks.
 */
package com.evnerix.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Génère les filons du fichier de configuration (voir {@link OreList}) dans le chunk
 * de l'origine, bornés à la hauteur du monde.
 */
public class ConfigOresFeature extends Feature<NoneFeatureConfiguration> {

    public ConfigOresFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        // Clearing the low four bits rounds down to the chunk's corner. For example, x = 37 gives
        // 32, and x = -5 gives -16, because two's complement rounds toward negative infinity.
        int cornerX = context.origin().getX() & ~15;
        int cornerZ = context.origin().getZ() & ~15;
        int minY = level.getMinBuildHeight();
        // The max build height is exclusive, so one is subtracted to get the top layer that can be
        // placed in.
        int maxY = level.getMaxBuildHeight() - 1;

        boolean placedAny = false;
        for (OreList.OreEntry entry : OreList.get()) {
            // Clamping to the world limits turns an entry of -80..400 in a -64..320 world into
            // -64..319. An entry lying wholly outside the world ends with highestY below lowestY
            // and is skipped.
            int lowestY = Math.max(entry.minY(), minY);
            int highestY = Math.min(entry.maxY(), maxY);
            if (highestY < lowestY) continue;
            // A veinsPerChunk of 0 runs no iteration. Each vein gets an independent random
            // position, so veins can overlap.
            for (int i = 0; i < entry.veinsPerChunk(); i++) {
                BlockPos pos = new BlockPos(
                        cornerX + random.nextInt(16),
                        lowestY + random.nextInt(highestY - lowestY + 1),
                        cornerZ + random.nextInt(16));
                // The |= keeps the result true once any vein has placed. A vein whose position
                // holds no block matching the config's target can return false.
                placedAny |= Feature.ORE.place(entry.config(), level, context.chunkGenerator(), random, pos);
            }
        }
        // The result is false when no entry fit the world's height or no vein placed a block.
        return placedAny;
    }
}
