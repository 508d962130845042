/*
 * Declares every custom entity type of the catacombs namespace as a deferred registration, then
 * supplies the two per-type tables the game asks for at startup: default attributes and natural
 * spawn placement. Ordinary monsters and bosses go through the monster helper, projectiles go
 * through the projectile helper, and one boss is built inline. Each registration returns a
 * DeferredHolder whose builder lambda runs only when the entity-type registry fires. The two
 * public handlers call get() on those holders, so they must be subscribed to events that fire
 * after entity types are registered. Bosses appear in the attribute table but not in the spawn
 * table, and projectiles appear in neither.
 */
package net.valreren.catacombs.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.catacombs.entity.boss.AbaddonEntity;
import net.valreren.catacombs.entity.boss.AstarothEntity;
import net.valreren.catacombs.entity.boss.BeelzebubEntity;
import net.valreren.catacombs.entity.boss.BelialEntity;
import net.valreren.catacombs.entity.boss.CharonEntity;
import net.valreren.catacombs.entity.boss.LuciferEntity;
import net.valreren.catacombs.entity.monster.AbyssGuardianEntity;
import net.valreren.catacombs.entity.monster.CatacombDemonEntity;
import net.valreren.catacombs.entity.monster.DamnedEntity;
import net.valreren.catacombs.entity.monster.ExecutionerEntity;
import net.valreren.catacombs.entity.monster.FallenAngelEntity;
import net.valreren.catacombs.entity.monster.FallenKnightEntity;
import net.valreren.catacombs.entity.monster.FlameLordEntity;
import net.valreren.catacombs.entity.monster.InfernalJailerEntity;
import net.valreren.catacombs.entity.monster.ThroneGuardianEntity;
import net.valreren.catacombs.entity.monster.TreacheryKnightEntity;
import net.valreren.catacombs.entity.projectile.ChainHookEntity;
import net.valreren.catacombs.entity.projectile.DarkLanceEntity;
import net.valreren.catacombs.entity.projectile.FrostShardEntity;
import net.valreren.catacombs.entity.projectile.HellfireOrbEntity;
import net.valreren.catacombs.entity.projectile.InfernalMeteorEntity;
import net.valreren.catacombs.entity.projectile.SoulBoltEntity;

public final class ModEntities {

    /**
     * Declared before every holder because static fields initialize in textual order and each
     * holder below calls ENTITIES.register; moved further down, those calls would see null. This
     * register must be attached to the mod event bus for any holder here to resolve.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "catacombs");

    // --- Monsters ---
    public static final DeferredHolder<EntityType<?>, EntityType<CatacombDemonEntity>> CATACOMB_DEMON =
            monster("catacomb_demon", CatacombDemonEntity::new, 0.7f, 1.9f, false);

    /**
     * The numbers after the factory are hitbox width and height in blocks, followed by fire
     * immunity: this one is 0.7 wide and 2.0 tall and burns normally, and the demon above is 0.1
     * shorter.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DamnedEntity>> DAMNED =
            monster("damned", DamnedEntity::new, 0.7f, 2.0f, false);

    public static final DeferredHolder<EntityType<?>, EntityType<InfernalJailerEntity>> INFERNAL_JAILER =
            monster("infernal_jailer", InfernalJailerEntity::new, 1.1f, 2.6f, true);

    public static final DeferredHolder<EntityType<?>, EntityType<ExecutionerEntity>> EXECUTIONER =
            monster("executioner", ExecutionerEntity::new, 1.0f, 2.4f, false);

    public static final DeferredHolder<EntityType<?>, EntityType<FallenKnightEntity>> FALLEN_KNIGHT =
            monster("fallen_knight", FallenKnightEntity::new, 0.8f, 2.1f, true);

    public static final DeferredHolder<EntityType<?>, EntityType<FlameLordEntity>> FLAME_LORD =
            monster("flame_lord", FlameLordEntity::new, 0.8f, 2.2f, true);

    public static final DeferredHolder<EntityType<?>, EntityType<AbyssGuardianEntity>> ABYSS_GUARDIAN =
            monster("abyss_guardian", AbyssGuardianEntity::new, 1.5f, 3.2f, true);

    public static final DeferredHolder<EntityType<?>, EntityType<TreacheryKnightEntity>> TREACHERY_KNIGHT =
            monster("treachery_knight", TreacheryKnightEntity::new, 0.9f, 2.3f, true);

    /**
     * Built like its neighbours, but its spawn placement below uses no ground restriction, unlike
     * the other nine regular monsters.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FallenAngelEntity>> FALLEN_ANGEL =
            monster("fallen_angel", FallenAngelEntity::new, 1.0f, 2.4f, true);

    public static final DeferredHolder<EntityType<?>, EntityType<ThroneGuardianEntity>> THRONE_GUARDIAN =
            monster("throne_guardian", ThroneGuardianEntity::new, 1.1f, 2.6f, true);

    // --- Bosses ---
    public static final DeferredHolder<EntityType<?>, EntityType<CharonEntity>> CHARON =
            monster("charon", CharonEntity::new, 1.0f, 2.8f, true);

    public static final DeferredHolder<EntityType<?>, EntityType<BeelzebubEntity>> BEELZEBUB =
            monster("beelzebub", BeelzebubEntity::new, 1.8f, 2.8f, true);

    public static final DeferredHolder<EntityType<?>, EntityType<AbaddonEntity>> ABADDON =
            monster("abaddon", AbaddonEntity::new, 1.2f, 3.0f, true);

    public static final DeferredHolder<EntityType<?>, EntityType<BelialEntity>> BELIAL =
            monster("belial", BelialEntity::new, 1.2f, 3.0f, true);

    public static final DeferredHolder<EntityType<?>, EntityType<AstarothEntity>> ASTAROTH =
            monster("astaroth", AstarothEntity::new, 1.2f, 3.0f, true);

    /**
     * Built inline rather than through monster() so it can have a client tracking range of 16
     * chunks, against 10 for every other monster. It is always fire immune, and its 1.6 by 4.2 box
     * is the tallest here.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LuciferEntity>> LUCIFER =
            ENTITIES.register("lucifer", () -> EntityType.Builder
                    .of(LuciferEntity::new, MobCategory.MONSTER)
                    .sized(1.6f, 4.2f)
                    .fireImmune()
                    .clientTrackingRange(16)
                    .build("lucifer"));

    // --- Projectiles ---
    public static final DeferredHolder<EntityType<?>, EntityType<HellfireOrbEntity>> HELLFIRE_ORB =
            projectile("hellfire_orb", HellfireOrbEntity::new, 0.6f);

    /**
     * Projectile hitboxes are square, so the single size sets both width and height: a soul bolt
     * is 0.35 by 0.35 blocks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SoulBoltEntity>> SOUL_BOLT =
            projectile("soul_bolt", SoulBoltEntity::new, 0.35f);

    public static final DeferredHolder<EntityType<?>, EntityType<FrostShardEntity>> FROST_SHARD =
            projectile("frost_shard", FrostShardEntity::new, 0.4f);

    public static final DeferredHolder<EntityType<?>, EntityType<DarkLanceEntity>> DARK_LANCE =
            projectile("dark_lance", DarkLanceEntity::new, 0.5f);

    /**
     * The largest projectile box, 1.0 by 1.0, a full block across.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<InfernalMeteorEntity>> INFERNAL_METEOR =
            projectile("infernal_meteor", InfernalMeteorEntity::new, 1.0f);

    public static final DeferredHolder<EntityType<?>, EntityType<ChainHookEntity>> CHAIN_HOOK =
            projectile("chain_hook", ChainHookEntity::new, 0.4f);

    /**
     * Holds only static registrations and handlers, so it is never instantiated.
     */
    private ModEntities() {}

    /**
     * Shared builder for all ten ordinary monsters and five of the six bosses: MONSTER category,
     * the given box, and a client tracking range of 10 chunks. The generic bound ties the holder
     * to the factory's class, so each field's get() returns the concrete entity type.
     */
    private static <T extends Monster> DeferredHolder<EntityType<?>, EntityType<T>> monster(
            String id, EntityType.EntityFactory<T> factory, float w, float h, boolean fireImmune) {
        // The lambda captures the arguments and runs only when the registry fires, not when the
        // field is initialized.
        return ENTITIES.register(id, () -> {
            EntityType.Builder<T> b = EntityType.Builder.of(factory, MobCategory.MONSTER)
                    .sized(w, h).clientTrackingRange(10);
            // Builder methods change and return the same builder, so the return value of
            // fireImmune() can be dropped and b still carries the flag.
            if (fireImmune) b.fireImmune();
            // Reuses the registry id as the name that build() takes, so both come from one
            // argument.
            return b.build(id);
        });
    }

    /**
     * Projectiles use MISC rather than MONSTER, are all fire immune, are tracked within 8 chunks,
     * and have their position sent every 2 ticks.
     */
    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> projectile(
            String id, EntityType.EntityFactory<T> factory, float size) {
        return ENTITIES.register(id, () -> EntityType.Builder.of(factory, MobCategory.MISC)
                .sized(size, size).fireImmune().clientTrackingRange(8).updateInterval(2).build(id));
    }

    // --- Event handlers ---
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Each of the 16 living types, ten monsters and six bosses, gets its attribute map here; a
        // type left out has no default attributes when it is created. None of the six projectile
        // types is listed.
        event.put(CATACOMB_DEMON.get(), CatacombDemonEntity.createAttributes().build());
        event.put(DAMNED.get(), DamnedEntity.createAttributes().build());
        event.put(INFERNAL_JAILER.get(), InfernalJailerEntity.createAttributes().build());
        event.put(EXECUTIONER.get(), ExecutionerEntity.createAttributes().build());
        event.put(FALLEN_KNIGHT.get(), FallenKnightEntity.createAttributes().build());
        event.put(FLAME_LORD.get(), FlameLordEntity.createAttributes().build());
        event.put(ABYSS_GUARDIAN.get(), AbyssGuardianEntity.createAttributes().build());
        event.put(TREACHERY_KNIGHT.get(), TreacheryKnightEntity.createAttributes().build());
        event.put(FALLEN_ANGEL.get(), FallenAngelEntity.createAttributes().build());
        event.put(THRONE_GUARDIAN.get(), ThroneGuardianEntity.createAttributes().build());
        event.put(CHARON.get(), CharonEntity.createAttributes().build());
        event.put(BEELZEBUB.get(), BeelzebubEntity.createAttributes().build());
        event.put(ABADDON.get(), AbaddonEntity.createAttributes().build());
        event.put(BELIAL.get(), BelialEntity.createAttributes().build());
        event.put(ASTAROTH.get(), AstarothEntity.createAttributes().build());
        event.put(LUCIFER.get(), LuciferEntity.createAttributes().build());
    }

    /**
     * Nine monsters share the ground rule, the fallen angel is registered on its own, and none of
     * the six bosses is registered here.
     */
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        groundMonster(event, CATACOMB_DEMON);
        groundMonster(event, DAMNED);
        groundMonster(event, INFERNAL_JAILER);
        groundMonster(event, EXECUTIONER);
        groundMonster(event, FALLEN_KNIGHT);
        groundMonster(event, FLAME_LORD);
        groundMonster(event, ABYSS_GUARDIAN);
        groundMonster(event, TREACHERY_KNIGHT);
        groundMonster(event, THRONE_GUARDIAN);
        // NO_RESTRICTIONS drops the solid-ground requirement of ON_GROUND, so a fallen angel's
        // spawn position need not sit on top of a block. It keeps the same heightmap and light
        // rule as the ground monsters.
        event.register(FALLEN_ANGEL.get(), SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkAnyLightMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Bosses get no spawn placement
    }

    /**
     * REPLACE overrides any placement already registered for the type instead of combining with
     * it, so the rule set here is the one in force.
     */
    private static <T extends Monster> void groundMonster(RegisterSpawnPlacementsEvent e,
                                                          DeferredHolder<EntityType<?>, EntityType<T>> type) {
        // checkAnyLightMonsterSpawnRules permits spawning at any light level, unlike the usual
        // dark-only monster check, as long as the difficulty is not Peaceful.
        // MOTION_BLOCKING_NO_LEAVES gives the surface height used for spawn positions while
        // ignoring leaves.
        e.register(type.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::checkAnyLightMonsterSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }
}
