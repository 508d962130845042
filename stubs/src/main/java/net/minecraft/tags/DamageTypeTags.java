// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    private DamageTypeTags() {}

    /**
     * Fewer members than the real tag, which also lists campfire and the fireball types.
     */
    public static final TagKey<DamageType> IS_FIRE = TagFiles.fixed(create("is_fire"),
            "in_fire", "on_fire", "lava", "hot_floor");
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = TagFiles.fixed(create("bypasses_invulnerability"),
            "fell_out_of_world", "generic_kill");

    private static TagKey<DamageType> create(String name) {
        return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
