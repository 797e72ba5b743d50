// Stand-in for Minecraft's net.minecraft.world.level.StructureManager: the structure starts placed in a level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    /** Stand-in: places a structure start (the fixed world's outpost and village). */
    public void addStart(StructureStart start) { starts.add(start); }

    /** Stand-in: every start, in the order placed. */
    public List<StructureStart> starts() { return Collections.unmodifiableList(starts); }

    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) {
        return getStructureWithPieceAt(pos, holder -> holder.is(tag));
    }

    public StructureStart getStructureWithPieceAt(BlockPos pos, Predicate<Holder<Structure>> predicate) {
        for (StructureStart s : starts) {
            // Only the whole start's box is tested here; Minecraft tests each piece's box.
            if (s.getBoundingBox().isInside(pos) && predicate.test(s.holder())) return s;
        }
        return StructureStart.INVALID_START;
    }
}
