// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** The attributes of each living type: the player's, and those put by EntityAttributeCreationEvent. */
public final class DefaultAttributes {
    /**
     * Holds only the player and whatever is put into the map that suppliers returns, unlike
     * Minecraft, whose map also lists every vanilla mob's attributes.
     */
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    private DefaultAttributes() {}

    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> suppliers() {
        if (!SUPPLIERS.containsKey(EntityType.PLAYER)) SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().build());
        return SUPPLIERS;
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = suppliers().get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
        return supplier;
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return suppliers().containsKey(type);
    }
}
