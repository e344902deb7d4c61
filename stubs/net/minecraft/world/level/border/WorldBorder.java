// Stand-in for Minecraft.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX, centerZ, size = 5.999997E7;


    public BlockPos clampToBounds(double x, double y, double z) {
        double half = size / 2;
        return BlockPos.containing(Math.clamp(x, centerX - half, centerX + half - 1), y, Math.clamp(z, centerZ - half, centerZ + half - 1));
    }
}
