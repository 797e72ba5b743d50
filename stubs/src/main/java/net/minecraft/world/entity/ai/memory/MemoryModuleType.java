// Stand-in for Minecraft's net.minecraft.world.entity.ai.memory.MemoryModuleType: a kind of memory in a Brain.
package net.minecraft.world.entity.ai.memory;

public final class MemoryModuleType<U> {
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = new MemoryModuleType<>("walk_target");

    private final String name;

    private MemoryModuleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
