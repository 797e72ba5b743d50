// Stand-in for Minecraft's net.minecraft.world.entity.ai.gossip.GossipType: the kinds of gossip villagers keep about players.
package net.minecraft.world.entity.ai.gossip;

public enum GossipType {
    MAJOR_POSITIVE
}
