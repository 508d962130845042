package net.valreren.catacombs.block;

import net.minecraft.world.level.block.IronBarsBlock;

/**
 * Rusted variant of an iron bars block. Behaviour is identical to vanilla bars.
 */
public class RustedBarsBlock extends IronBarsBlock {

    /**
     * Adds nothing over IronBarsBlock. Pane connections and waterlogging come from it.
     */
    public RustedBarsBlock(final Properties properties) {
        super(properties);
    }
}
