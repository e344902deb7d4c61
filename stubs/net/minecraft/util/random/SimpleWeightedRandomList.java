// Stand-in for Minecraft.
package net.minecraft.util.random;

import java.util.*;
import net.minecraft.util.RandomSource;

public class SimpleWeightedRandomList<E> {
    private final List<E> values;
    private final List<Integer> weights;

    private SimpleWeightedRandomList(List<E> values, List<Integer> weights) { this.values = values; this.weights = weights; }

    public static <E> Builder<E> builder() { return new Builder<>(); }

    /**
     * This returns the value itself and throws on an empty list, while Minecraft returns an
     * Optional that is empty there.
     */
    public E getRandomValue(RandomSource random) {
        int roll = random.nextInt(weights.stream().mapToInt(Integer::intValue).sum());
        for (int i = 0; ; i++) { roll -= weights.get(i); if (roll < 0) return values.get(i); }
    }

    public static class Builder<E> {
        private final List<E> values = new ArrayList<>();
        private final List<Integer> weights = new ArrayList<>();

        public Builder<E> add(E value, int weight) { values.add(value); weights.add(weight); return this; }

        public SimpleWeightedRandomList<E> build() { return new SimpleWeightedRandomList<>(List.copyOf(values), List.copyOf(weights)); }
    }
}
