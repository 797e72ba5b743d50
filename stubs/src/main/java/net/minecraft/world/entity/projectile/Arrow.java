// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Arrow: an arrow with its owner and velocity (it does not fly).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Arrow extends Entity {
    private static final int LIFETIME = 1200;

    @Nullable
    private Entity owner;

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    /** Starts at the owner's eyes. */
    public Arrow(Level level, LivingEntity owner, ItemStack pickupItem, @Nullable ItemStack weapon) {
        this(EntityType.ARROW, level);
        this.owner = owner;
        setPos(owner.getX(), owner.getY() + owner.getBbHeight() * 0.85 - 0.1, owner.getZ());
    }

    @Nullable
    public Entity getOwner() { return owner; }

    /** Sets the velocity: the direction, spread by {@code inaccuracy}, scaled to {@code velocity}. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (length == 0) return;
        double spread = 0.0075 * inaccuracy;
        setDeltaMovement(new Vec3((x / length + getRandom().nextGaussian() * spread) * velocity,
                (y / length + getRandom().nextGaussian() * spread) * velocity,
                (z / length + getRandom().nextGaussian() * spread) * velocity));
    }

    /** An arrow that flies nowhere goes away after a minute. */
    @Override
    public void tick() {
        super.tick();
        if (tickCount >= LIFETIME) discard();
    }
}
