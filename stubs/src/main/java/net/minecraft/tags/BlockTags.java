// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    /**
     * Given no members here, so no block is in either tag; the real tags list many blocks.
     */
    public static final TagKey<Block> INCORRECT_FOR_IRON_TOOL = TagFiles.fixed(create("incorrect_for_iron_tool"));
    public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = TagFiles.fixed(create("incorrect_for_netherite_tool"));

    private static TagKey<Block> create(String name) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
    }
}
