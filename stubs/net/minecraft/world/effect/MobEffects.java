// Stand-in for Minecraft.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    /**
     * A direct holder, so is() checks always give false here; Minecraft's is a registered
     * reference.
     */
    public static final Holder<MobEffect> NIGHT_VISION = Holder.direct(new MobEffect());

    private MobEffects() {}
}
