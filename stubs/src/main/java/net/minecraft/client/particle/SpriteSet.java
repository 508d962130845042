// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** The sprites of one particle type, picked by age. */
public interface SpriteSet {
    TextureAtlasSprite get(int age, int lifetime);
}
