// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes: the attributes the mod's mobs set.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = of("max_health", 20.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage", 2.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed", 0.7);
    public static final Holder<Attribute> FOLLOW_RANGE = of("follow_range", 32.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = of("knockback_resistance", 0.0);

    private static Holder<Attribute> of(String name, double defaultValue) {
        // Unlike Minecraft's registered, range-bounded attributes, these have no bounds and belong
        // to no registry.
        return Holder.direct(new Attribute("attribute.name.generic." + name, defaultValue));
    }
}
