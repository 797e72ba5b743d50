// Stand-in for Minecraft's net.minecraft.world.entity.ai.memory.WalkTarget: where a brain wants to walk (a block or a followed entity).
package net.minecraft.world.entity.ai.memory;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class WalkTarget {
    @Nullable
    private final Entity entity;
    @Nullable
    private final BlockPos pos;

    /**
     * Speed and distance are dropped here; Minecraft keeps both.
     */
    public WalkTarget(Entity entity, float speedModifier, int closeEnoughDist) {
        this(entity, null);
    }

    public WalkTarget(BlockPos pos, float speedModifier, int closeEnoughDist) {
        this(null, pos.immutable());
    }

    private WalkTarget(@Nullable Entity entity, @Nullable BlockPos pos) {
        this.entity = entity;
        this.pos = pos;
    }
}
