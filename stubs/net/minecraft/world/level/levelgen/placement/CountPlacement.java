// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.*;

public class CountPlacement extends PlacementModifier {
    private final IntProvider count;

    private CountPlacement(IntProvider count) { this.count = count; }

    public static CountPlacement of(IntProvider count) { return new CountPlacement(count); }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        return Stream.generate(() -> pos).limit(count.sample(random));
    }
}
