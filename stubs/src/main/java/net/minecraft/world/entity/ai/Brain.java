// Stand-in for Minecraft's net.minecraft.world.entity.ai.Brain: a living entity's memories (no behaviours run).
package net.minecraft.world.entity.ai;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain {
    private final Map<MemoryModuleType<?>, Object> memories = new LinkedHashMap<>();

    /** A null value erases the memory. */
    public <U> void setMemory(MemoryModuleType<U> type, @Nullable U value) {
        // Any type is stored here; Minecraft ignores memory types the brain did not register.
        if (value == null) memories.remove(type);
        else memories.put(type, value);
    }
}
