package com.evnerix.item;

import com.evnerix.portal.MiningPortalShape;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Allume le portail minier : utilisé sur un cadre complet, il remplit l'ouverture de blocs de
 * portail et perd un point de durabilité.
 */
public class PortalIgniterItem extends Item {

    public PortalIgniterItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // L'ouverture du cadre est le bloc contre la face cliquée.
        BlockPos inside = context.getClickedPos().relative(context.getClickedFace());
        Optional<MiningPortalShape> shape = MiningPortalShape.find(level, inside);
        if (shape.isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            shape.get().createPortalBlocks(level);
            Player player = context.getPlayer();
            if (player != null) {
                context.getItemInHand().hurtAndBreak(1, player, LivingEntity.getSlotForHand(context.getHand()));
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
