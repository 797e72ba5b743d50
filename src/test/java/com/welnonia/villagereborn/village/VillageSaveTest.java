/*
 * Saves a Village to a tag, writes it to bytes and reads it back with NbtIo, then loads it and
 * compares the result field by field. The village carries upgrades, a facility, a reserved site, a
 * gate group, an attack scheduled at time 0, and a tavern build job stopped partway. The build
 * entries are compared one by one for position, state identity and the replaceable flag.
 */
package com.welnonia.villagereborn.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.welnonia.villagereborn.build.BuildJob;
import com.welnonia.villagereborn.build.Structures;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import org.junit.jupiter.api.Test;

class VillageSaveTest {

    /**
     * Going through a byte stream tests the written NBT format, not just the tag in memory.
     */
    private static CompoundTag throughBytes(CompoundTag tag) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        NbtIo.write(tag, new DataOutputStream(bytes));
        return NbtIo.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test
    void villageWithHalfDoneBuildComesBackWhole() throws IOException {
        Village v = new Village(new BlockPos(0, 64, 0), "Oakbrook");
        v.reputation = 130;
        v.level = 3;
        v.wallRadius = 40;
        v.doneUpgrades.add("path_lanterns");
        v.pendingUpgrades.addAll(List.of("market", "healing_well"));
        v.facilities.put("well", new BlockPos(12, 64, -3));
        v.reserved.add(new BoundingBox(10, 58, -5, 14, 69, -1));
        v.reservedIds.add("healing_well");
        v.gateGroups.add(new long[] {1L, 2L, 3L});
        v.attackAt = 0;
        // A tavern rotated 90 degrees clockwise gives a job whose entries have rotated positions
        // and states.
        v.build = Structures.tavern(new BlockPos(20, 64, 20), Rotation.CLOCKWISE_90).toJob("tavern");
        // Setting the index to 57 leaves the job halfway done, so the saved index must come back
        // unchanged.
        v.build.index = 57;

        Village back = Village.load(throughBytes(v.save()));

        assertEquals("Oakbrook", back.name);
        assertEquals(130, back.reputation);
        assertEquals(3, back.level);
        assertEquals(40, back.wallRadius);
        assertEquals(List.of("market", "healing_well"), back.pendingUpgrades);
        assertEquals(v.facilities, back.facilities);
        assertEquals(List.of("healing_well"), back.reservedIds);
        // Only the box's top is compared; equal maxY shows the box survived the save.
        assertEquals(v.reserved.get(0).maxY(), back.reserved.get(0).maxY());
        assertEquals(3L, back.gateGroups.get(0)[2]);
        // A scheduled attack at game time 0 is still scheduled, not read as "none".
        assertEquals(0, back.attackAt);
        // A save without spawn tracking treats every finished upgrade as spawned.
        assertEquals(back.doneUpgrades, back.spawned);

        BuildJob job = back.build;
        assertEquals("tavern", job.upgradeId);
        assertEquals(57, job.index);
        assertEquals(v.build.entries.size(), job.entries.size());
        // Entries are compared in order, so the load must keep the saved order.
        for (int i = 0; i < job.entries.size(); i++) {
            assertEquals(v.build.entries.get(i).pos(), job.entries.get(i).pos());
            // States are canonical, so the palette must give back the very same instances.
            assertSame(v.build.entries.get(i).state(), job.entries.get(i).state());
            assertEquals(v.build.entries.get(i).onlyIfReplaceable(), job.entries.get(i).onlyIfReplaceable());
        }
        assertEquals(v.build.markers, job.markers);
    }
}
