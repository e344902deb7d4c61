package com.evnerix.portal;

import com.evnerix.ECConfig;
import com.evnerix.block.MiningPortalBlock;
import com.evnerix.registry.ModRegistries;

import java.util.Comparator;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

/**
 * Choisit, à chaque traversée, la dimension d'arrivée du portail minier et où y atterrir.
 *
 * <p>Vers la mine, la position du portail de départ est mémorisée pour les joueurs. Au retour, si
 * {@link ECConfig#RETURN_TO_ENTRY_POINT} est actif, le joueur revient à cette position ; sinon, ou si
 * elle est absente ou dans une mine, l'arrivée se fait dans l'overworld.
 */
public final class MiningTeleporter {

    private MiningTeleporter() {}

    /**
     * @return la destination, ou {@code null} si la dimension de mine visée n'est pas chargée.
     */
    @Nullable
    public static DimensionTransition getDestination(ServerLevel from, Entity entity, BlockPos portalPos) {
        MinecraftServer server = from.getServer();
        ServerLevel target;
        BlockPos near;
        if (!ModRegistries.isMiningLevel(from.dimension())) {
            target = server.getLevel(ModRegistries.targetMiningLevel());
            if (target == null) {
                return null;
            }
            near = entity.blockPosition();
            if (entity instanceof ServerPlayer) {
                // Only players get a return point, and each trip into a mine overwrites it.
                entity.setData(ModRegistries.RETURN_POS, GlobalPos.of(from.dimension(), portalPos));
            }
        } else {
            target = null;
            near = entity.blockPosition();
            if (entity instanceof ServerPlayer
                    && ECConfig.RETURN_TO_ENTRY_POINT.get()
                    && entity.hasData(ModRegistries.RETURN_POS)) {
                GlobalPos ret = entity.getData(ModRegistries.RETURN_POS);
                target = server.getLevel(ret.dimension());
                near = ret.pos();
            }
            // Falls back to the overworld near the entity when the option is off, no point is
            // stored, the stored dimension is not loaded, or that dimension is itself a mine.
            if (target == null || ModRegistries.isMiningLevel(target.dimension())) {
                target = server.overworld();
                near = entity.blockPosition();
            }
        }

        // dest is the lowest portal block. atBottomCenterOf puts the entity's feet at the centre
        // of that block.
        BlockPos dest = findOrCreatePortal(target, near);
        return new DimensionTransition(
                target,
                Vec3.atBottomCenterOf(dest),
                Vec3.ZERO,
                entity.getYRot(), entity.getXRot(),
                DimensionTransition.PLAY_PORTAL_SOUND.then(DimensionTransition.PLACE_PORTAL_TICKET));
    }

    /**
     * Cherche un portail existant dans {@code level} près de {@code near} (via le POI de
     * {@link ModRegistries#MINING_PORTAL_POI}), faute de quoi en construit un.
     *
     * @return la position du bloc-portail le plus bas, où atterrir.
     */
    public static BlockPos findOrCreatePortal(ServerLevel level, BlockPos near) {
        WorldBorder border = level.getWorldBorder();
        // The clamp keeps both the search centre and any portal built here inside the world
        // border.
        near = border.clampToBounds(near.getX(), near.getY(), near.getZ());
        BlockPos center = near;
        Block portalBlock = ModRegistries.MINING_PORTAL.get();
        int radius = ECConfig.PORTAL_SEARCH_RADIUS.get();

        // Portails connus via le POI, revérifiés par le bloc en place.
        PoiManager poi = level.getPoiManager();
        // This loads the chunks in the radius, so POI records exist before they are queried.
        poi.ensureLoadedAndValid(level, center, radius);
        Optional<BlockPos> found = poi
                .getInSquare(
                        holder -> holder.is(ModRegistries.MINING_PORTAL_POI.getKey()),
                        center, radius, PoiManager.Occupancy.ANY)
                .map(PoiRecord::getPos)
                .filter(candidate -> level.getBlockState(candidate).is(portalBlock))
                .min(Comparator.<BlockPos>comparingDouble(candidate -> candidate.distSqr(center))
                        .thenComparingInt(Vec3i::getY));

        if (found.isPresent()) {
            // Descend jusqu'au bloc de portail le plus bas.
            BlockPos p = found.get();
            while (level.getBlockState(p.below()).is(portalBlock)) {
                p = p.below();
            }
            return p;
        }
        return buildPortal(level, near);
    }

    /** Portail de repli : cadre du bloc configuré, intérieur de blocs-portail, estrade de cobblestone. */
    private static BlockPos buildPortal(ServerLevel level, BlockPos near) {
        int x = near.getX();
        int z = near.getZ();
        int minY = level.getMinBuildHeight() + 2;
        int maxY = level.getMinBuildHeight() + level.getLogicalHeight() - 6;
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // A heightmap value at min+1 or below means the column holds no blocks, so sea level + 1
        // is used instead.
        if (y <= level.getMinBuildHeight() + 1) {
            y = level.getSeaLevel() + 1;
        }
        // The frame reaches base+3 and the floor sits at base-1, so y is kept in [min+2,
        // min+logicalHeight-6]. For example, min -64 and logical height 384 give [-62, 314].
        y = Math.max(minY, Math.min(maxY, y));

        BlockState frame = ECConfig.frameBlock().defaultBlockState();
        BlockState platform = Blocks.COBBLESTONE.defaultBlockState();
        BlockPos base = new BlockPos(x, y, z);

        for (int dx = -1; dx <= 2; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos floor = base.offset(dx, -1, dz);
                // The cobblestone floor is laid only in the side rows (dz ±1) and only where the
                // block there is not solid. The dz = 0 row is left for the frame.
                if (dz != 0 && !level.getBlockState(floor).isSolidRender(level, floor)) {
                    level.setBlockAndUpdate(floor, platform);
                }
                for (int dy = 0; dy <= 3; dy++) {
                    // Clears a 4×4 space on each side of the frame plane so the arrival point is
                    // not blocked.
                    if (dz != 0) {
                        level.setBlockAndUpdate(base.offset(dx, dy, dz), Blocks.AIR.defaultBlockState());
                    }
                }
            }
        }

        for (int dx = -1; dx <= 2; dx++) {
            for (int dy = -1; dy <= 3; dy++) {
                // This builds a 4-wide, 5-tall frame ring at dz = 0 (dx -1..2, dy -1..3), leaving
                // the 2×3 interior for portal blocks.
                boolean edge = dx == -1 || dx == 2 || dy == -1 || dy == 3;
                if (edge) {
                    level.setBlockAndUpdate(base.offset(dx, dy, 0), frame);
                }
            }
        }

        BlockState portal = ModRegistries.MINING_PORTAL.get()
                .defaultBlockState()
                .setValue(MiningPortalBlock.AXIS, Direction.Axis.X);
        for (int dx = 0; dx <= 1; dx++) {
            for (int dy = 0; dy <= 2; dy++) {
                level.setBlock(base.offset(dx, dy, 0), portal, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
        // base is the bottom-left interior portal block, matching what findOrCreatePortal returns
        // for an existing portal.
        return base;
    }
}
