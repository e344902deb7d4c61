// Stand-in for Minecraft.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;
import net.minecraft.util.random.SimpleWeightedRandomList;

public class WeightedListInt extends IntProvider {
    private final SimpleWeightedRandomList<IntProvider> distribution;

    public WeightedListInt(SimpleWeightedRandomList<IntProvider> distribution) { this.distribution = distribution; }

    @Override public int sample(RandomSource random) { return distribution.getRandomValue(random).sample(random); }
}
