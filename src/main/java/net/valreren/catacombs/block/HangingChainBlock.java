package net.valreren.catacombs.block;

import net.minecraft.world.level.block.ChainBlock;

/**
 * Chain that hangs from ceilings; behaves exactly like the vanilla chain.
 */
public class HangingChainBlock extends ChainBlock {

    /**
     * Adds nothing over ChainBlock. Axis, shape and waterlogging all come from it.
     */
    public HangingChainBlock(final Properties properties) {
        super(properties);
    }
}
