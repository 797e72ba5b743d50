// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions: what a particle effect is (particles are no-ops here).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
