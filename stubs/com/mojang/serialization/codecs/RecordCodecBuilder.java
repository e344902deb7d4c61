// Stand-in for DataFixerUpper: only what EvneRix calls; codecs only build objects.
package com.mojang.serialization.codecs;

import java.util.function.*;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    /**
     * The getters and constructors passed in are never called; DataFixerUpper's codec uses them to
     * encode and decode.
     */
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ?> builder) {
        builder.apply(new Instance<>());
        return new MapCodec<>() {};
    }

    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> a) { return new P1<>(); }
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b) { return new P2<>(); }
    }

    public static final class P1<O, T1> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> constructor) { return new RecordCodecBuilder<>(); }
    }

    public static final class P2<O, T1, T2> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> constructor) { return new RecordCodecBuilder<>(); }
    }
}
