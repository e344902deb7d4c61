// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.*;

public abstract class BlockBehaviour {
    protected final boolean hasCollision;
    final boolean isAir;

    protected BlockBehaviour(Properties properties) {
        this.hasCollision = properties.hasCollision;
        this.isAir = properties.isAir;
    }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}

    public static class Properties {
        private boolean hasCollision = true, isAir;

        public static Properties of() { return new Properties(); }

        public Properties noCollission() { hasCollision = false; return this; }
        public Properties air() { isAir = true; return noCollission(); }
        /**
         * These setters ignore their arguments and store nothing, unlike the game's Properties,
         * which keep colour, sound, strength, light and the rest; only collision and air are kept.
         */
        public Properties mapColor(MapColor color) { return this; }
        public Properties instrument(NoteBlockInstrument instrument) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties strength(float strength) { return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { return this; }
        public Properties pushReaction(PushReaction reaction) { return this; }
        public Properties noLootTable() { return this; }
    }
}
