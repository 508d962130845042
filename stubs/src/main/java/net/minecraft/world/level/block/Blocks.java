// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/** The vanilla blocks the mod names. */
public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", new AirBlock(Properties.of().noCollission()));
    public static final Block CAVE_AIR = register("cave_air", new AirBlock(Properties.of().noCollission()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6.0F)));
    public static final Block WATER = register("water", new LiquidBlock(Properties.of().noCollission()));
    public static final Block LAVA = register("lava", new LiquidBlock(Properties.of().noCollission().lightLevel(s -> 15)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5F)));
    /**
     * Cobweb is a plain Block in this stub, so nothing slows entities inside it as Minecraft's web
     * block does.
     */
    public static final Block COBWEB = register("cobweb", new Block(Properties.of().noCollission().strength(4.0F)));
    public static final Block BOOKSHELF = register("bookshelf", new Block(Properties.of().strength(1.5F)));
    public static final Block LECTERN = register("lectern", new Block(Properties.of().strength(2.5F).noOcclusion()));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
