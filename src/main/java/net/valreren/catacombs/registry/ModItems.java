/*
 * Declares the mod's items as static holders in one deferred item register under the "catacombs"
 * namespace: four tool tiers, crafting materials, food items with status effects, relics, weapons,
 * Hellsteel tools, armour sets and spawn eggs. Four private helpers build the repeated shapes
 * (plain, fire-resistant, armour piece, spawn egg). Every field, whether built through a helper or
 * inline, goes through ITEMS.register, so each item object is created only when the register runs
 * its supplier, not while the class loads. Static fields initialise top to bottom, which is why
 * the tiers' repair ingredients and the item factories read other fields inside lambdas rather
 * than directly. addToVanillaTabs is the one runtime entry point; it unwraps the spawn-egg
 * holders, so it only works after registration has filled them.
 */
package net.valreren.catacombs.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.catacombs.item.BloodVialItem;
import net.valreren.catacombs.item.CatacombsTier;
import net.valreren.catacombs.item.relic.CatacombsCompassItem;
import net.valreren.catacombs.item.relic.DemonicTotemItem;
import net.valreren.catacombs.item.relic.HeartOfTheAbyssItem;
import net.valreren.catacombs.item.relic.LanternOfTheDamnedItem;
import net.valreren.catacombs.item.relic.TomeOfTheDamnedItem;
import net.valreren.catacombs.item.weapon.AbyssalScytheItem;
import net.valreren.catacombs.item.weapon.BetrayersEdgeItem;
import net.valreren.catacombs.item.weapon.ChainHookItem;
import net.valreren.catacombs.item.weapon.ExecutionerAxeItem;
import net.valreren.catacombs.item.weapon.FallenBladeItem;
import net.valreren.catacombs.item.weapon.FlameLordStaffItem;
import net.valreren.catacombs.item.weapon.HellsteelGreatswordItem;
import net.valreren.catacombs.item.weapon.MorningstarOfLuciferItem;
import net.valreren.catacombs.item.weapon.SoulreaperItem;

/**
 * Items, weapons, tools, armour and spawn eggs.
 */
public final class ModItems {
    /**
     * Holds only static state; the private constructor keeps anyone from creating an instance.
     */
    private ModItems() {}

    /**
     * Every helper and inline registration below feeds this one register, so each name string
     * passed to it must be unique within the namespace or registration fails on the duplicate.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "catacombs");

    /* -------------------------------------------------------------------------------------------------------------
     *                                                  Tiers
     * ------------------------------------------------------------------------------------------------------------- */

    // Qualified names: the repair items are declared further down.
    public static final Tier TIER_CRYPT = new CatacombsTier(BlockTags.INCORRECT_FOR_IRON_TOOL, 260, 5.5F, 2.0F, 12,
            () -> Ingredient.of(ModItems.DAMNED_BONE.get()));
    /**
     * TIER_CRYPT above uses the iron-tool block tag, while this tier and the two after it use the
     * netherite-tool tag. The repair ingredient is wrapped in a lambda because HELLSTEEL_INGOT is
     * still null while this line runs, and the lambda reads it only when something asks for the
     * ingredient.
     */
    public static final Tier TIER_HELLSTEEL = new CatacombsTier(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 1450, 8.5F, 4.0F, 18,
            () -> Ingredient.of(ModItems.HELLSTEEL_INGOT.get()));
    /**
     * Repaired with ABYSSAL_FRAGMENT, which is initialised further down in the fireproof block.
     * Calling the supplier before the register has filled that holder would fail in get().
     */
    public static final Tier TIER_ABYSSAL = new CatacombsTier(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 1900, 9.0F, 5.0F, 22,
            () -> Ingredient.of(ModItems.ABYSSAL_FRAGMENT.get()));
    /**
     * TIER_INFERNAL is used in this class only by MORNINGSTAR_OF_LUCIFER, and its repair
     * ingredient is LUCIFERS_HEART.
     */
    public static final Tier TIER_INFERNAL = new CatacombsTier(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 2800, 10.0F, 7.0F, 28,
            () -> Ingredient.of(ModItems.LUCIFERS_HEART.get()));

    /* -------------------------------------------------------------------------------------------------------------
     *                                                  Materials
     * ------------------------------------------------------------------------------------------------------------- */

    // Plain simple items
    public static final DeferredHolder<Item, Item> SOUL_SHARD = simple("soul_shard", Rarity.COMMON);
    /**
     * simple() leaves the default stack size and no fire resistance; only the rarity, which sets
     * the name colour, varies between these items. DAMNED_BONE also serves as TIER_CRYPT's repair
     * ingredient.
     */
    public static final DeferredHolder<Item, Item> DAMNED_BONE = simple("damned_bone", Rarity.COMMON);
    public static final DeferredHolder<Item, Item> DEMONIC_EMBER = simple("demonic_ember", Rarity.UNCOMMON);
    public static final DeferredHolder<Item, Item> INFERNAL_LEATHER = simple("infernal_leather", Rarity.UNCOMMON);

    // Fireproof items
    public static final DeferredHolder<Item, Item> HELLSTEEL_INGOT = fireproof("hellsteel_ingot", Rarity.UNCOMMON);
    /**
     * fireproof() adds fireResistant, so the dropped item survives fire and lava; ABYSSAL_FRAGMENT
     * also repairs TIER_ABYSSAL gear.
     */
    public static final DeferredHolder<Item, Item> ABYSSAL_FRAGMENT = fireproof("abyssal_fragment", Rarity.RARE);
    public static final DeferredHolder<Item, Item> TREACHERY_CRYSTAL_SHARD = fireproof("treachery_crystal_shard", Rarity.RARE);
    public static final DeferredHolder<Item, Item> FALLEN_FEATHER = simple("fallen_feather", Rarity.RARE);
    public static final DeferredHolder<Item, Item> SIGIL_OF_TREACHERY = fireproof("sigil_of_treachery", Rarity.EPIC);
    /**
     * Registered inline rather than through fireproof() because it also caps the stack at one. It
     * doubles as TIER_INFERNAL's repair ingredient.
     */
    public static final DeferredHolder<Item, Item> LUCIFERS_HEART = ITEMS.register("lucifers_heart",
            () -> new Item(new Item.Properties().stacksTo(1).fireResistant().rarity(Rarity.EPIC)));

    // Consumables
    public static final DeferredHolder<Item, BloodVialItem> BLOOD_VIAL = ITEMS.register("blood_vial",
            () -> new BloodVialItem(new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
                    .nutrition(2).saturationModifier(0.2F).alwaysEdible()
                    .effect(new MobEffectInstance(MobEffects.REGENERATION, 200, 1), 1.0F).build())));
    /**
     * Uses the default stack size, unlike the vials. Each effect's chance is rolled on its own
     * when eaten, so with 0.6 and 0.3 both effects land together about 18% of the time (0.6 ×
     * 0.3). Durations are in ticks: 200 ticks of nausea is 10 seconds at 20 ticks per second, and
     * 100 ticks of SOUL_BURN is 5 seconds.
     */
    public static final DeferredHolder<Item, Item> DAMNED_FLESH = ITEMS.register("damned_flesh",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(4).saturationModifier(0.1F).alwaysEdible()
                    .effect(new MobEffectInstance(MobEffects.CONFUSION, 200), 0.6F)
                    .effect(new MobEffectInstance(ModEffects.SOUL_BURN, 100), 0.3F).build())));
    /**
     * Built as a BloodVialItem like the vial above, not as a plain Item. Both effects have chance
     * 1.0, giving 3600 ticks (3 minutes) of Fire Resistance and 1200 ticks (1 minute) of
     * INFERNAL_MIGHT. alwaysEdible lets it be eaten on a full hunger bar.
     */
    public static final DeferredHolder<Item, BloodVialItem> EMBER_ESSENCE = ITEMS.register("ember_essence",
            () -> new BloodVialItem(new Item.Properties().stacksTo(16).fireResistant().rarity(Rarity.UNCOMMON)
                    .food(new FoodProperties.Builder()
                            .nutrition(1).saturationModifier(0.1F).alwaysEdible()
                            .effect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3600), 1.0F)
                            .effect(new MobEffectInstance(ModEffects.INFERNAL_MIGHT, 1200), 1.0F).build())));
    /**
     * Saturation is nutrition × modifier × 2, so 1 × 0.1 × 2 gives 0.2 points. The 2400 ticks of
     * Night Vision last 2 minutes.
     */
    public static final DeferredHolder<Item, BloodVialItem> BOTTLED_SOULS = ITEMS.register("bottled_souls",
            () -> new BloodVialItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON)
                    .food(new FoodProperties.Builder()
                            .nutrition(1).saturationModifier(0.1F).alwaysEdible()
                            .effect(new MobEffectInstance(MobEffects.NIGHT_VISION, 2400), 1.0F).build())));

    /* -------------------------------------------------------------------------------------------------------------
     *                                                   Relics
     * ------------------------------------------------------------------------------------------------------------- */

    public static final DeferredHolder<Item, LanternOfTheDamnedItem> LANTERN_OF_THE_DAMNED = ITEMS.register("lantern_of_the_damned",
            () -> new LanternOfTheDamnedItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    /**
     * Every relic caps its stack at one. Only HEART_OF_THE_ABYSS and KEY_OF_TREACHERY among them
     * are fire resistant.
     */
    public static final DeferredHolder<Item, HeartOfTheAbyssItem> HEART_OF_THE_ABYSS = ITEMS.register("heart_of_the_abyss",
            () -> new HeartOfTheAbyssItem(new Item.Properties().stacksTo(1).fireResistant().rarity(Rarity.EPIC)));
    public static final DeferredHolder<Item, DemonicTotemItem> DEMONIC_TOTEM = ITEMS.register("demonic_totem",
            () -> new DemonicTotemItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));
    public static final DeferredHolder<Item, TomeOfTheDamnedItem> TOME_OF_THE_DAMNED = ITEMS.register("tome_of_the_damned",
            () -> new TomeOfTheDamnedItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final DeferredHolder<Item, CatacombsCompassItem> CATACOMBS_COMPASS = ITEMS.register("catacombs_compass",
            () -> new CatacombsCompassItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
    /**
     * Unlike the other relics, this is a plain Item with no class of its own.
     */
    public static final DeferredHolder<Item, Item> KEY_OF_TREACHERY = ITEMS.register("key_of_treachery",
            () -> new Item(new Item.Properties().stacksTo(1).fireResistant().rarity(Rarity.EPIC)));

    /* -------------------------------------------------------------------------------------------------------------
     *                                                   Weapons
     * ------------------------------------------------------------------------------------------------------------- */

    public static final DeferredHolder<Item, SwordItem> BONE_DAGGER = ITEMS.register("bone_dagger",
            () -> new SwordItem(TIER_CRYPT, new Item.Properties()
                    .attributes(SwordItem.createAttributes(TIER_CRYPT, 1, -1.6F))));
    /**
     * The speed argument is a modifier on the player's base attack speed of 4.0, so -2.4 gives 1.6
     * attacks per second here and the dagger's -1.6 above gives 2.4. The damage argument is added
     * to the tier's damage bonus and to the player's base damage of 1.
     */
    public static final DeferredHolder<Item, SwordItem> CRYPT_BLADE = ITEMS.register("crypt_blade",
            () -> new SwordItem(TIER_CRYPT, new Item.Properties()
                    .attributes(SwordItem.createAttributes(TIER_CRYPT, 3, -2.4F))));
    /**
     * AxeItem.createAttributes takes a float damage. -3.3 leaves 0.7 attacks per second, the
     * slowest of any weapon or tool in this class.
     */
    public static final DeferredHolder<Item, ExecutionerAxeItem> EXECUTIONER_AXE = ITEMS.register("executioner_axe",
            () -> new ExecutionerAxeItem(TIER_HELLSTEEL, new Item.Properties()
                    .attributes(AxeItem.createAttributes(TIER_HELLSTEEL, 7.0F, -3.3F))));
    /**
     * Same speed modifier as the crypt blade (1.6 attacks per second), but the damage bonus comes
     * from TIER_HELLSTEEL.
     */
    public static final DeferredHolder<Item, SwordItem> HELLSTEEL_SWORD = ITEMS.register("hellsteel_sword",
            () -> new SwordItem(TIER_HELLSTEEL, new Item.Properties().fireResistant()
                    .attributes(SwordItem.createAttributes(TIER_HELLSTEEL, 3, -2.4F))));
    /**
     * -3.0 gives 1.0 attack per second, trading speed for the damage argument of 6.
     */
    public static final DeferredHolder<Item, HellsteelGreatswordItem> HELLSTEEL_GREATSWORD = ITEMS.register("hellsteel_greatsword",
            () -> new HellsteelGreatswordItem(TIER_HELLSTEEL, new Item.Properties().fireResistant().rarity(Rarity.RARE)
                    .attributes(SwordItem.createAttributes(TIER_HELLSTEEL, 6, -3.0F))));
    /**
     * -2.8 gives 1.2 attacks per second.
     */
    public static final DeferredHolder<Item, AbyssalScytheItem> ABYSSAL_SCYTHE = ITEMS.register("abyssal_scythe",
            () -> new AbyssalScytheItem(TIER_ABYSSAL, new Item.Properties().fireResistant().rarity(Rarity.RARE)
                    .attributes(SwordItem.createAttributes(TIER_ABYSSAL, 5, -2.8F))));
    /**
     * Takes no tier and no attribute modifiers, so its maximum durability of 320 is set directly
     * on the properties.
     */
    public static final DeferredHolder<Item, FlameLordStaffItem> FLAME_LORD_STAFF = ITEMS.register("flame_lord_staff",
            () -> new FlameLordStaffItem(new Item.Properties().stacksTo(1).durability(320).fireResistant()
                    .rarity(Rarity.RARE)));
    /**
     * -2.2 gives 1.8 attacks per second.
     */
    public static final DeferredHolder<Item, SoulreaperItem> SOULREAPER = ITEMS.register("soulreaper",
            () -> new SoulreaperItem(TIER_ABYSSAL, new Item.Properties().rarity(Rarity.RARE)
                    .attributes(SwordItem.createAttributes(TIER_ABYSSAL, 4, -2.2F))));
    /**
     * -2.4 gives 1.6 attacks per second, with the same damage argument as the scythe.
     */
    public static final DeferredHolder<Item, FallenBladeItem> FALLEN_BLADE = ITEMS.register("fallen_blade",
            () -> new FallenBladeItem(TIER_ABYSSAL, new Item.Properties().fireResistant().rarity(Rarity.EPIC)
                    .attributes(SwordItem.createAttributes(TIER_ABYSSAL, 5, -2.4F))));
    /**
     * -2.0 gives 2.0 attacks per second, the fastest of the TIER_ABYSSAL weapons.
     */
    public static final DeferredHolder<Item, BetrayersEdgeItem> BETRAYERS_EDGE = ITEMS.register("betrayers_edge",
            () -> new BetrayersEdgeItem(TIER_ABYSSAL, new Item.Properties().fireResistant().rarity(Rarity.EPIC)
                    .attributes(SwordItem.createAttributes(TIER_ABYSSAL, 4, -2.0F))));
    /**
     * Like the staff, it has no tier or attributes, and its durability of 400 is set directly.
     */
    public static final DeferredHolder<Item, ChainHookItem> CHAIN_HOOK = ITEMS.register("chain_hook",
            () -> new ChainHookItem(new Item.Properties().stacksTo(1).durability(400).fireResistant()
                    .rarity(Rarity.RARE)));
    /**
     * Carries the highest damage argument in the class, 8, on the strongest tier; -2.9 gives 1.1
     * attacks per second.
     */
    public static final DeferredHolder<Item, MorningstarOfLuciferItem> MORNINGSTAR_OF_LUCIFER = ITEMS.register("morningstar_of_lucifer",
            () -> new MorningstarOfLuciferItem(TIER_INFERNAL, new Item.Properties().fireResistant().rarity(Rarity.EPIC)
                    .attributes(SwordItem.createAttributes(TIER_INFERNAL, 8, -2.9F))));

    /* -------------------------------------------------------------------------------------------------------------
     *                                                   Tools
     * ------------------------------------------------------------------------------------------------------------- */

    public static final DeferredHolder<Item, PickaxeItem> HELLSTEEL_PICKAXE = ITEMS.register("hellsteel_pickaxe",
            () -> new PickaxeItem(TIER_HELLSTEEL, new Item.Properties().fireResistant()
                    .attributes(PickaxeItem.createAttributes(TIER_HELLSTEEL, 1.0F, -2.8F))));
    /**
     * The tools share TIER_HELLSTEEL, whose INCORRECT_FOR_NETHERITE_TOOL tag decides which blocks
     * they cannot harvest. Here 5.0 damage with -3.0 speed gives 1.0 attack per second.
     */
    public static final DeferredHolder<Item, AxeItem> HELLSTEEL_AXE = ITEMS.register("hellsteel_axe",
            () -> new AxeItem(TIER_HELLSTEEL, new Item.Properties().fireResistant()
                    .attributes(AxeItem.createAttributes(TIER_HELLSTEEL, 5.0F, -3.0F))));
    /**
     * Same -3.0 speed as the axe, but a damage argument of 1.5.
     */
    public static final DeferredHolder<Item, ShovelItem> HELLSTEEL_SHOVEL = ITEMS.register("hellsteel_shovel",
            () -> new ShovelItem(TIER_HELLSTEEL, new Item.Properties().fireResistant()
                    .attributes(ShovelItem.createAttributes(TIER_HELLSTEEL, 1.5F, -3.0F))));
    /**
     * -3.0 damage cancels most of the tier bonus, and 0.0 speed keeps the full base rate of 4.0
     * attacks per second.
     */
    public static final DeferredHolder<Item, HoeItem> HELLSTEEL_HOE = ITEMS.register("hellsteel_hoe",
            () -> new HoeItem(TIER_HELLSTEEL, new Item.Properties().fireResistant()
                    .attributes(HoeItem.createAttributes(TIER_HELLSTEEL, -3.0F, 0.0F))));

    /* -------------------------------------------------------------------------------------------------------------
     *                                                   Armour
     * ------------------------------------------------------------------------------------------------------------- */

    public static final DeferredHolder<Item, ArmorItem> CRYPT_HELMET =
            armor("crypt_helmet", ModArmorMaterials.CRYPT, ArmorItem.Type.HELMET, 16, Rarity.COMMON);
    /**
     * The multiplier goes into type.getDurability, which multiplies it by the slot's base
     * durability: a chestplate's base of 16 times 16 gives 256 uses.
     */
    public static final DeferredHolder<Item, ArmorItem> CRYPT_CHESTPLATE =
            armor("crypt_chestplate", ModArmorMaterials.CRYPT, ArmorItem.Type.CHESTPLATE, 16, Rarity.COMMON);
    public static final DeferredHolder<Item, ArmorItem> CRYPT_LEGGINGS =
            armor("crypt_leggings", ModArmorMaterials.CRYPT, ArmorItem.Type.LEGGINGS, 16, Rarity.COMMON);
    public static final DeferredHolder<Item, ArmorItem> CRYPT_BOOTS =
            armor("crypt_boots", ModArmorMaterials.CRYPT, ArmorItem.Type.BOOTS, 16, Rarity.COMMON);
    public static final DeferredHolder<Item, ArmorItem> HELLSTEEL_HELMET =
            armor("hellsteel_helmet", ModArmorMaterials.HELLSTEEL, ArmorItem.Type.HELMET, 34, Rarity.UNCOMMON);
    /**
     * 16 × 34 gives this chestplate 544 uses.
     */
    public static final DeferredHolder<Item, ArmorItem> HELLSTEEL_CHESTPLATE =
            armor("hellsteel_chestplate", ModArmorMaterials.HELLSTEEL, ArmorItem.Type.CHESTPLATE, 34, Rarity.UNCOMMON);
    public static final DeferredHolder<Item, ArmorItem> HELLSTEEL_LEGGINGS =
            armor("hellsteel_leggings", ModArmorMaterials.HELLSTEEL, ArmorItem.Type.LEGGINGS, 34, Rarity.UNCOMMON);
    public static final DeferredHolder<Item, ArmorItem> HELLSTEEL_BOOTS =
            armor("hellsteel_boots", ModArmorMaterials.HELLSTEEL, ArmorItem.Type.BOOTS, 34, Rarity.UNCOMMON);
    /**
     * A helmet's base of 11 times 42 gives 462 uses.
     */
    public static final DeferredHolder<Item, ArmorItem> FALLEN_HELMET =
            armor("fallen_helmet", ModArmorMaterials.FALLEN, ArmorItem.Type.HELMET, 42, Rarity.RARE);
    public static final DeferredHolder<Item, ArmorItem> FALLEN_CHESTPLATE =
            armor("fallen_chestplate", ModArmorMaterials.FALLEN, ArmorItem.Type.CHESTPLATE, 42, Rarity.RARE);
    public static final DeferredHolder<Item, ArmorItem> FALLEN_LEGGINGS =
            armor("fallen_leggings", ModArmorMaterials.FALLEN, ArmorItem.Type.LEGGINGS, 42, Rarity.RARE);
    public static final DeferredHolder<Item, ArmorItem> FALLEN_BOOTS =
            armor("fallen_boots", ModArmorMaterials.FALLEN, ArmorItem.Type.BOOTS, 42, Rarity.RARE);
    /**
     * The only TREACHERY piece in the class, a lone helmet: 11 × 56 gives 616 uses.
     */
    public static final DeferredHolder<Item, ArmorItem> CROWN_OF_TREACHERY =
            armor("crown_of_treachery", ModArmorMaterials.TREACHERY, ArmorItem.Type.HELMET, 56, Rarity.EPIC);

    /* -------------------------------------------------------------------------------------------------------------
     *                                               Spawn eggs
     * ------------------------------------------------------------------------------------------------------------- */

    public static final DeferredHolder<Item, DeferredSpawnEggItem> CATACOMB_DEMON_EGG =
            egg("catacomb_demon", ModEntities.CATACOMB_DEMON, 0xE8E2D6, 0x8B1A1A);
    /**
     * egg() appends "_spawn_egg", so this registers "damned_spawn_egg". The two ints are the egg's
     * background and highlight colours in 0xRRGGBB form.
     */
    public static final DeferredHolder<Item, DeferredSpawnEggItem> DAMNED_EGG =
            egg("damned", ModEntities.DAMNED, 0x6B6A5E, 0x2E2B26);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> INFERNAL_JAILER_EGG =
            egg("infernal_jailer", ModEntities.INFERNAL_JAILER, 0x4A3B2A, 0x8A5A22);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> EXECUTIONER_EGG =
            egg("executioner", ModEntities.EXECUTIONER, 0x2B2B2B, 0x9E1B1B);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> FALLEN_KNIGHT_EGG =
            egg("fallen_knight", ModEntities.FALLEN_KNIGHT, 0x3A3F4B, 0xB4472A);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> FLAME_LORD_EGG =
            egg("flame_lord", ModEntities.FLAME_LORD, 0xD24E12, 0xFFC24A);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> ABYSS_GUARDIAN_EGG =
            egg("abyss_guardian", ModEntities.ABYSS_GUARDIAN, 0x1B1327, 0x7B3FCB);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> TREACHERY_KNIGHT_EGG =
            egg("treachery_knight", ModEntities.TREACHERY_KNIGHT, 0x141821, 0x63C8E8);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> FALLEN_ANGEL_EGG =
            egg("fallen_angel", ModEntities.FALLEN_ANGEL, 0xE6E0D0, 0x8A1F1F);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> THRONE_GUARDIAN_EGG =
            egg("throne_guardian", ModEntities.THRONE_GUARDIAN, 0x191919, 0xD4A017);

    /**
     * Each egg declared here also needs a matching accept call in addToVanillaTabs to show up in
     * the spawn-eggs tab.
     */
    public static final DeferredHolder<Item, DeferredSpawnEggItem> CHARON_EGG =
            egg("charon", ModEntities.CHARON, 0x3B3B3B, 0x6FA8A0);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> BEELZEBUB_EGG =
            egg("beelzebub", ModEntities.BEELZEBUB, 0x5B4326, 0x1F1B12);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> ABADDON_EGG =
            egg("abaddon", ModEntities.ABADDON, 0x120E1E, 0x9B4DFF);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> BELIAL_EGG =
            egg("belial", ModEntities.BELIAL, 0x101820, 0x4FD0FF);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> ASTAROTH_EGG =
            egg("astaroth", ModEntities.ASTAROTH, 0x0C1016, 0xA8E4F5);
    public static final DeferredHolder<Item, DeferredSpawnEggItem> LUCIFER_EGG =
            egg("lucifer", ModEntities.LUCIFER, 0x0A0A0A, 0xFF3B00);

    /* -------------------------------------------------------------------------------------------------------------
     *                                        Registration helpers
     * ------------------------------------------------------------------------------------------------------------- */

    private static DeferredHolder<Item, Item> simple(String name, Rarity rarity) {
        // The lambda captures rarity, so the Item is built with it only when the register invokes
        // the supplier.
        return ITEMS.register(name, () -> new Item(new Item.Properties().rarity(rarity)));
    }

    private static DeferredHolder<Item, Item> fireproof(String name, Rarity rarity) {
        // Same as simple() but adds fireResistant.
        return ITEMS.register(name, () -> new Item(new Item.Properties().fireResistant().rarity(rarity)));
    }

    /**
     * The material arrives as a registry holder, which is what ArmorItem's constructor takes, so
     * the material does not need to be resolved here.
     */
    private static DeferredHolder<Item, ArmorItem> armor(String name, DeferredHolder<ArmorMaterial, ArmorMaterial> armorMaterial,
            ArmorItem.Type type, int durabilityMultiplier, Rarity rarity) {
        // Durability is computed from the slot type and the multiplier. Every armour piece comes
        // out fire resistant, whatever its material.
        return ITEMS.register(name, () -> new ArmorItem(armorMaterial, type,
                new Item.Properties().durability(type.getDurability(durabilityMultiplier)).fireResistant().rarity(rarity)));
    }

    /**
     * Generic over any Mob entity type supplier. The registered name is the given name plus
     * "_spawn_egg".
     */
    private static DeferredHolder<Item, DeferredSpawnEggItem> egg(
            String name, Supplier<? extends EntityType<? extends Mob>> type,
            int background, int highlight) {
        // The supplier is passed unevaluated, so the entity type is not read while the item is
        // being built.
        return ITEMS.register(name + "_spawn_egg",
                () -> new DeferredSpawnEggItem(type, background, highlight, new Item.Properties()));
    }

    /* -------------------------------------------------------------------------------------------------------------
     *                                                  Creative tabs
     * ------------------------------------------------------------------------------------------------------------- */

    /** Put our spawn eggs in the vanilla spawn-eggs tab. */
    public static void addToVanillaTabs(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are resource keys, which vanilla interns, so identity comparison against the
        // constant matches. For any other tab the method adds nothing.
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            // get() unwraps each holder and only works once the item register has run. Items
            // appear in the tab in the order of these calls.
            event.accept(CATACOMB_DEMON_EGG.get());
            event.accept(DAMNED_EGG.get());
            event.accept(INFERNAL_JAILER_EGG.get());
            event.accept(EXECUTIONER_EGG.get());
            event.accept(FALLEN_KNIGHT_EGG.get());
            event.accept(FLAME_LORD_EGG.get());
            event.accept(ABYSS_GUARDIAN_EGG.get());
            event.accept(TREACHERY_KNIGHT_EGG.get());
            event.accept(FALLEN_ANGEL_EGG.get());
            event.accept(THRONE_GUARDIAN_EGG.get());
            event.accept(CHARON_EGG.get());
            event.accept(BEELZEBUB_EGG.get());
            event.accept(ABADDON_EGG.get());
            event.accept(BELIAL_EGG.get());
            event.accept(ASTAROTH_EGG.get());
            event.accept(LUCIFER_EGG.get());
        }
    }
}
