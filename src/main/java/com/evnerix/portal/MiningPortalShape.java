package com.evnerix.portal;

import com.evnerix.ECConfig;
import com.evnerix.registry.ModRegistries;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Gabarit rectangulaire du portail vers la mine. La carcasse est faite du bloc de cadre reconnu par
 * {@link ECConfig#isFrame}.
 *
 * <p>Dimensions intérieures : 2–21 de large, 3–21 de haut.
 */
public final class MiningPortalShape {

    public static final int MIN_WIDTH = 2;
    public static final int MIN_HEIGHT = 3;
    /**
     * MAX_SIZE also caps the descent and slide loops, so a search never walks more than 21 blocks
     * in one direction.
     */
    public static final int MAX_SIZE = 21;

    private final Direction.Axis axis;
    private final Direction right;
    private final BlockPos bottomLeft;
    private final int width;
    private final int height;

    private MiningPortalShape(Direction.Axis axis, BlockPos bottomLeft, int width, int height) {
        this.axis = axis;
        // right is EAST on the X axis and SOUTH on the Z axis. bottomLeft is the lowest interior
        // cell on the left side, and widths are measured toward right.
        this.right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        this.bottomLeft = bottomLeft;
        this.width = width;
        this.height = height;
    }

    /**
     * Cherche un gabarit valide <em>contenant</em> {@code inside}, sur l'axe X puis sur l'axe Z.
     *
     * @return le gabarit, ou vide si {@code inside} n'est pas dans un cadre valide.
     */
    public static Optional<MiningPortalShape> find(LevelAccessor level, BlockPos inside) {
        MiningPortalShape shape = tryAxis(level, inside, Direction.Axis.X);
        if (shape == null) {
            shape = tryAxis(level, inside, Direction.Axis.Z);
        }
        return Optional.ofNullable(shape);
    }

    private static MiningPortalShape tryAxis(LevelAccessor level, BlockPos start, Direction.Axis axis) {
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        Direction left = right.getOpposite();
        // The starting block must itself be open.
        if (!isEmpty(level.getBlockState(start))) {
            return null;
        }

        // Descend jusqu'au bas de l'ouverture.
        BlockPos pos = start;
        int descent = 0;
        // The walk stops at the minimum build height so it never reads below the world.
        while (descent < MAX_SIZE && pos.getY() > level.getMinBuildHeight() && isEmpty(level.getBlockState(pos.below()))) {
            pos = pos.below();
            descent++;
        }
        if (!ECConfig.isFrame(level.getBlockState(pos.below()))) {
            return null;
        }

        // Coulisse jusqu'à la colonne de bord gauche.
        int slide = 0;
        while (slide < MAX_SIZE && isEmpty(level.getBlockState(pos.relative(left)))) {
            pos = pos.relative(left);
            slide++;
        }
        if (!ECConfig.isFrame(level.getBlockState(pos.relative(left)))) {
            return null;
        }

        BlockPos bottomLeft = pos;

        // Mesure la largeur intérieure : ouverture vide, sol de carcasse dessous.
        int width = 0;
        // The loop uses <= so width can reach 22, letting the check below reject an opening that
        // is too wide. For example, 22 open columns give width 22, which fails.
        while (width <= MAX_SIZE) {
            BlockPos column = bottomLeft.relative(right, width);
            if (!isEmpty(level.getBlockState(column)) || !ECConfig.isFrame(level.getBlockState(column.below()))) {
                break;
            }
            width++;
        }
        if (width < MIN_WIDTH || width > MAX_SIZE || !ECConfig.isFrame(level.getBlockState(bottomLeft.relative(right, width)))) {
            return null;
        }

        // Mesure la hauteur intérieure : une rangée non vide termine l'ouverture ; une rangée vide
        // sans carcasse sur ses deux côtés invalide le gabarit.
        int height = 0;
        // The loop uses <= for the same reason as the width loop, so a 22-high opening is
        // rejected.
        while (height <= MAX_SIZE) {
            BlockPos row = bottomLeft.above(height);
            int w = 0;
            while (w < width) {
                if (!isEmpty(level.getBlockState(row.relative(right, w)))) {
                    break;
                }
                w++;
            }
            // A row that is only partly open ends the opening. That row must then be entirely
            // frame, which the ceiling check requires.
            if (w < width) {
                break;
            }
            if (!ECConfig.isFrame(level.getBlockState(row.relative(left)))
                    || !ECConfig.isFrame(level.getBlockState(row.relative(right, width)))) {
                return null;
            }
            height++;
        }
        if (height < MIN_HEIGHT || height > MAX_SIZE) {
            return null;
        }

        // Plafond de carcasse.
        BlockPos top = bottomLeft.above(height);
        for (int w = 0; w < width; w++) {
            if (!ECConfig.isFrame(level.getBlockState(top.relative(right, w)))) {
                return null;
            }
        }

        return new MiningPortalShape(axis, bottomLeft, width, height);
    }

    /** Air, feu, ou bloc du portail lui-même : traversable comme vide lors de la recherche de l'ouverture. */
    private static boolean isEmpty(BlockState state) {
        return state.isAir() || state.is(BlockTags.FIRE) || state.is(ModRegistries.MINING_PORTAL.get());
    }

    /** Remplit l'intérieur du gabarit avec le bloc du portail. */
    public void createPortalBlocks(LevelAccessor level) {
        BlockState portal = ModRegistries.MINING_PORTAL.get().defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_AXIS, this.axis);
        // The corners are inclusive. Width 2 and height 3 fill the 2×3 = 6 cells from bottomLeft.
        BlockPos.betweenClosed(this.bottomLeft, this.bottomLeft.relative(this.right, this.width - 1).above(this.height - 1))
                .forEach(pos -> level.setBlock(pos, portal, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE));
    }

    public BlockPos bottomLeft() {
        return this.bottomLeft;
    }

}
