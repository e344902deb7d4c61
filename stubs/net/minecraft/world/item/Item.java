// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
    private final int maxDamage;

    public Item(Properties properties) { this.maxDamage = properties.maxDamage; }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public int getMaxDamage() { return maxDamage; }

    public static class Properties {
        private int maxDamage;

        /**
         * Sets only durability; Minecraft's also limits the stack size to one.
         */
        public Properties durability(int maxDamage) { this.maxDamage = maxDamage; return this; }
    }
}
