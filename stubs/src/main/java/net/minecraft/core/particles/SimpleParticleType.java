// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType: a particle type without options.
package net.minecraft.core.particles;

public final class SimpleParticleType implements ParticleOptions {
    private final String name;

    public SimpleParticleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
