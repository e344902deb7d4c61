// Stand-in for Minecraft.
package net.minecraft.core;

import javax.annotation.Nullable;
import net.minecraft.resources.*;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable T get(@Nullable ResourceLocation id);

    @Nullable ResourceLocation getKey(T value);

    Holder.Reference<T> register(ResourceKey<T> key, T value);

    static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        registerForHolder(registry, id, value);
        return value;
    }

    @SuppressWarnings("unchecked")
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.register(ResourceKey.create(registry.key(), id), value);
    }
}
