// Stand-in for Minecraft.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class BuiltInRegistries {
    /**
     * A plain list of registries, where Minecraft keeps a registry of registries keyed by name.
     */
    public static final List<Registry<?>> REGISTRY = new ArrayList<>();
    public static final MappedRegistry<Block> BLOCK = add(new MappedRegistry<>(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air")));
    public static final MappedRegistry<Item> ITEM = add(new MappedRegistry<>(Registries.ITEM, ResourceLocation.withDefaultNamespace("air")));
    public static final MappedRegistry<Feature<?>> FEATURE = add(new MappedRegistry<>(Registries.FEATURE));
    public static final MappedRegistry<PoiType> POINT_OF_INTEREST_TYPE = add(new MappedRegistry<>(Registries.POINT_OF_INTEREST_TYPE));

    static {
        Blocks.bootstrap();
    }

    private BuiltInRegistries() {}

    public static <R extends Registry<?>> R add(R registry) { REGISTRY.add(registry); return registry; }
}
