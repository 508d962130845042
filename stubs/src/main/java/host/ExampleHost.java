// Stand-in for Minecraft 1.21.1 with NeoForge (host): the example host that loads The Catacombs.
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.valreren.catacombs.Catacombs;

/**
 * Does the host's part for The Catacombs and no more: loads the mod, makes a level, generates the
 * catacombs around a chunk, puts a player at the entrance, ticks and prints a summary.
 *
 * <p>Arguments: {@code [chunkX chunkZ [ticks]]}, default {@code 0 0 200}.
 */
public final class ExampleHost {
    /** The plain terrain's surface: stone below, air from here up. */
    public static final int SURFACE_Y = 64;
    public static final ResourceLocation STRUCTURE = ResourceLocation.fromNamespaceAndPath("catacombs", "catacombs");

    private ExampleHost() {}

    /** What loading leaves behind: the buses, the mod and the client registrations. */
    public record Loaded(IEventBus modBus, IEventBus gameBus, ModContainer container, Catacombs mod,
                         EntityRenderersEvent.RegisterLayerDefinitions layers, EntityRenderersEvent.RegisterRenderers renderers,
                         RegisterParticleProvidersEvent particles) {
    }

    /** A generated structure and how many blocks building it placed. */
    public record Generated(StructureStart start, int blocksPlaced) {
    }

    /** The host's loading steps, shared by main and the tests. Config files are read from gameDir/config. */
    public static Loaded load(Path gameDir) {
        Bootstrap.bootStrap();
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        IEventBus gameBus = NeoForge.EVENT_BUS;
        String modId = Catacombs.class.getAnnotation(Mod.class).value();
        // NeoForge's ModContainer is abstract, and there the loader, not the host, builds the
        // container and the mod instance; this stub container is built directly from the mod id
        // and a config folder.
        ModContainer container = new ModContainer(modId, gameDir.resolve("config"));
        Catacombs mod = new Catacombs(modBus, container);
        Language.load(List.of("minecraft", modId));

        for (MappedRegistry<?> registry : BuiltInRegistries.all()) {
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.suppliers()));
        modBus.post(new RegisterSpawnPlacementsEvent());
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
            // The real ItemDisplayParameters also takes the enabled feature flags and a registry
            // lookup; this stub takes only the permission flag.
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
            ResourceLocation id = BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab);
            modBus.post(new BuildCreativeModeTabContentsEvent(tab, ResourceKey.create(Registries.CREATIVE_MODE_TAB, id)));
        }
        for (Class<?> type : subscribers(Catacombs.class, modId)) {
            boolean modBusSubscriber = type.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
            (modBusSubscriber ? modBus : gameBus).register(type);
        }
        return new Loaded(modBus, gameBus, container, mod,
                modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions()),
                modBus.post(new EntityRenderersEvent.RegisterRenderers()),
                modBus.post(new RegisterParticleProvidersEvent()));
    }

    /** The mod's classes marked @EventBusSubscriber for its id, found beside its main class. */
    private static List<Class<?>> subscribers(Class<?> main, String modId) {
        List<String> names = new ArrayList<>();
        String prefix = main.getPackageName().replace('.', '/') + "/";
        try {
            File root = new File(main.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (root.isDirectory()) {
                try (Stream<Path> files = Files.walk(root.toPath())) {
                    files.map(p -> root.toPath().relativize(p).toString().replace(File.separatorChar, '/')).forEach(names::add);
                }
            } else {
                try (JarFile jar = new JarFile(root)) {
                    jar.stream().forEach(e -> names.add(e.getName()));
                }
            }
            List<Class<?>> found = new ArrayList<>();
            for (String name : names) {
                if (!name.startsWith(prefix) || !name.endsWith(".class")) continue;
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
                        main.getClassLoader());
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) found.add(type);
            }
            return found;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ServerLevel newLevel(long seed) {
        // The real ChunkGenerator is abstract, and a real ServerLevel needs a server, save storage
        // and dimension; these stubs take only a surface height and a seed.
        return new ServerLevel(new ChunkGenerator(SURFACE_Y), seed);
    }

    /** Decodes data/&lt;ns&gt;/worldgen/structure/&lt;path&gt;.json through the structure type it names. */
    public static Structure decodeStructure(ResourceLocation id) {
        String file = "data/" + id.getNamespace() + "/worldgen/structure/" + id.getPath() + ".json";
        try (InputStream in = ExampleHost.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalArgumentException("No structure " + id);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            StructureType<?> type = BuiltInRegistries.STRUCTURE_TYPE.get(ResourceLocation.parse(json.get("type").getAsString()));
            if (type == null) throw new IllegalArgumentException("Unknown structure type " + json.get("type"));
            // The real MapCodec decodes through DynamicOps; this stub decodes straight from the
            // JSON object.
            return type.codec().decode(json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Generates the structure at the chunk and builds every chunk its pieces reach. */
    public static Generated generate(ServerLevel level, ResourceLocation id, Structure structure, ChunkPos chunk) {
        // The real Structure.generate also needs registry access, a biome source, a template
        // manager, a height accessor and a biome filter.
        StructureStart start = structure.generate(level.getGenerator(), new RandomState(level.getSeed()), level,
                level.getSeed(), chunk);
        if (!start.isValid()) return new Generated(start, 0);
        level.structureManager().addStart(id, start);
        // A real WorldGenRegion is built from the chunks around a generation step and does not
        // count placed blocks the way blocksPlaced() does here.
        WorldGenRegion region = new WorldGenRegion(level);
        BoundingBox box = start.getBoundingBox();
        for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
            for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                ChunkPos c = new ChunkPos(cx, cz);
                BoundingBox chunkBox = new BoundingBox(c.getMinBlockX(), level.getMinBuildHeight(), c.getMinBlockZ(),
                        c.getMaxBlockX(), level.getMaxBuildHeight() - 1, c.getMaxBlockZ());
                start.placeInChunk(region, level.structureManager(), level.getGenerator(), level.random, chunkBox, c);
            }
        }
        return new Generated(start, region.blocksPlaced());
    }

    /** A survival player standing inside the chapel's north doorway. */
    public static ServerPlayer playerAtEntrance(ServerLevel level, StructureStart start) {
        // A real ServerPlayer needs the server, a game profile and client information, not just
        // the level.
        ServerPlayer player = new ServerPlayer(level);
        StructurePiece entrance = start.getPieces().stream()
                .filter(p -> BuiltInRegistries.STRUCTURE_PIECE.getKey(p.getType()).getPath().equals("entrance"))
                .findFirst().orElseThrow();
        BoundingBox b = entrance.getBoundingBox();
        player.moveTo((b.minX() + b.maxX()) / 2 + 0.5, SURFACE_Y, b.minZ() + 1.5, 0.0F, 0.0F);
        level.addFreshEntity(player);
        return player;
    }

    public static void main(String[] args) {
        int chunkX = args.length >= 2 ? Integer.parseInt(args[0]) : 0;
        int chunkZ = args.length >= 2 ? Integer.parseInt(args[1]) : 0;
        int ticks = args.length >= 3 ? Integer.parseInt(args[2]) : 200;

        load(Path.of("."));
        ServerLevel level = newLevel(0L);
        Generated generated = generate(level, STRUCTURE, decodeStructure(STRUCTURE), new ChunkPos(chunkX, chunkZ));
        StructureStart start = generated.start();
        if (!start.isValid()) {
            System.out.println("No catacombs generated at chunk " + chunkX + ", " + chunkZ);
            return;
        }
        Map<String, Integer> pieces = new TreeMap<>();
        start.getPieces().forEach(p -> pieces.merge(BuiltInRegistries.STRUCTURE_PIECE.getKey(p.getType()).getPath(), 1, Integer::sum));
        Map<String, Integer> blockEntities = new TreeMap<>();
        int withLoot = 0;
        for (BlockEntity be : level.blockEntities()) {
            blockEntities.merge(String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(be.getType())), 1, Integer::sum);
            if (be instanceof RandomizableContainerBlockEntity c && c.getLootTable() != null) withLoot++;
        }

        ServerPlayer player = playerAtEntrance(level, start);
        // The real ServerLevel.tick takes a BooleanSupplier that says whether the tick still has
        // time left.
        for (int i = 0; i < ticks; i++) level.tick();

        long mobs = level.getAllEntities().stream().filter(e -> e instanceof Mob && e.isAlive()).count();
        System.out.println("The Catacombs at chunk " + chunkX + ", " + chunkZ + ": " + start.getBoundingBox());
        System.out.println("Pieces by type: " + pieces);
        System.out.println("Blocks placed: " + generated.blocksPlaced());
        System.out.println("Containers with loot tables: " + withLoot);
        System.out.println("Block entities by type: " + blockEntities);
        System.out.println("Mobs alive after " + ticks + " ticks: " + mobs);
        System.out.println("Player at " + player.blockPosition() + ": health " + player.getHealth() + "/"
                + player.getMaxHealth() + ", effects " + player.getActiveEffects().stream().map(ExampleHost::effectName).toList());
    }

    private static String effectName(MobEffectInstance effect) {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value());
        return (id == null ? "minecraft effect" : id.toString()) + " " + effect.getDuration() + "t";
    }
}
