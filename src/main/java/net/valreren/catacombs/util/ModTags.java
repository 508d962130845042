package net.valreren.catacombs.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.valreren.catacombs.Catacombs;

/** Datapack tag keys shared between code and the mod's data files. */
public final class ModTags {

    /** Demon entity types. */
    public static final TagKey<EntityType<?>> DEMONS =
            TagKey.create(Registries.ENTITY_TYPE, Catacombs.id("demons"));

    /** Infernal boss entity types. */
    public static final TagKey<EntityType<?>> INFERNAL_BOSSES =
            TagKey.create(Registries.ENTITY_TYPE, Catacombs.id("infernal_bosses"));

    /** The catacombs dungeon structure. */
    public static final TagKey<Structure> CATACOMBS_STRUCTURE =
            TagKey.create(Registries.STRUCTURE, Catacombs.id("catacombs"));

    /** Catacombs stone blocks. */
    public static final TagKey<Block> CATACOMBS_STONE =
            TagKey.create(Registries.BLOCK, Catacombs.id("catacombs_stone"));

    /** Hellsteel repair items. */
    public static final TagKey<Item> HELLSTEEL_REPAIR =
            TagKey.create(Registries.ITEM, Catacombs.id("hellsteel_repair"));

    /**
     * Holds constants only; never instantiated. Each key names a tag whose members come from the
     * mod's data files. Changing an id here means renaming the matching tag file too.
     */
    private ModTags() {
    }
}
