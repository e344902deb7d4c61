// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.*;

public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<OreConfiguration> ORE = new Feature<>(null) {
        @Override
        public boolean place(FeaturePlaceContext<OreConfiguration> context) {
            BlockPos pos = context.origin();
            boolean placed = false;
            for (int i = 0; i < context.config().size; i++) {
                for (OreConfiguration.TargetBlockState target : context.config().targetStates) {
                    if (target.target.test(context.level().getBlockState(pos), context.random())) {
                        placed |= context.level().setBlock(pos, target.state, Block.UPDATE_CLIENTS);
                        break;
                    }
                }
                pos = pos.offset(context.random().nextInt(3) - 1, context.random().nextInt(3) - 1, context.random().nextInt(3) - 1);
            }
            return placed;
        }
    };
    public static final Feature<NoneFeatureConfiguration> TREE = new Feature<>(null) {
        // Never places anything.
        @Override public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) { return false; }
    };

    public Feature(Codec<FC> codec) {}

    public abstract boolean place(FeaturePlaceContext<FC> context);

    public boolean place(FC config, WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
        return place(new FeaturePlaceContext<>(level, chunkGenerator, random, origin, config));
    }
}
