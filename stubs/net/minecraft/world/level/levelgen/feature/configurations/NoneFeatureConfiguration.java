// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

public class NoneFeatureConfiguration implements FeatureConfiguration {
    public static final NoneFeatureConfiguration INSTANCE = new NoneFeatureConfiguration();
    /**
     * An empty codec, unlike Minecraft's, which decodes to INSTANCE.
     */
    public static final Codec<NoneFeatureConfiguration> CODEC = new Codec<>() {};
}
