// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite: a sprite of a texture atlas (only used as a type).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    protected TextureAtlasSprite() {
    }
}
