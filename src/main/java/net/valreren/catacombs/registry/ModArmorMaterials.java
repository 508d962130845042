/*
 * Registers the mod's four armor materials under the catacombs namespace, each built lazily from a
 * defense map, enchantability, equip sound, repair item, texture layer, toughness and knockback
 * resistance. The materials run from weakest (CRYPT) to strongest (TREACHERY). The defense helper
 * turns four per-piece numbers into the map that every material needs.
 */
package net.valreren.catacombs.registry;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.catacombs.Catacombs;

public final class ModArmorMaterials {

    /**
     * This register has to be attached to the mod event bus before the holders below resolve.
     * Until then each get() has nothing to return.
     */
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "catacombs");

    /**
     * The arguments follow ArmorMaterial's record order: defense map, enchantment value, equip
     * sound, repair ingredient supplier, layers, toughness and knockback resistance. CRYPT has
     * zero toughness and zero knockback resistance.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> CRYPT =
            ARMOR_MATERIALS.register("crypt", () -> new ArmorMaterial(
                    defense(2, 5, 6, 2), 12, SoundEvents.ARMOR_EQUIP_CHAIN,
                    () -> Ingredient.of(ModItems.DAMNED_BONE.get()),
                    List.of(new ArmorMaterial.Layer(Catacombs.id("crypt"))),
                    0.0f, 0.0f));

    /**
     * HELLSTEEL gives 2 toughness and 0.05 knockback resistance.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> HELLSTEEL =
            ARMOR_MATERIALS.register("hellsteel", () -> new ArmorMaterial(
                    defense(3, 6, 8, 3), 16, SoundEvents.ARMOR_EQUIP_NETHERITE,
                    () -> Ingredient.of(ModItems.HELLSTEEL_INGOT.get()),
                    List.of(new ArmorMaterial.Layer(Catacombs.id("hellsteel"))),
                    2.0f, 0.05f));

    /**
     * FALLEN gives 3 toughness and 0.10 knockback resistance.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> FALLEN =
            ARMOR_MATERIALS.register("fallen", () -> new ArmorMaterial(
                    defense(4, 7, 9, 4), 20, SoundEvents.ARMOR_EQUIP_NETHERITE,
                    () -> Ingredient.of(ModItems.ABYSSAL_FRAGMENT.get()),
                    List.of(new ArmorMaterial.Layer(Catacombs.id("fallen"))),
                    3.0f, 0.10f));

    /**
     * TREACHERY is the top tier. Its pieces give 5/8/10/5 defense, with 4 toughness and 0.20
     * knockback resistance.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> TREACHERY =
            ARMOR_MATERIALS.register("treachery", () -> new ArmorMaterial(
                    defense(5, 8, 10, 5), 25, SoundEvents.ARMOR_EQUIP_NETHERITE,
                    () -> Ingredient.of(ModItems.TREACHERY_CRYSTAL_SHARD.get()),
                    List.of(new ArmorMaterial.Layer(Catacombs.id("treachery"))),
                    4.0f, 0.20f));

    private ModArmorMaterials() {
    }

    /**
     * The parameters run from the feet up, not in the usual helmet-first order. So defense(2, 5,
     * 6, 2) gives boots 2, leggings 5, chestplate 6 and helmet 2.
     */
    private static Map<ArmorItem.Type, Integer> defense(int boots, int leggings, int chestplate, int helmet) {
        EnumMap<ArmorItem.Type, Integer> map = new EnumMap<>(ArmorItem.Type.class);
        map.put(ArmorItem.Type.BOOTS, boots);
        map.put(ArmorItem.Type.LEGGINGS, leggings);
        map.put(ArmorItem.Type.CHESTPLATE, chestplate);
        map.put(ArmorItem.Type.HELMET, helmet);
        // BODY is the armor type for non-player body armor. It copies the chestplate value so a
        // lookup for it finds an entry instead of null.
        map.put(ArmorItem.Type.BODY, chestplate);
        return map;
    }
}
