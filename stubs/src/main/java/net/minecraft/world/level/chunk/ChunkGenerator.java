// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator: answers "where is the nearest structure" from the placed starts.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class ChunkGenerator {
    /** The nearest start of a structure in {@code set} within {@code searchRadius} chunks (centre of its bounds), or null. */
    @Nullable
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> set, BlockPos pos,
                                                                     int searchRadius, boolean skipKnownStructures) {
        // skipKnownStructures is ignored here; the game then skips starts already located before.
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestSq = Double.MAX_VALUE;
        for (StructureStart s : level.structureManager().starts()) {
            BlockPos c = s.getBoundingBox().getCenter();
            if (!set.contains(s.holder()) || Math.abs((c.getX() >> 4) - (pos.getX() >> 4)) > searchRadius
                    || Math.abs((c.getZ() >> 4) - (pos.getZ() >> 4)) > searchRadius) {
                continue;
            }
            double d = c.distSqr(pos);
            if (d < bestSq) {
                bestSq = d;
                best = Pair.of(c, s.holder());
            }
        }
        return best;
    }
}
