// Stand-in for DataFixerUpper: only what EvneRix calls; codecs only build objects.
package com.mojang.serialization;

import java.util.function.Function;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(); }
}
