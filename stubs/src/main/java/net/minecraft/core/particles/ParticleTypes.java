// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: the particle types the mod uses.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Unregistered here; Minecraft registers each particle type in its registry.
     */
    public static final SimpleParticleType EXPLOSION_EMITTER = new SimpleParticleType("explosion_emitter");
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType("large_smoke");
    public static final SimpleParticleType POOF = new SimpleParticleType("poof");
}
