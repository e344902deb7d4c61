// Stand-in for Minecraft.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceKey;

public final class RegistryCodecs {
    private RegistryCodecs() {}

    /**
     * Returns an empty codec, unlike Minecraft's, which reads a holder list or a tag.
     */
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registry) { return new Codec<>() {}; }
}
