// Stand-in for Minecraft.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** The default border, 29999984 blocks from the centre. */
public class WorldBorder {
    public BlockPos clampToBounds(double x, double y, double z) {
        return BlockPos.containing(Math.clamp(x, -29999984, 29999983), y, Math.clamp(z, -29999984, 29999983));
    }
}
