/*
 * Checks the rules that village growth rests on. Three checks are pure: the reputation-to-level
 * table, how a blueprint turns its template inside its square, and that the wall ring is a closed
 * loop of edge-touching columns at its radius. Two more run a started game and check that the wall
 * moves out once a reserved building reaches past it. They share village(), which starts the host,
 * gets or creates the village at the bell, grants reputation and ticks in 20-tick steps until the
 * named upgrade is done.
 */
package com.welnonia.villagereborn.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.FixedWorld.BELL;

import com.welnonia.villagereborn.village.Upgrade;
import com.welnonia.villagereborn.village.Village;
import com.welnonia.villagereborn.village.VillageProgression;
import com.welnonia.villagereborn.village.VillageSavedData;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The rules the village's growth rests on (issue 7). */
class BuildRulesTest {

    @Test
    void reputationThresholdsAndLevels() {
        // Negative reputation stays at level 0, very large values stop at 15, and 130 falls within
        // level 3.
        assertEquals(0, Upgrade.levelFor(-5));
        assertEquals(3, Upgrade.levelFor(130));
        assertEquals(15, Upgrade.levelFor(99_999));
        // Each level's threshold is the first value of that level, and one below it still belongs
        // to the level before.
        for (int level = 1; level <= Upgrade.MAX_LEVEL; level++) {
            int rep = Upgrade.repForLevel(level);
            assertEquals(level, Upgrade.levelFor(rep));
            assertEquals(level - 1, Upgrade.levelFor(rep - 1), "just under " + rep);
        }
        assertEquals(20, Upgrade.repForLevel(1));
        assertEquals(2400, Upgrade.repForLevel(15));
        // There is no threshold past level 15, which is reported as -1.
        assertEquals(-1, Upgrade.repForLevel(16));
    }

    @Test
    void blueprintTurnsTheTemplateWithinItsFootprint() {
        // Template (1, 2, 0) of a 5-wide blueprint at (10, 64, 20), a quarter turn at a time.
        Map<Rotation, BlockPos> expected = Map.of(Rotation.NONE, new BlockPos(11, 66, 20), Rotation.CLOCKWISE_90, new BlockPos(14, 66, 21),
                Rotation.CLOCKWISE_180, new BlockPos(13, 66, 24), Rotation.COUNTERCLOCKWISE_90, new BlockPos(10, 66, 23));
        for (Rotation rotation : Rotation.values()) {
            Blueprint b = new Blueprint(new BlockPos(10, 64, 20), 5, rotation);
            // Read from the expected table: with no turn the offset is simply added, (11, 66, 20).
            // A clockwise quarter turn sends x to 4 - z and z to x, giving (14, 66, 21). A half
            // turn gives (13, 66, 24) and a counter-clockwise turn (10, 66, 23).
            assertEquals(expected.get(rotation), b.at(1, 2, 0), rotation.name());
            Set<BlockPos> cells = new HashSet<>();
            for (int x = 0; x < 5; x++) {
                for (int z = 0; z < 5; z++) {
                    BlockPos p = b.at(x, 0, z);
                    // Whatever the turn, every template column must land in x 10 to 14 and z 20 to
                    // 24.
                    assertTrue(p.getX() >= 10 && p.getX() < 15 && p.getZ() >= 20 && p.getZ() < 25, rotation + " " + p);
                    cells.add(p);
                }
            }
            assertEquals(25, cells.size(), rotation.name()); // each template column on a column of its own
        }
    }

    @Test
    void ringColumnsCloseFaceToFace() {
        BlockPos center = new BlockPos(7, 0, -3);
        // Radii from a small ring to a very large one.
        for (int radius : List.of(5, 24, 45, 110)) {
            List<BlockPos> ring = RingBuilder.ringColumns(center, radius);
            // No column appears twice.
            assertEquals(ring.size(), new HashSet<>(ring).size());
            for (int i = 0; i < ring.size(); i++) {
                BlockPos a = ring.get(i), b = ring.get((i + 1) % ring.size()); // the last with the first too
                // Neighbours, including the last with the first, differ by one step along x or
                // along z, never diagonally, so the ring has no gaps.
                assertEquals(1, Math.abs(a.getX() - b.getX()) + Math.abs(a.getZ() - b.getZ()), radius + ": " + a + " " + b);
                // Every column stays within 1.5 blocks of the true circle of that radius.
                assertTrue(Math.abs(Math.sqrt(a.distSqr(center)) - radius) < 1.5, radius + ": " + a);
            }
        }
    }

    /** The village of a new game, given {@code rep} reputation and ticked until {@code upgrade} is done. */
    private static Village village(Host h, int rep, String upgrade) {
        // Starts a new game on each call; the level is then read through the client instance.
        h.start();
        ServerLevel level = (ServerLevel) Minecraft.getInstance().level;
        Village v = VillageSavedData.get(level).getOrCreate(level, BELL);
        VillageProgression.addReputation(level, v, rep);
        // Gives up after 20000 ticks and returns the village anyway, so the caller's assertions
        // are what fail if the upgrade never finishes.
        for (int t = 0; t < 20000 && !v.doneUpgrades.contains(upgrade); t += 20) h.run("tick 20");
        return v;
    }

    @Test
    void aNewFenceStaysUntilABuildingReservedAfterItReachesPast() {
        Host h = new Host();
        Village v = village(h, 200, "wooden_fence"); // level 4: the fence is the last upgrade
        assertTrue(RingBuilder.wallBuilt(v));
        int r = v.wallRadius;
        // With nothing reserved past the wall, 400 ticks pass with the radius unchanged.
        assertFalse(h.run("tick 400").contains("outgrown"));
        assertEquals(r, v.wallRadius);
        // A reserved box from the wall radius to 4 blocks beyond it, with an id of its own, is
        // what makes the wall move out.
        v.reserved.add(new BoundingBox(r, 60, 0, r + 4, 70, 4));
        v.reservedIds.add("forge");
        assertTrue(h.run("tick 200").contains("The village has outgrown its wall; the wall moves out."));
        assertTrue(v.wallRadius > r);
        // The regex keeps the id before the first villager entry in the list. Screen lines are
        // then joined so the building name reads as one line.
        String screen = (h.run("sneak-use " + h.run("list").replaceAll("(?s).*?#(\\d+) minecraft:villager.*", "$1")) + h.run("look"))
                .replace("\n[screen] ", " ");
        // The screen must show the translated name, never a raw translation key.
        assertTrue(screen.contains("Building: Wall Expansion") && !screen.contains("villagereborn."), screen);
    }

    @Test
    void theGatePostsGoWhenTheWallMovesOut() {
        Host h = new Host();
        Village v = village(h, 560, "fortified_gates"); // level 7: the stone wall, then the fortified gates
        // Keeps the first and last entry of each gate group, unpacked from longs into positions.
        List<BlockPos> posts = v.gateGroups.stream().flatMap(g -> Stream.of(g[0], g[g.length - 1])).map(BlockPos::of).toList();
        v.reserved.add(new BoundingBox(v.wallRadius, 60, 0, v.wallRadius + 4, 70, 4));
        v.reservedIds.add("forge");
        // Ticks until the host reports the move, for at most 20000 ticks.
        for (int t = 0; t < 20000 && !h.run("tick 20").contains("The wall has been moved out."); t += 20) { }
        for (BlockPos p : posts) {
            // After the move, every post column from y 64 to 71 must be air.
            for (int y = 64; y <= 71; y++) assertTrue(Minecraft.getInstance().level.getBlockState(p.atY(y)).isAir(), p.atY(y)::toString);
        }
    }
}
