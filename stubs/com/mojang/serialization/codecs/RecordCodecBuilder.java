// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder: builds a codec of a
// record-like object from its fields (one field is all the mod uses).
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, DataResult<F>> decoder;
    private final Function<O, F> getter;

    public RecordCodecBuilder(Function<JsonObject, DataResult<F>> decoder, Function<O, F> getter) {
        this.decoder = decoder;
        this.getter = getter;
    }

    /**
     * The codec built here only decodes from a JSON object, where DataFixerUpper's record codec
     * also encodes through the getters.
     */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return json -> json != null && json.isJsonObject()
                ? built.decoder.apply(json.getAsJsonObject())
                : DataResult.error("Not a JSON object: " + json);
    }

    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1);
        }
    }

    public static final class P1<O, T1> {
        private final RecordCodecBuilder<O, T1> t1;

        P1(RecordCodecBuilder<O, T1> t1) {
            this.t1 = t1;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> function) {
            return new RecordCodecBuilder<>(json -> t1.decoder.apply(json).map(function), o -> o);
        }
    }
}
