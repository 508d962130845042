/*
 * Registers the single creative tab, which shows LUCIFERS_HEART as its icon. The tab fills itself
 * in three passes: non-egg items from ModItems, then the blocks in ModBlocks.CREATIVE_ORDER, then
 * the spawn eggs.
 */
package net.valreren.catacombs.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "catacombs");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CATACOMBS =
            TABS.register("catacombs", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.catacombs"))
                    .icon(() -> new ItemStack(ModItems.LUCIFERS_HEART.get()))
                    .displayItems((parameters, output) -> {
                        // items first, then blocks, spawn eggs last
                        ModItems.ITEMS.getEntries().forEach(item -> {
                            // Spawn eggs are recognised only by the "_spawn_egg" suffix on their
                            // registry path. An egg registered under another name would be listed
                            // with the ordinary items.
                            if (!item.getId().getPath().endsWith("_spawn_egg")) {
                                output.accept(item.get());
                            }
                        });
                        // Blocks appear in the order of CREATIVE_ORDER, not in block registration
                        // order.
                        ModBlocks.CREATIVE_ORDER.forEach(block -> output.accept(block.get()));
                        // This second pass over the same entries keeps the eggs in their
                        // registration order but moves them to the end.
                        ModItems.ITEMS.getEntries().forEach(item -> {
                            if (item.getId().getPath().endsWith("_spawn_egg")) {
                                output.accept(item.get());
                            }
                        });
                    })
                    .build());

    private ModCreativeTabs() {
    }
}
