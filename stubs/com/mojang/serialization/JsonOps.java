// Stand-in for DataFixerUpper's com.mojang.serialization.JsonOps: marks Gson JSON as the data format.
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
