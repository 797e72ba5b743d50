// Stand-in for Minecraft's net.minecraft.world.entity.ai.gossip.GossipContainer: gossip values per player and type.
package net.minecraft.world.entity.ai.gossip;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class GossipContainer {
    private final Map<UUID, Map<GossipType, Integer>> gossips = new LinkedHashMap<>();

    public void add(UUID target, GossipType type, int value) {
        // Sums with no cap; Minecraft clamps to the type's maximum.
        gossips.computeIfAbsent(target, k -> new EnumMap<>(GossipType.class)).merge(type, value, Integer::sum);
    }
}
