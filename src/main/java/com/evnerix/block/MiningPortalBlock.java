package com.evnerix.block;

import com.evnerix.ECConfig;
import com.evnerix.portal.MiningPortalShape;
import com.evnerix.portal.MiningTeleporter;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.portal.DimensionTransition;

/**
 * Intérieur actif du portail minier, orienté selon l'axe de son cadre.
 *
 * <p>Les entités qui s'y tiennent sont envoyées par {@link MiningTeleporter} ; le bloc disparaît dès
 * que son cadre n'est plus complet.
 */
public class MiningPortalBlock extends Block implements Portal {

    /** Axe du cadre : X ou Z, la même propriété que celle posée par {@link MiningPortalShape}. */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;

    public MiningPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS);
    }

    /** Un voisin a changé : sans cadre complet autour, le bloc redevient de l'air. */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return MiningPortalShape.find(level, pos).isPresent() ? state : Blocks.AIR.defaultBlockState();
    }

    /** Les joueurs, et les autres entités si la config le permet, entrent dans le portail. */
    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if ((entity instanceof Player || ECConfig.ALLOW_NON_PLAYER_ENTITIES.get()) && entity.canUsePortal(false)) {
            entity.setAsInsidePortal(this, pos);
        }
    }

    /** Délai configuré pour un joueur en survie, 1 tick en créatif, immédiat pour les autres entités. */
    @Override
    public int getPortalTransitionTime(ServerLevel level, Entity entity) {
        if (entity instanceof Player player) {
            return player.getAbilities().invulnerable ? 1 : ECConfig.PORTAL_DELAY_TICKS.get();
        }
        return 0;
    }

    @Nullable
    @Override
    public DimensionTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        return MiningTeleporter.getDestination(level, entity, pos);
    }
}
