// Stand-in for Minecraft.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.IntFunction;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override public Boolean decode(ByteBuf buffer) { return buffer.readBoolean(); }
        @Override public void encode(ByteBuf buffer, Boolean value) { buffer.writeBoolean(value); }
    };

    /**
     * The length prefix is a four-byte int with no size limit, where Minecraft writes a VarInt and
     * rejects strings over its maximum.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override public String decode(ByteBuf buffer) { return buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString(); }
        @Override public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            buffer.writeInt(bytes.length).writeBytes(bytes);
        }
    };

    /**
     * The count is written as a four-byte int, where Minecraft writes a VarInt.
     */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> new StreamCodec<>() {
            @Override public List<V> decode(B buffer) {
                int count = buffer.readInt();
                List<V> list = new ArrayList<>(count);
                for (int i = 0; i < count; i++) list.add(element.decode(buffer));
                return list;
            }

            @Override public void encode(B buffer, List<V> list) {
                buffer.writeInt(list.size());
                list.forEach(value -> element.encode(buffer, value));
            }
        };
    }

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return new StreamCodec<>() {
            @Override public M decode(B buffer) {
                int count = buffer.readInt();
                M map = factory.apply(count);
                for (int i = 0; i < count; i++) map.put(keyCodec.decode(buffer), valueCodec.decode(buffer));
                return map;
            }

            @Override public void encode(B buffer, M map) {
                buffer.writeInt(map.size());
                map.forEach((key, value) -> {
                    keyCodec.encode(buffer, key);
                    valueCodec.encode(buffer, value);
                });
            }
        };
    }
}
