// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final PoiManager poiManager = new PoiManager(blocks);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    public PoiManager getPoiManager() { return poiManager; }
    public WorldBorder getWorldBorder() { return worldBorder; }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight() || getBlockState(pos) == state) {
            return false;
        }
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbor = pos.relative(direction);
                BlockState old = getBlockState(neighbor);
                BlockState updated = old.updateShape(direction.getOpposite(), state, this, neighbor, pos);
                if (updated != old) setBlock(neighbor, updated, flags, recursionLeft - 1);
            }
        }
        return true;
    }

    /**
     * The heightmap type is ignored: every type gives one above the highest block that blocks
     * motion.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) return y + 1;
        }
        return getMinBuildHeight();
    }

    /**
     * This checks fixed sample points around a player-sized box, where Minecraft tests the
     * entity's own bounding box.
     */
    public boolean noCollision(Entity entity) {
        for (double dx : new double[] {-0.3, 0.29})
            for (double dz : new double[] {-0.3, 0.29})
                for (double dy : new double[] {0, 0.9, 1.79})
                    if (getBlockState(BlockPos.containing(entity.getX() + dx, entity.getY() + dy, entity.getZ() + dz)).blocksMotion()) return false;
        return true;
    }

    public boolean addFreshEntity(Entity entity) { if (!entities.contains(entity)) entities.add(entity); return true; }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) { if (entity.level() == this) entity.tick(); }
    }
}
