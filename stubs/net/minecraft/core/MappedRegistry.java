// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this(key, null); }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> id, T value) {
        // A repeated id or value silently replaces the earlier holder here, whereas Minecraft's
        // registry throws on a duplicate key and after it is frozen.
        Holder.Reference<T> holder = new Holder.Reference<>(id, value);
        byId.put(id.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    @Nullable
    @Override
    public T get(@Nullable ResourceLocation id) {
        Holder.Reference<T> holder = id == null ? null : byId.get(id);
        return holder != null ? holder.value() : defaultId != null && byId.containsKey(defaultId) ? byId.get(defaultId).value() : null;
    }

    /**
     * Gives null for an unregistered value even when a default id is set, whereas Minecraft's
     * defaulted registry returns the default id.
     */
    @Nullable @Override public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    @Nullable public Holder.Reference<T> getHolder(T value) { return byValue.get(value); }

    public void bindTags(Map<TagKey<T>, List<Holder<T>>> tags) {
        byId.values().forEach(holder -> holder.tags.clear());
        tags.forEach((tag, holders) -> holders.forEach(h -> byValue.get(h.value()).tags.add(tag)));
    }

    @Override public Iterator<T> iterator() { return byValue.keySet().iterator(); }
}
