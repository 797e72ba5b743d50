// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiType: a kind of point of interest, given by its block states.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;

public record PoiType(Set<BlockState> matchingStates, int maxTickets, int validRange) {
    public boolean is(BlockState state) {
        return matchingStates.contains(state);
    }
}
