// Stand-in for Minecraft.
package net.minecraft.world.level.block;

public class SoundType {
    /**
     * Carries no sounds, volume or pitch, unlike Minecraft's.
     */
    public static final SoundType GLASS = new SoundType(), DEEPSLATE_BRICKS = new SoundType();
}
