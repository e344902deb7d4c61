// Stand-in for DataFixerUpper: only what EvneRix calls; codecs only build objects.
package com.mojang.serialization;

public interface Codec<A> {
    default MapCodec<A> fieldOf(String name) { return new MapCodec<>() {}; }
}
