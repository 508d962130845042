// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.server;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Registers the host's own blocks, items, block entity types and tabs, before any mod loads. */
public final class Bootstrap {
    private Bootstrap() {}

    public static void bootStrap() {
        Blocks.AIR.asItem();
        Items.AIR.asItem();
        BlockEntityType.CHEST.getClass();
        CreativeModeTabs.allTabs();
    }
}
