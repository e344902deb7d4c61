// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    boolean contains(Holder<T> holder);

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        List<Holder<T>> list = List.copyOf(holders);
        return new HolderSet<>() {
            @Override public boolean contains(Holder<T> holder) { return list.contains(holder); }
            @Override public Iterator<Holder<T>> iterator() { return list.iterator(); }
        };
    }
}
