/*
 * Registers five plain blocks under the villagereborn namespace. The deferred register holds them
 * until it is registered on the mod event bus. The blocks differ only in their properties:
 * hardness and blast resistance (a single strength value sets both), whether only the correct tool
 * yields a drop, and a fixed light level for the lantern.
 */
package com.welnonia.villagereborn.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    private ModBlocks() {}

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("villagereborn");

    /**
     * Each block's id is also the id of its block item in ModItems.
     */
    public static final DeferredBlock<Block> STEEL_BLOCK = BLOCKS.registerSimpleBlock("steel_block",
            BlockBehaviour.Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops());
    /**
     * Hardness 4 with blast resistance 12, so explosions break it less easily than a pick does.
     */
    public static final DeferredBlock<Block> REINFORCED_BRICKS = BLOCKS.registerSimpleBlock("reinforced_bricks",
            BlockBehaviour.Properties.of().strength(4.0F, 12.0F).requiresCorrectToolForDrops());
    /**
     * Level 15 is the brightest light, given in every state of the block.
     */
    public static final DeferredBlock<Block> WATCHTOWER_LANTERN = BLOCKS.registerSimpleBlock("watchtower_lantern",
            BlockBehaviour.Properties.of().strength(3.5F).lightLevel(state -> 15));
    /**
     * The hardest of these blocks to mine at 6.0, with the same blast resistance as the bricks.
     */
    public static final DeferredBlock<Block> FORTIFIED_GATE = BLOCKS.registerSimpleBlock("fortified_gate",
            BlockBehaviour.Properties.of().strength(6.0F, 12.0F).requiresCorrectToolForDrops());
    // Every state of the workbench is the engineer's point of interest (ModVillagers).
    public static final DeferredBlock<Block> ENGINEERS_WORKBENCH = BLOCKS.registerSimpleBlock("engineers_workbench",
            BlockBehaviour.Properties.of().strength(2.5F));
}
