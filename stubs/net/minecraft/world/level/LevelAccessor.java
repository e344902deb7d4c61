// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor {
    BlockState getBlockState(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    default int getMinBuildHeight() { return -64; }

    /** Exclusive: the last usable y is one below. */
    default int getMaxBuildHeight() { return 320; }
}
