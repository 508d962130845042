/*
 * Registers the client-side look of the mod's mobs, projectiles and particles while the mod loads.
 * registerLayers binds each model's LAYER to its createBodyLayer, and the renderer factories in
 * registerRenderers later bake those same layers, so a model needs an entry in both methods to
 * draw. Mobs share CatacombsMobRenderer and projectiles share InfernalProjectileRenderer, each
 * given a texture path built by entityTexture and a float value. registerParticles gives each
 * particle type a sprite-set provider that carries its own CatacombsParticle.Behaviour settings,
 * wired up through the register helper.
 */
package net.valreren.catacombs.client;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.valreren.catacombs.Catacombs;
import net.valreren.catacombs.client.model.AbaddonModel;
import net.valreren.catacombs.client.model.AbyssGuardianModel;
import net.valreren.catacombs.client.model.AstarothModel;
import net.valreren.catacombs.client.model.BeelzebubModel;
import net.valreren.catacombs.client.model.BelialModel;
import net.valreren.catacombs.client.model.CatacombDemonModel;
import net.valreren.catacombs.client.model.CharonModel;
import net.valreren.catacombs.client.model.DamnedModel;
import net.valreren.catacombs.client.model.ExecutionerModel;
import net.valreren.catacombs.client.model.FallenAngelModel;
import net.valreren.catacombs.client.model.FallenKnightModel;
import net.valreren.catacombs.client.model.FlameLordModel;
import net.valreren.catacombs.client.model.InfernalJailerModel;
import net.valreren.catacombs.client.model.LuciferModel;
import net.valreren.catacombs.client.model.ThroneGuardianModel;
import net.valreren.catacombs.client.model.TreacheryKnightModel;
import net.valreren.catacombs.client.particle.CatacombsParticle;
import net.valreren.catacombs.client.renderer.CatacombsMobRenderer;
import net.valreren.catacombs.client.renderer.InfernalProjectileRenderer;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModParticles;

/**
 * The MOD bus is used because the layer, renderer and particle provider registration events fire
 * there; Dist.CLIENT keeps the class from being loaded on a dedicated server, which lacks the
 * client rendering classes.
 */
@EventBusSubscriber(modid = "catacombs", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CatacombsClient {

    /**
     * Private constructor: the class is only used through its static handlers.
     */
    private CatacombsClient() {
    }

    /**
     * Each call pairs a layer key with the method that builds its mesh; the key must be registered
     * here for context.bakeLayer to find it when the renderers are built, otherwise baking that
     * layer fails.
     */
    @SubscribeEvent
    public static void registerLayers(final EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(CatacombDemonModel.LAYER, CatacombDemonModel::createBodyLayer);
        event.registerLayerDefinition(DamnedModel.LAYER, DamnedModel::createBodyLayer);
        event.registerLayerDefinition(InfernalJailerModel.LAYER, InfernalJailerModel::createBodyLayer);
        event.registerLayerDefinition(ExecutionerModel.LAYER, ExecutionerModel::createBodyLayer);
        event.registerLayerDefinition(FallenKnightModel.LAYER, FallenKnightModel::createBodyLayer);
        event.registerLayerDefinition(FlameLordModel.LAYER, FlameLordModel::createBodyLayer);
        event.registerLayerDefinition(AbyssGuardianModel.LAYER, AbyssGuardianModel::createBodyLayer);
        event.registerLayerDefinition(TreacheryKnightModel.LAYER, TreacheryKnightModel::createBodyLayer);
        event.registerLayerDefinition(FallenAngelModel.LAYER, FallenAngelModel::createBodyLayer);
        event.registerLayerDefinition(ThroneGuardianModel.LAYER, ThroneGuardianModel::createBodyLayer);
        event.registerLayerDefinition(CharonModel.LAYER, CharonModel::createBodyLayer);
        event.registerLayerDefinition(BeelzebubModel.LAYER, BeelzebubModel::createBodyLayer);
        event.registerLayerDefinition(AbaddonModel.LAYER, AbaddonModel::createBodyLayer);
        event.registerLayerDefinition(BelialModel.LAYER, BelialModel::createBodyLayer);
        event.registerLayerDefinition(AstarothModel.LAYER, AstarothModel::createBodyLayer);
        event.registerLayerDefinition(LuciferModel.LAYER, LuciferModel::createBodyLayer);
    }

    /**
     * Each lambda is a factory called later, when renderers are created, not at registration time;
     * only then is the model's layer baked.
     */
    @SubscribeEvent
    public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        // The third argument is a per-mob float handed to CatacombsMobRenderer; across these
        // entries it runs from 0.5 for the demon and the damned up to 1.6 for Lucifer, with the
        // abyss guardian at 1.2 and Beelzebub at 1.4.
        event.registerEntityRenderer(ModEntities.CATACOMB_DEMON.get(),
                context -> new CatacombsMobRenderer<>(context, new CatacombDemonModel(context.bakeLayer(CatacombDemonModel.LAYER)), 0.5f, entityTexture("catacomb_demon")));
        event.registerEntityRenderer(ModEntities.DAMNED.get(),
                context -> new CatacombsMobRenderer<>(context, new DamnedModel(context.bakeLayer(DamnedModel.LAYER)), 0.5f, entityTexture("damned")));
        event.registerEntityRenderer(ModEntities.INFERNAL_JAILER.get(),
                context -> new CatacombsMobRenderer<>(context, new InfernalJailerModel(context.bakeLayer(InfernalJailerModel.LAYER)), 0.8f, entityTexture("infernal_jailer")));
        event.registerEntityRenderer(ModEntities.EXECUTIONER.get(),
                context -> new CatacombsMobRenderer<>(context, new ExecutionerModel(context.bakeLayer(ExecutionerModel.LAYER)), 0.7f, entityTexture("executioner")));
        event.registerEntityRenderer(ModEntities.FALLEN_KNIGHT.get(),
                context -> new CatacombsMobRenderer<>(context, new FallenKnightModel(context.bakeLayer(FallenKnightModel.LAYER)), 0.6f, entityTexture("fallen_knight")));
        event.registerEntityRenderer(ModEntities.FLAME_LORD.get(),
                context -> new CatacombsMobRenderer<>(context, new FlameLordModel(context.bakeLayer(FlameLordModel.LAYER)), 0.6f, entityTexture("flame_lord")));
        event.registerEntityRenderer(ModEntities.ABYSS_GUARDIAN.get(),
                context -> new CatacombsMobRenderer<>(context, new AbyssGuardianModel(context.bakeLayer(AbyssGuardianModel.LAYER)), 1.2f, entityTexture("abyss_guardian")));
        event.registerEntityRenderer(ModEntities.TREACHERY_KNIGHT.get(),
                context -> new CatacombsMobRenderer<>(context, new TreacheryKnightModel(context.bakeLayer(TreacheryKnightModel.LAYER)), 0.6f, entityTexture("treachery_knight")));
        event.registerEntityRenderer(ModEntities.FALLEN_ANGEL.get(),
                context -> new CatacombsMobRenderer<>(context, new FallenAngelModel(context.bakeLayer(FallenAngelModel.LAYER)), 0.7f, entityTexture("fallen_angel")));
        event.registerEntityRenderer(ModEntities.THRONE_GUARDIAN.get(),
                context -> new CatacombsMobRenderer<>(context, new ThroneGuardianModel(context.bakeLayer(ThroneGuardianModel.LAYER)), 0.8f, entityTexture("throne_guardian")));
        event.registerEntityRenderer(ModEntities.CHARON.get(),
                context -> new CatacombsMobRenderer<>(context, new CharonModel(context.bakeLayer(CharonModel.LAYER)), 0.8f, entityTexture("charon")));
        event.registerEntityRenderer(ModEntities.BEELZEBUB.get(),
                context -> new CatacombsMobRenderer<>(context, new BeelzebubModel(context.bakeLayer(BeelzebubModel.LAYER)), 1.4f, entityTexture("beelzebub")));
        event.registerEntityRenderer(ModEntities.ABADDON.get(),
                context -> new CatacombsMobRenderer<>(context, new AbaddonModel(context.bakeLayer(AbaddonModel.LAYER)), 0.9f, entityTexture("abaddon")));
        event.registerEntityRenderer(ModEntities.BELIAL.get(),
                context -> new CatacombsMobRenderer<>(context, new BelialModel(context.bakeLayer(BelialModel.LAYER)), 1.0f, entityTexture("belial")));
        event.registerEntityRenderer(ModEntities.ASTAROTH.get(),
                context -> new CatacombsMobRenderer<>(context, new AstarothModel(context.bakeLayer(AstarothModel.LAYER)), 1.0f, entityTexture("astaroth")));
        event.registerEntityRenderer(ModEntities.LUCIFER.get(),
                context -> new CatacombsMobRenderer<>(context, new LuciferModel(context.bakeLayer(LuciferModel.LAYER)), 1.6f, entityTexture("lucifer")));

        // Projectiles
        event.registerEntityRenderer(ModEntities.HELLFIRE_ORB.get(),
                context -> new InfernalProjectileRenderer<>(context, entityTexture("projectile/hellfire_orb"), 1.0f));
        // Projectile textures sit in a projectile subfolder, so "projectile/soul_bolt" resolves to
        // textures/entity/projectile/soul_bolt.png; the float, here 0.7, goes to
        // InfernalProjectileRenderer and ranges from 0.6 for the chain hook to 2.0 for the meteor.
        event.registerEntityRenderer(ModEntities.SOUL_BOLT.get(),
                context -> new InfernalProjectileRenderer<>(context, entityTexture("projectile/soul_bolt"), 0.7f));
        event.registerEntityRenderer(ModEntities.FROST_SHARD.get(),
                context -> new InfernalProjectileRenderer<>(context, entityTexture("projectile/frost_shard"), 0.8f));
        event.registerEntityRenderer(ModEntities.DARK_LANCE.get(),
                context -> new InfernalProjectileRenderer<>(context, entityTexture("projectile/dark_lance"), 1.1f));
        event.registerEntityRenderer(ModEntities.INFERNAL_METEOR.get(),
                context -> new InfernalProjectileRenderer<>(context, entityTexture("projectile/infernal_meteor"), 2.0f));
        event.registerEntityRenderer(ModEntities.CHAIN_HOOK.get(),
                context -> new InfernalProjectileRenderer<>(context, entityTexture("projectile/chain_hook"), 0.6f));
    }

    /**
     * Each particle type gets exactly one provider; the Behaviour values are passed positionally,
     * so their order must match the parameters of the Behaviour constructor.
     */
    @SubscribeEvent
    public static void registerParticles(final RegisterParticleProvidersEvent event) {
        // HELLFIRE, SOUL_EMBER, VOID_SPARK and SOULFLAME all pass true as the last flag and a
        // positive third value.
        register(event, ModParticles.HELLFIRE,
                new CatacombsParticle.Behaviour(18, 12, 0.004f, 0.92f, 0.14f, true));
        register(event, ModParticles.SOUL_EMBER,
                new CatacombsParticle.Behaviour(30, 20, 0.003f, 0.95f, 0.10f, true));
        // ASH and TREACHERY_FROST differ from the fire-like types by taking a negative third value
        // and false as the last flag.
        register(event, ModParticles.ASH,
                new CatacombsParticle.Behaviour(60, 40, -0.0015f, 0.98f, 0.08f, false));
        register(event, ModParticles.TREACHERY_FROST,
                new CatacombsParticle.Behaviour(40, 25, -0.002f, 0.96f, 0.10f, false));
        register(event, ModParticles.VOID_SPARK,
                new CatacombsParticle.Behaviour(24, 16, 0.002f, 0.90f, 0.11f, true));
        // CURSED_RUNE keeps a positive third value, the largest here at 0.006, yet passes false as
        // the last flag, and has the largest fifth value, 0.17.
        register(event, ModParticles.CURSED_RUNE,
                new CatacombsParticle.Behaviour(45, 20, 0.006f, 0.97f, 0.17f, false));
        register(event, ModParticles.SOULFLAME,
                new CatacombsParticle.Behaviour(20, 14, 0.005f, 0.92f, 0.13f, true));
    }

    /**
     * Collects the sprite-set wiring shared by every particle type; the Behaviour passed in is
     * captured by the lambda and reused by every provider that lambda builds.
     */
    private static void register(
            RegisterParticleProvidersEvent event,
            DeferredHolder<ParticleType<?>, SimpleParticleType> type,
            CatacombsParticle.Behaviour behaviour) {
        // type.get() resolves the deferred holder, which works because the particle types are
        // already registered when this event fires; the lambda receives the sprite set loaded for
        // that type and hands it to CatacombsParticle.Provider together with the behaviour.
        event.registerSpriteSet(type.get(), sprites -> new CatacombsParticle.Provider(sprites, behaviour));
    }

    /**
     * Builds the texture location from a bare name: "lucifer" becomes the path
     * textures/entity/lucifer.png passed to Catacombs.id, with no check that the file exists, so a
     * misspelt name only shows up as a missing texture at render time.
     */
    private static net.minecraft.resources.ResourceLocation entityTexture(String name) {
        return Catacombs.id("textures/entity/" + name + ".png");
    }
}
