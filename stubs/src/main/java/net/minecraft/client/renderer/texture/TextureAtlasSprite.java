// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.client.renderer.texture;

/** One picture a particle shows; the stand-in loads no atlas, so a sprite is only its identity. */
public class TextureAtlasSprite {
}
