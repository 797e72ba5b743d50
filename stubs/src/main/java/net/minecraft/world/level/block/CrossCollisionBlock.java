// Stand-in for Minecraft's net.minecraft.world.level.block.CrossCollisionBlock: fences, glass panes and iron bars (their arms are not modelled).
package net.minecraft.world.level.block;

public class CrossCollisionBlock extends Block {
    public CrossCollisionBlock(Properties properties) {
        // No waterlogged property here, unlike the game's.
        super(properties);
    }
}
