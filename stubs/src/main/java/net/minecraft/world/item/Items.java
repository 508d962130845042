// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla items the mod and its loot tables name. */
public final class Items {
    private Items() {}

    public static final Item AIR = register("air");
    public static final Item BONE = register("bone");
    public static final Item BOOK = register("book");
    public static final Item DIAMOND = register("diamond");
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item ROTTEN_FLESH = register("rotten_flesh");

    private static Item register(String name) {
        // Each item is a plain Item with default properties, so the golden apple is no food here,
        // unlike Minecraft.
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
