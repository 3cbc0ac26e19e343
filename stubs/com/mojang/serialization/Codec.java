// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: decodes a value from Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    Codec<String> STRING = json -> json != null && json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
            ? DataResult.success(json.getAsString())
            : DataResult.error("Not a string: " + json);

    DataResult<A> parse(JsonElement input);

    /**
     * Ignores ops and always reads Gson JSON, where DataFixerUpper decodes through whatever
     * DynamicOps it is given.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement input) {
        return parse(input);
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
