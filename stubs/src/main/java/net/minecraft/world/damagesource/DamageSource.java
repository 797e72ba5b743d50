// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: what hurt an entity, and who (if anyone).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    @Nullable
    private final Entity entity;

    private DamageSource(@Nullable Entity entity) {
        this.entity = entity;
    }

    /** Stand-in factory: damage with no one behind it. */
    public static DamageSource generic() { return new DamageSource(null); }

    /** Stand-in factory: damage dealt by {@code attacker}. */
    public static DamageSource byEntity(Entity attacker) { return new DamageSource(attacker); }

    @Nullable
    public Entity getEntity() { return entity; }
}
