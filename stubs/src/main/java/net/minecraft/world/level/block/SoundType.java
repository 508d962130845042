// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level.block;

/**
 * Only a name here; Minecraft's sound type carries volume, pitch and five sound events.
 */
public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType WOOL = new SoundType("wool");
    public static final SoundType GLASS = new SoundType("glass");
    public static final SoundType CHAIN = new SoundType("chain");
    public static final SoundType CANDLE = new SoundType("candle");
    public static final SoundType AMETHYST = new SoundType("amethyst");
    public static final SoundType BONE_BLOCK = new SoundType("bone_block");
    public static final SoundType ROOTED_DIRT = new SoundType("rooted_dirt");
    public static final SoundType DECORATED_POT = new SoundType("decorated_pot");
    public static final SoundType NETHERITE_BLOCK = new SoundType("netherite_block");
    public static final SoundType DEEPSLATE_BRICKS = new SoundType("deepslate_bricks");
}
