// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    public MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    /**
     * Takes only Gson JSON; real MapCodec decodes a MapLike through any DynamicOps.
     */
    public DataResult<A> decode(JsonObject object) {
        if (!object.has(name)) {
            return DataResult.error("No key " + name + " in " + object);
        }
        return codec.parse(object.get(name));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this::decode, getter);
    }
}
