// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart: one placed structure and its bounds.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Holder;

public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, null);

    private final Holder<Structure> structure;
    private final BoundingBox box;

    public StructureStart(Holder<Structure> structure, BoundingBox box) {
        this.structure = structure;
        this.box = box;
    }

    public boolean isValid() { return structure != null; }
    /** Stand-in accessor: the registered structure this is a start of. */
    public Holder<Structure> holder() { return structure; }
    public BoundingBox getBoundingBox() { return box; }
}
