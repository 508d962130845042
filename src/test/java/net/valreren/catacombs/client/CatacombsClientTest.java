/*
 * Tests the mod's client side against the test host. It builds every entity renderer from the
 * loaded registry and renders entities into a recorder that logs each requested buffer and each
 * vertex position. It then reads back the model parts the renderers baked to check textures,
 * camera-facing quads, and arm and wing poses. Particle tests build particles through their
 * providers and follow them tick by tick, reading protected position and alpha fields by
 * reflection. Other tests play sounds with client music and ambience turned off, and read item
 * tooltips. roots and layers are filled only while renderers() runs, and buffers and vertices keep
 * growing across renders until a test clears them.
 */
package net.valreren.catacombs.client;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.client.particle.CatacombsParticle;
import net.valreren.catacombs.entity.AbstractCatacombsMonster;
import net.valreren.catacombs.entity.boss.LuciferEntity;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CatacombsClientTest {
    /**
     * Hands out a blank sprite for any age and lifetime, so particles can be built without a
     * texture atlas.
     */
    private static final SpriteSet SPRITES = (age, lifetime) -> new TextureAtlasSprite();
    private final ClientLevel client = new ClientLevel(64);
    private final EntityRenderDispatcher camera = new EntityRenderDispatcher();
    /**
     * Filled by renderers() with the last layer each type baked and its baked root part. The root
     * is the same object its renderer poses later, so rotations can be read from it straight after
     * a render.
     */
    private final Map<EntityType<?>, ModelLayerLocation> layers = new HashMap<>();
    private final Map<EntityType<?>, ModelPart> roots = new HashMap<>();
    private final List<String> buffers = new ArrayList<>();
    private final List<Vector3f> vertices = new ArrayList<>();

    @AfterEach
    void restoreSettings() {
        CatacombsConfig.CLIENT.bossMusic.set(true);
        CatacombsConfig.CLIENT.ambientSounds.set(true);
    }

    @Test
    void everyMobAndProjectileHasARendererOnItsLayerWithItsTexture() {
        Map<EntityType<?>, EntityRenderer<Entity>> renderers = renderers();
        // There must be one renderer for each registered entity, and exactly 16 layer definitions
        // in the loaded host.
        assertEquals(ModEntities.ENTITIES.getEntries().size(), renderers.size());
        assertEquals(16, TestWorld.load().layers().getLayerDefinitions().size());
        renderers.forEach((type, renderer) -> {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            Entity entity = type.create(client);
            // Anything that is not a Mob counts as a projectile: its texture sits under
            // projectile/ and it must bake no model layer.
            boolean projectile = !(entity instanceof Mob);
            buffers.clear();
            render(renderer, entity);
            String texture = "catacombs:textures/entity/" + (projectile ? "projectile/" : "") + id.getPath() + ".png";
            // Each entity must draw through exactly one entity_cutout_no_cull buffer that names
            // its own texture. For example, a mob whose id path is x must use
            // catacombs:textures/entity/x.png.
            assertEquals(List.of("entity_cutout_no_cull[" + texture + "]"), buffers, id.toString());
            // Mobs must bake the layer named after their id with layer main. Projectiles bake
            // none, and Objects.toString turns the missing map entry into null so the comparison
            // matches.
            assertEquals(projectile ? null : id + "#main", Objects.toString(layers.get(type), null));
            ResourceLocation location = renderer.getTextureLocation(entity);
            assertTrue(onClassPath(location.getNamespace() + "/" + location.getPath()), location.toString());
        });
    }

    @Test
    void projectilesFaceTheCameraAndCoverTheirHitbox() {
        Map<EntityType<?>, EntityRenderer<Entity>> renderers = renderers();
        for (EntityType<?> type : List.of(ModEntities.SOUL_BOLT.get(), ModEntities.INFERNAL_METEOR.get())) {
            vertices.clear();
            render(renderers.get(type), type.create(client));
            // A projectile draws a single quad. With the camera at identity orientation, edge
            // v0→v1 runs along x and edge v1→v2 runs along y.
            assertEquals(4, vertices.size());
            float width = vertices.get(1).x - vertices.get(0).x;
            float height = vertices.get(2).y - vertices.get(1).y;
            float middle = (vertices.get(0).y + vertices.get(2).y) / 2;
            // The quad must be square, at least as wide as the hitbox, centred at a height between
            // 0 and the hitbox height, and flat in the z = 0 plane.
            assertEquals(width, height, 1e-5);
            assertTrue(width >= type.getWidth() && middle > 0 && middle < type.getHeight(), type.toString());
            assertTrue(vertices.stream().allMatch(v -> Math.abs(v.z) < 1e-5));

            // Turning the camera a quarter turn about y must turn the quad with it: x collapses to
            // 0 and the width moves onto z. The orientation is reset afterwards so the next type
            // starts from identity.
            camera.cameraOrientation().rotationY((float) Math.PI / 2);
            vertices.clear();
            render(renderers.get(type), type.create(client));
            assertTrue(vertices.stream().allMatch(v -> Math.abs(v.x) < 1e-5));
            assertEquals(width, Math.abs(vertices.get(1).z - vertices.get(0).z), 1e-5);
            camera.cameraOrientation().identity();
        }
    }

    @Test
    void mobModelsRaiseTheirArmsToWindUpAndStrike() {
        Map<EntityType<?>, EntityRenderer<Entity>> renderers = renderers();
        // roots holds only types that baked a layer, so projectiles never enter this loop.
        for (EntityType<?> type : roots.keySet()) {
            // The catacomb demon walks on its arms and bites; Lucifer sits his throne until woken.
            if (type == ModEntities.CATACOMB_DEMON.get() || type == ModEntities.LUCIFER.get()) continue;
            AbstractCatacombsMonster mob = (AbstractCatacombsMonster) type.create(client);
            ModelPart right = roots.get(type).getChild("right_arm");
            ModelPart left = roots.get(type).getChild("left_arm");
            String name = type.toString();
            // Poses 1 and 2 come first and pose 0 comes last, so the rest pose must bring the arms
            // back to exactly zero after they have been raised. The mob ticks 12 times after each
            // pose change before it is rendered.
            for (byte pose : new byte[] {1, 2, 0}) {
                mob.setPoseState(pose);
                for (int i = 0; i < 12; i++) mob.tick();
                render(renderers.get(type), mob);
                if (pose == 0) {
                    assertEquals(0.0F, right.xRot, 1e-6, name);
                    assertEquals(0.0F, left.xRot, 1e-6, name);
                } else {
                    assertTrue(right.xRot < -0.5F && left.xRot < -0.5F, name + " pose " + pose);
                }
            }
        }
    }

    @Test
    void seatedLuciferCastsWithRaisedArmsAndStandsWithStraightLegs() {
        EntityRenderer<Entity> renderer = renderers().get(ModEntities.LUCIFER.get());
        ModelPart root = roots.get(ModEntities.LUCIFER.get());
        LuciferEntity lucifer = ModEntities.LUCIFER.get().create(client);
        // On a freshly created Lucifer, pose 3 must set both arms to exactly −1.9 about x.
        lucifer.setPoseState((byte) 3);
        render(renderer, lucifer);
        assertEquals(-1.9F, root.getChild("right_arm").xRot, 1e-6);
        assertEquals(-1.9F, root.getChild("left_arm").xRot, 1e-6);

        CompoundTag standing = new CompoundTag();
        standing.putBoolean("Seated", false);
        // Loading save data with Seated set to false must leave both legs with no roll about z.
        lucifer.readAdditionalSaveData(standing);
        render(renderer, lucifer);
        assertEquals(0.0F, root.getChild("right_leg").zRot);
        assertEquals(0.0F, root.getChild("left_leg").zRot);
    }

    @Test
    void anOldFallenAngelsWingsKeepTheirBeatAsItsPaceChanges() {
        EntityRenderer<Entity> renderer = renderers().get(ModEntities.FALLEN_ANGEL.get());
        ModelPart wing = roots.get(ModEntities.FALLEN_ANGEL.get()).getChild("body").getChild("left_wing");
        Entity angel = ModEntities.FALLEN_ANGEL.get().create(client);
        // A large tickCount makes any animation term that multiplies time by speed swing widely on
        // a small speed change; 10000 × 0.005 is 50. The wing's yaw must still move by less than
        // 0.05 when the speed goes from 0.125 to 0.13.
        angel.tickCount = 10000;
        angel.setDeltaMovement(new Vec3(0.125, 0.0, 0.0));
        render(renderer, angel);
        float before = wing.yRot;
        angel.setDeltaMovement(new Vec3(0.13, 0.0, 0.0));
        render(renderer, angel);
        assertEquals(before, wing.yRot, 0.05F);
    }

    @Test
    @SuppressWarnings("unchecked")
    void particlesLiveRiseOrSinkAndFade() throws Exception {
        // There must be one sprite registration per registered particle. Each key is cast to
        // SimpleParticleType, so every mod particle must be a simple type.
        Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> sets = TestWorld.load().particles().getSpriteSets();
        assertEquals(ModParticles.PARTICLES.getEntries().size(), sets.size());
        Set<ParticleType<?>> sinking = Set.of(ModParticles.ASH.get(), ModParticles.TREACHERY_FROST.get());
        for (var entry : sets.entrySet()) {
            SimpleParticleType type = (SimpleParticleType) entry.getKey();
            String description = "/assets/catacombs/particles/" + BuiltInRegistries.PARTICLE_TYPE.getKey(type).getPath() + ".json";
            JsonArray textures = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(description)))
                    .getAsJsonObject().getAsJsonArray("textures");
            assertFalse(textures.isEmpty(), description);
            for (JsonElement texture : textures) {
                // Each texture entry namespace:name must exist as
                // namespace/textures/particle/name.png, so catacombs:ash maps to
                // catacombs/textures/particle/ash.png.
                assertTrue(onClassPath(texture.getAsString().replace(":", "/textures/particle/") + ".png"), description);
            }
            Particle particle = particle(((ParticleEngine.SpriteParticleRegistration<SimpleParticleType>) entry.getValue())
                    .create(SPRITES), 0.0);
            int ticks = 0;
            double alpha = 1.0;
            double y = 64.0;
            // Alpha and y are read before each tick, so after the loop they hold the values from
            // the particle's last live tick. The post-increment leaves ticks at 201 for a particle
            // still alive after 200 ticks, which the check below rejects.
            while (particle.isAlive() && ticks++ < 200) {
                alpha = read(particle, "alpha");
                y = read(particle, "y");
                particle.tick();
            }
            // Every particle must live between 11 and 199 counted ticks and fade below 0.3 alpha
            // by its last live tick. It must end above its start height, except ash and treachery
            // frost, which must end at or below it.
            assertTrue(ticks > 10 && ticks < 200, type + " lived " + ticks);
            assertTrue(alpha < 0.3F, type + " alpha " + alpha);
            assertEquals(!sinking.contains(type), y > 64.0, type + " y " + y);
        }
    }

    @Test
    void particleBehaviourSetsLifetimeMotionAndFade() throws Exception {
        // Arguments: lifetime 10 with no extra, buoyancy 0.01, drag 0.5, scale 0.1 and no flicker,
        // with a starting x speed of 0.4.
        Particle steady = particle(behaviour(10, 0, 0.01F, 0.5F, 0.1F, false), 0.4);
        for (int age = 1; age <= 10; age++) {
            steady.tick();
            assertTrue(steady.isAlive());
            // The fade is quadratic in age. At age 5 it is 1 − 0.5² = 0.75, and at age 10 it
            // reaches 0 while the particle is still alive.
            assertEquals(1.0F - (age / 10.0F) * (age / 10.0F), read(steady, "alpha"), 1e-5);
        }
        // The expected x is 0.2 + 0.1 + … over ten ticks, which sums to 0.4 × (1 − 0.5¹⁰) ≈
        // 0.3996. So each tick's step uses the speed after drag has already halved it once.
        assertEquals(0.4 * (1 - Math.pow(0.5, 10)), read(steady, "x"), 1e-6);
        // The expected y rises by 0.01, 0.02, … up to 0.10 over the ten ticks, 0.55 in total.
        // Buoyancy adds 0.01 per tick, and the 0.5 drag is not applied to this climb.
        assertEquals(64.0 + 0.01 * 55, read(steady, "y"), 1e-5);
        // An eleventh tick removes the particle: with a lifetime of 10 it stays alive through age
        // 10.
        steady.tick();
        assertFalse(steady.isAlive());

        Particle flicker = particle(behaviour(10, 0, 0.0F, 1.0F, 0.1F, true), 0.0);
        for (int i = 0; i < 5; i++) flicker.tick();
        // With flicker on, the alpha after five ticks must be (0.6 + 0.4·sin 3.0) × 0.5, which is
        // about (0.6 + 0.056) × 0.5 ≈ 0.328.
        assertEquals((0.6F + 0.4F * (float) Math.sin(3.0)) * 0.5F, read(flicker, "alpha"), 1e-5);

        Set<Integer> lifetimes = new HashSet<>();
        // A minimum of 5 plus an extra of 3 must produce exactly the lifetimes 5, 6 and 7 across
        // 200 particles. The counted ticks include the tick that removes the particle, hence ticks
        // − 1.
        for (int i = 0; i < 200; i++) {
            Particle p = particle(behaviour(5, 3, 0.0F, 1.0F, 0.1F, false), 0.0);
            int ticks = 0;
            while (p.isAlive()) {
                p.tick();
                ticks++;
            }
            lifetimes.add(ticks - 1);
        }
        assertEquals(Set.of(5, 6, 7), lifetimes);
    }

    @Test
    void clientSettingsMuteTheModsMusicAndAmbience() {
        ServerLevel level = TestWorld.level();
        SoundEvent music = ModSounds.MUSIC_MINIBOSS.get();
        SoundEvent ambient = ModSounds.AMBIENT_CHAINS.get();
        SoundEvent block = ModSounds.GATE_OPEN.get();
        SoundEvent vanillaMusic = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("music.game"));

        CatacombsConfig.CLIENT.bossMusic.set(false);
        // With boss music off, only the mod's music event is dropped. Vanilla music.game, in the
        // default namespace, still plays, as do the ambient and block sounds.
        assertEquals(List.of(ambient, block, vanillaMusic), played(level, music, ambient, block, vanillaMusic));

        CatacombsConfig.CLIENT.bossMusic.set(true);
        CatacombsConfig.CLIENT.ambientSounds.set(false);
        assertEquals(List.of(music, block, vanillaMusic), played(level, music, ambient, block, vanillaMusic));
        // Music played as ambience counts as both; the path alone marks ambience too.
        assertEquals(List.of(), played(level, SoundSource.AMBIENT, music));
        assertEquals(List.of(), played(level, SoundSource.PLAYERS, ModSounds.AMBIENT_WHISPER.get()));

        CatacombsConfig.CLIENT.ambientSounds.set(true);
        // With both toggles back on, music and ambience play again, in the order they were played.
        assertEquals(List.of(music, ambient), played(level, music, ambient));
    }

    @Test
    void tooltipsComeFromTheLanguageFile() {
        var player = TestWorld.player(TestWorld.level(), 0.5, 64.0, 0.5);
        // The Soulreaper's tooltip has two lines, the second taken from the language file. The
        // soul shard and a vanilla diamond add nothing beyond a single line.
        List<String> lines = new ItemStack(ModItems.SOULREAPER.get()).getTooltipLines(player)
                .stream().map(c -> c.getString()).toList();
        assertEquals(2, lines.size());
        assertEquals("A killing blow heals you and grants Infernal Might.", lines.get(1));
        assertEquals(1, new ItemStack(ModItems.SOUL_SHARD.get()).getTooltipLines(player).size());
        assertEquals(1, new ItemStack(Items.DIAMOND).getTooltipLines(player).size());
    }

    /** Builds every renderer as the host does, keeping the layer and part tree each mob bakes. */
    @SuppressWarnings("unchecked")
    private Map<EntityType<?>, EntityRenderer<Entity>> renderers() {
        var loaded = TestWorld.load();
        Map<EntityType<?>, EntityRenderer<Entity>> built = new HashMap<>();
        // Each provider gets its own Context subclass whose bakeLayer records the layer and root
        // under the type being built. A renderer that bakes several layers leaves only the last
        // one in both maps, and types that bake none are absent from them.
        loaded.renderers().getRenderers().forEach((type, provider) -> built.put(type,
                (EntityRenderer<Entity>) provider.create(new EntityRendererProvider.Context(camera,
                        loaded.layers().getLayerDefinitions()) {
                    @Override
                    public ModelPart bakeLayer(ModelLayerLocation layer) {
                        ModelPart root = super.bakeLayer(layer);
                        layers.put(type, layer);
                        roots.put(type, root);
                        // The baked root is returned unchanged, so the renderer and roots hold the
                        // same part.
                        return root;
                    }
                })));
        return built;
    }

    private void render(EntityRenderer<Entity> renderer, Entity entity) {
        // Keeps only vertex positions and drops colour, UV, overlay, light and normals. Every
        // buffer request is logged by render type name and served by this one recorder, whatever
        // the type.
        VertexConsumer recorder = new VertexConsumer() {
            public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new Vector3f(x, y, z)); return this; }
            public VertexConsumer setColor(int argb) { return this; }
            public VertexConsumer setUv(float u, float v) { return this; }
            public VertexConsumer setOverlay(int overlay) { return this; }
            public VertexConsumer setLight(int light) { return this; }
            public VertexConsumer setNormal(float x, float y, float z) { return this; }
        };
        MultiBufferSource source = type -> {
            buffers.add(type.toString());
            return recorder;
        };
        // Renders at yaw 0 and partial tick 0, with a fresh pose stack and the full-bright packed
        // light value.
        renderer.render(entity, 0.0F, 0.0F, new PoseStack(), source, 0xF000F0);
    }

    private static CatacombsParticle.Provider behaviour(int minLifetime, int extraLife, float buoyancy, float drag,
                                                        float scale, boolean flickers) {
        // Lets tests set lifetime, motion and fade directly, using blank sprites.
        return new CatacombsParticle.Provider(SPRITES,
                new CatacombsParticle.Behaviour(minLifetime, extraLife, buoyancy, drag, scale, flickers));
    }

    private Particle particle(ParticleProvider<SimpleParticleType> provider, double vx) {
        // Every particle is created as the ash type at (0, 64, 0), with speed only along x.
        return provider.createParticle(ModParticles.ASH.get(), client, 0.0, 64.0, 0.0, vx, 0.0, 0.0);
    }

    /** Position and fade are protected in the host's particle; read as its renderer would. */
    private static double read(Particle particle, String field) throws ReflectiveOperationException {
        // getDeclaredField only sees fields declared on Particle itself, so x, y and alpha are
        // looked up there. The value is widened to double.
        Field f = Particle.class.getDeclaredField(field);
        f.setAccessible(true);
        return ((Number) f.get(particle)).doubleValue();
    }

    private static boolean onClassPath(String path) {
        // Resolves from the class-path root. For example, catacombs/textures/entity/x.png is
        // looked up as /assets/catacombs/textures/entity/x.png.
        return CatacombsClientTest.class.getResource("/assets/" + path) != null;
    }

    private static List<SoundEvent> played(ServerLevel level, SoundEvent... sounds) {
        return played(level, null, sounds);
    }

    /** Plays each sound (from its own source when none is given) and returns those that played. */
    private static List<SoundEvent> played(ServerLevel level, SoundSource source, SoundEvent... sounds) {
        // Cleared first so the result holds only this call's sounds, in play order; sounds the
        // settings mute are simply absent.
        level.sounds.clear();
        for (SoundEvent sound : sounds) {
            String path = sound.getLocation().getPath();
            // Paths starting with music. play as MUSIC, paths starting with ambient. play as
            // AMBIENT, and anything else plays as BLOCKS. For example, music.game goes to MUSIC
            // and gate sounds go to BLOCKS.
            SoundSource from = source != null ? source
                    : path.startsWith("music.") ? SoundSource.MUSIC : path.startsWith("ambient.") ? SoundSource.AMBIENT
                    : SoundSource.BLOCKS;
            level.playSound(null, 0.5, 64.0, 0.5, sound, from, 1.0F, 1.0F);
        }
        return level.sounds.stream().map(s -> s.sound()).toList();
    }
}
