// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeSource: where biomes come from; its codec
// dispatches on "type" (only "minecraft:fixed" is known).
package net.minecraft.world.level.biome;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public abstract class BiomeSource {
    public static final Codec<BiomeSource> f_47888_ = BiomeSource::decode;

    protected BiomeSource() {
    }

    private static DataResult<BiomeSource> decode(JsonElement json) {
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("type")) {
            return DataResult.error("Biome source without a type: " + json);
        }
        String type = json.getAsJsonObject().get("type").getAsString();
        // Only the fixed type decodes here; the game's multi-noise and checkerboard sources give
        // an error.
        if (type.equals("minecraft:fixed") || type.equals("fixed")) {
            return FixedBiomeSource.CODEC.parse(json).map(source -> source);
        }
        return DataResult.error("Unknown biome source type: " + type);
    }
}
