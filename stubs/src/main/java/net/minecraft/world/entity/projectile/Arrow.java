// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Arrow: an arrow entity (it does not fly).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Arrow extends Entity {
    private static final int LIFETIME = 1200;

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    /** Starts at the owner's eyes. */
    public Arrow(Level level, LivingEntity owner, ItemStack pickupItem, @Nullable ItemStack weapon) {
        this(EntityType.ARROW, level);
        setPos(owner.getX(), owner.getY() + owner.getBbHeight() * 0.85 - 0.1, owner.getZ());
    }

    /**
     * This does nothing here; vanilla sets the arrow's motion from the direction, speed and
     * spread.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
    }

    /** An arrow that flies nowhere goes away after a minute. */
    @Override
    public void tick() {
        super.tick();
        // Vanilla counts this minute only while the arrow lies in the ground; here it counts from
        // spawn.
        if (tickCount >= LIFETIME) discard();
    }
}
