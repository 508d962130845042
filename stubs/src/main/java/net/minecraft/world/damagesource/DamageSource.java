// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagFiles;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public boolean is(ResourceKey<DamageType> key) { return type == key; }
    /**
     * Membership comes from TagFiles rather than from the tags loaded into the damage type
     * registry.
     */
    public boolean is(TagKey<DamageType> tag) { return TagFiles.contains(tag, type.location()); }
    @Nullable public Entity getEntity() { return causingEntity; }
    @Nullable public Entity getDirectEntity() { return directEntity; }

    @Override public String toString() { return "DamageSource(" + type.location() + ")"; }
}
