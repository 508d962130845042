package net.valreren.catacombs.item.relic;

import net.minecraft.world.item.Item;

/**
 * A totem with no right-click ability — it works by simply being carried in the inventory or
 * offhand. The death intercept itself lives in {@code CatacombsCombatHandler}.
 */
public class DemonicTotemItem extends Item {

    /**
     * Identified by item type alone, so one save consumes just one item.
     */
    public DemonicTotemItem(Properties properties) {
        super(properties);
    }
}
