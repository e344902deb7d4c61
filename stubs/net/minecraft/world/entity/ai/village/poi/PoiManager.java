// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.village.poi;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class PoiManager {
    private final Map<BlockPos, BlockState> blocks;

    public PoiManager(Map<BlockPos, BlockState> blocks) { this.blocks = blocks; }

    /**
     * Does nothing here, while Minecraft loads and revalidates the points in range.
     */
    public void ensureLoadedAndValid(LevelAccessor level, BlockPos pos, int radius) {}

    /**
     * Occupancy is ignored, and points come from a scan of placed blocks.
     */
    public Stream<PoiRecord> getInSquare(Predicate<Holder<PoiType>> typePredicate, BlockPos pos, int radius, Occupancy occupancy) {
        return blocks.entrySet().stream()
                .filter(e -> Math.abs(e.getKey().getX() - pos.getX()) <= radius && Math.abs(e.getKey().getZ() - pos.getZ()) <= radius)
                .map(e -> {
                    for (PoiType type : BuiltInRegistries.POINT_OF_INTEREST_TYPE) {
                        Holder<PoiType> holder = BuiltInRegistries.POINT_OF_INTEREST_TYPE.getHolder(type);
                        if (type.matchingStates().contains(e.getValue()) && typePredicate.test(holder)) return new PoiRecord(e.getKey());
                    }
                    return null;
                })
                .filter(Objects::nonNull);
    }

    public enum Occupancy { HAS_SPACE, IS_OCCUPIED, ANY }
}
