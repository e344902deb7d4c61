// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.context.UseOnContext;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);

    private final Item item;
    private int count, damage;

    public ItemStack(Item item) { this.item = item; this.count = item == null ? 0 : 1; }

    public Item getItem() { return item; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public int getDamageValue() { return damage; }
    public int getMaxDamage() { return item == null ? 0 : item.getMaxDamage(); }

    public InteractionResult useOn(UseOnContext context) { return isEmpty() ? InteractionResult.PASS : item.useOn(context); }

    /**
     * Unlike Minecraft, there is no creative exemption and no Unbreaking roll: each server-side
     * call adds the full amount.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (getMaxDamage() <= 0 || entity.level().isClientSide) return;
        damage += amount;
        if (damage >= getMaxDamage()) count = 0;
    }

    @Override public String toString() { return count + " " + (item == null ? "air" : BuiltInRegistries.ITEM.getKey(item)); }
}
