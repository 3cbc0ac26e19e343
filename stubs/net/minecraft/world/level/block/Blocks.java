// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks the mod and host use,
// registered in ForgeRegistries.BLOCKS.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(0.0f, SoundType.STONE));
    public static final Block f_50069_ = register("stone", new Block(1.5f, SoundType.STONE));
    public static final Block f_50752_ = register("bedrock", new Block(-1.0f, SoundType.STONE));
    public static final Block f_50087_ = register("chest", new Block(2.5f, SoundType.WOOD));
    public static final Block f_50095_ = register("oak_sign", new Block(1.0f, SoundType.WOOD));
    /**
     * This torch gives no light and counts as a full cube for Level.clip, unlike the game's torch,
     * which gives light level 14.
     */
    public static final Block f_50081_ = register("torch", new Block(0.0f, SoundType.WOOD));
    public static final Block f_50154_ = register("oak_door", new DoorBlock(3.0f, SoundType.WOOD, true));
    public static final Block f_50166_ = register("iron_door", new DoorBlock(5.0f, SoundType.STONE, false));
    public static final Block f_50484_ = register("spruce_door", new DoorBlock(3.0f, SoundType.WOOD, true));
    public static final Block f_50485_ = register("birch_door", new DoorBlock(3.0f, SoundType.WOOD, true));
    public static final Block f_50486_ = register("jungle_door", new DoorBlock(3.0f, SoundType.WOOD, true));
    public static final Block f_50487_ = register("acacia_door", new DoorBlock(3.0f, SoundType.WOOD, true));
    public static final Block f_50488_ = register("dark_oak_door", new DoorBlock(3.0f, SoundType.WOOD, true));
    public static final Block f_50671_ = register("crimson_door", new DoorBlock(3.0f, SoundType.WOOD, true));
    public static final Block f_50672_ = register("warped_door", new DoorBlock(3.0f, SoundType.WOOD, true));
    public static final Block f_50058_ = register("glass", new Block(0.3f, SoundType.GLASS));
    public static final Block f_50185_ = register("glass_pane", new Block(0.3f, SoundType.GLASS));
    public static final Block DIRT = register("dirt", new Block(0.5f, SoundType.GRAVEL));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(2.0f, SoundType.WOOD));

    private static Block register(String path, Block block) {
        block.id = new ResourceLocation("minecraft", path);
        ForgeRegistries.BLOCKS.register(block.id, block);
        return block;
    }
}
