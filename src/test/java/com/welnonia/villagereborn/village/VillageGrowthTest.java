/*
 * Plays village growth through Host. game starts a fresh host and grants reputation, through
 * VillageProgression.addReputation, to the village at BELL, which getOrCreate makes if needed.
 * Tests tick until a condition on the first saved village holds, then check chat, pending
 * upgrades, placed blocks and entities. The nested GrownVillage class shares one host, grown from
 * one large grant until the wizard tower upgrade exists, so its tests see and change the same
 * world. Its helpers find a reserved site's box through the parallel reserved and reservedIds
 * lists, and add up container contents inside that box.
 */
package com.welnonia.villagereborn.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.FixedWorld.BELL;

import com.welnonia.villagereborn.build.BuildJob;
import com.welnonia.villagereborn.build.RingBuilder;
import com.welnonia.villagereborn.entity.VillageArcher;
import com.welnonia.villagereborn.entity.VillageGuard;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import standin.Host;

/** The village grows (issue 7), played through the host; reputation comes as a quest hand-in gives it. */
class VillageGrowthTest {

    private static Host game(int rep) {
        Host h = new Host();
        h.start();
        grant(h, rep);
        return h;
    }

    private static String grant(Host h, int rep) {
        // grant returns what the host prints for an empty command, which includes the chat caused
        // by the reputation grant.
        VillageProgression.addReputation(level(), VillageSavedData.get(level()).getOrCreate(level(), BELL), rep);
        return h.run("");
    }

    private static ServerLevel level() {
        return (ServerLevel) Minecraft.getInstance().level;
    }

    private static Village v(Host h) {
        // Reads the first village in the saved data, whatever the host is, so it relies on only
        // one village existing.
        return VillageSavedData.get(level()).all().get(0);
    }

    /** Ticks until {@code done}, at most {@code max} ticks; returns what was printed. */
    private static String tickUntil(Host h, BooleanSupplier done, int max) {
        StringBuilder out = new StringBuilder();
        // Checks done before each 20-tick step, so up to max more ticks run after the first check;
        // the printed output is kept for the failure message.
        for (int t = 0; t < max && !done.getAsBoolean(); t += 20) out.append(h.run("tick 20"));
        assertTrue(done.getAsBoolean(), () -> "not within " + max + " ticks:\n" + out);
        return out.toString();
    }

    private static Block block(Host h, BlockPos p, int y) {
        // atY swaps in the given height, so callers can read different layers of one column.
        return level().getBlockState(p.atY(y)).getBlock();
    }

    @Test
    void reputationRaisesSeveralLevelsAndTellsPlayersNearby() {
        Host h = game(0);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr")); // the ids stay those of every other machine
        String chat;
        try {
            chat = grant(h, 130);
        } finally {
            Locale.setDefault(locale);
        }
        // A single grant of 130 crosses several levels, and the messages for the first and third
        // levels both arrive in the same output.
        assertTrue(chat.contains("is now level 1! Unlocked: Path Lanterns, Bigger Farms") && chat.contains("is now level 3!"), chat);
        assertEquals(List.of("path_lanterns", "bigger_farms", "iron_golem", "guards", "healing_well", "market"), v(h).pendingUpgrades);
        h.run("tp 170 64 0");
        // At 170 blocks the player is past the 160-block range and gets no level message, even
        // though the grant still counts.
        assertFalse(grant(h, 300).contains("level")); // beyond 160 blocks
        // The upgrade is queued twice by level 6, once per house site.
        assertEquals(2, v(h).pendingUpgrades.stream().filter("big_houses"::equals).count()); // level 6
    }

    @Test
    void aBuildingGoesUpBlockByBlockWithAVillagerAtWork() {
        Host h = game(120);
        String out = tickUntil(h, () -> v(h).build != null && v(h).build.upgradeId.equals("bigger_farms"), 400);
        assertTrue(out.contains("Construction of Bigger Farms has begun."), out);
        Map<BlockPos, Block> was = new HashMap<>();
        // Records the block at each spot the job will fill, so placements can be told apart from
        // the original blocks afterwards.
        v(h).build.entries.forEach(e -> was.put(e.pos(), block(h, e.pos(), e.pos().getY())));
        h.run("tick 40");
        long placed = was.keySet().stream().filter(p -> block(h, p, p.getY()) != was.get(p)).count();
        // A villager at work should place between 1 and 20 blocks in 40 ticks.
        assertTrue(placed >= 1 && placed <= 20, "placed in 40 ticks: " + placed);
        // (?s) lets .* span lines; the look output must show a "Building the ...!" line, an
        // optional bubble tag, then a percentage.
        out = tickUntil(h, () -> h.run("look").matches("(?s).*Building the [^!]+!\\s*(\\[bubble[^]]*] )?\\d+%.*"), 1200);
        assertTrue((out + tickUntil(h, () -> v(h).has(Upgrade.MARKET), 2000)).contains("Bigger Farms is finished!"));
        // Example: at game time 1234, 1234 % 100 is 34, so 65 ticks reach 1299 and the single tick
        // below lands on 1300.
        h.run("tick " + (99 - level().getGameTime() % 100)); // a job that ends on a tick a builder is sent on
        // A one-entry job puts a fence beside the bell under the wall_expansion id, so that job
        // finishes on that one tick.
        v(h).build = new BuildJob("wall_expansion", List.of(new BuildJob.Entry(BELL.offset(9, 0, 9), Blocks.OAK_FENCE.defaultBlockState(), false)), Map.of());
        out = h.run("tick 1");
        assertTrue(out.contains("The wall has been moved out.") && !out.contains("error"), out);
    }

    @Test
    void aCrowdedBuildingIsTornDownAndBuiltAgainElsewhere() {
        Host h = game(120);
        tickUntil(h, () -> v(h).has(Upgrade.MARKET), 3000);
        BlockPos well = v(h).facilities.get("well");
        BoundingBox box = v(h).reserved.get(v(h).reservedIds.indexOf("healing_well"));
        // Puts planks four blocks past the well site's east edge, on the row of the well's z.
        h.run("setblock " + (box.maxX() + 4) + " 64 " + well.getZ() + " minecraft:oak_planks"); // a house grows beside it
        // Waits for the well facility to be recorded at a new position, which only happens after
        // the rebuild.
        String out = tickUntil(h, () -> v(h).facilities.containsKey("well") && !well.equals(v(h).facilities.get("well")), 2000);
        assertTrue(out.contains("Healing Well is crowded by houses and will be rebuilt elsewhere."), out);
        assertTrue(out.contains("Healing Well is finished!") && !v(h).reserved.contains(box), out);
        // The old well block is cleared to air once the well has been rebuilt elsewhere.
        assertEquals(Blocks.AIR, block(h, well, well.getY()));
    }

    /** One village grown to the top level; the test that kills defenders runs last. */
    @Nested
    @TestInstance(TestInstance.Lifecycle.PER_CLASS)
    @TestMethodOrder(MethodOrderer.OrderAnnotation.class)
    class GrownVillage {
        /**
         * With one instance per class, these fields are set once in grow and kept across every
         * test in GrownVillage.
         */
        Host h;
        String growth;
        Village v;

        @BeforeAll
        void grow() {
            h = game(2400);
            // Growth runs for up to 60000 ticks and its whole output is kept for the tests to
            // search.
            growth = tickUntil(h, () -> v(h).has(Upgrade.WIZARD_TOWER), 60000);
            v = v(h);
        }

        AABB box(String id) {
            BoundingBox b = v.reserved.get(v.reservedIds.indexOf(id));
            // BoundingBox corners are inclusive and AABB maxima are exclusive, so each max gets 1
            // to cover the last block.
            return new AABB(b.minX(), b.minY(), b.minZ(), b.maxX() + 1, b.maxY() + 1, b.maxZ() + 1);
        }

        /** The names of the mobs in {@code box}, sorted. */
        String mobs(AABB box) {
            return level().getEntitiesOfClass(Mob.class, box).stream().map(m -> m.getType().getDescription().getString()).sorted().toList().toString();
        }

        Map<Item, Integer> stock(String id) {
            Map<Item, Integer> items = new HashMap<>();
            AABB b = box(id);
            // Goes through each whole block position inside the box and adds up slot counts by
            // item, across every container block entity found.
            for (int x = (int) b.minX; x < b.maxX; x++) for (int y = (int) b.minY; y < b.maxY; y++) for (int z = (int) b.minZ; z < b.maxZ; z++) {
                if (level().getBlockEntity(new BlockPos(x, y, z)) instanceof Container c) {
                    for (int i = 0; i < c.getContainerSize(); i++) items.merge(c.getItem(i).getItem(), c.getItem(i).getCount(), Integer::sum);
                }
            }
            return items;
        }

        List<Mob> defenders() {
            // Looks within the village radius horizontally and 24 blocks up and down from the
            // bell, and keeps only guards and archers.
            return level().getEntitiesOfClass(Mob.class, new AABB(BELL).inflate(v.radius(), 24, v.radius()),
                    m -> m instanceof VillageGuard || m instanceof VillageArcher);
        }

        @Test
        void instantUpgradesStandByTheBell() {
            assertTrue(growth.contains("[" + v.name + "] Alarm Bell is ready!") && v.has(Upgrade.ALARM_BELL));
            // The two replace calls remove Villager entries from the middle and the end of the
            // sorted list, leaving only the defenders.
            assertEquals("[Iron Golem, Iron Sentinel, Village Archer, Village Archer, Village Guard, Village Guard]",
                    mobs(new AABB(BELL).inflate(5, 2, 5)).replace("Villager, ", "").replace(", Villager]", "]"));
        }

        @Test
        void everyStructureAndTheDockGetASiteOfTheirOwn() {
            assertEquals(20, v.reserved.size(), v.reservedIds::toString); // the 18 structures, big houses twice, and the dock
            for (String id : v.reservedIds) {
                String name = Upgrade.byId(id).displayName;
                assertTrue(growth.contains("Construction of " + name + " has begun.") && growth.contains(name + " is finished!"), name);
            }
            // Each box must intersect only itself, so no two reserved sites overlap.
            v.reserved.forEach(a -> assertEquals(1, v.reserved.stream().filter(a::intersects).count(), a::toString));
            BlockPos dock = v.reserved.get(v.reservedIds.indexOf("fishing_dock")).getCenter();
            // The dock's centre column must be planks at 64 over water at 63.
            assertTrue(block(h, dock, 64) == Blocks.SPRUCE_PLANKS && block(h, dock, 63) == Blocks.WATER, dock::toString);
        }

        @Test
        void lanternsWallAndGatehouses() {
            assertTrue(block(h, new BlockPos(-44, 0, -1), 64) == Blocks.OAK_FENCE && block(h, new BlockPos(-44, 0, -1), 65) == Blocks.LANTERN);
            assertTrue(growth.contains("The wall has been moved out.") && RingBuilder.enclosingRadius(v) <= v.wallRadius, growth);
            List<Long> gaps = v.gateGroups.stream().flatMap(g -> Arrays.stream(g, 1, g.length - 1).boxed()).toList(); // between the posts
            // The wall column at each ring position is checked at ground level.
            for (BlockPos c : RingBuilder.ringColumns(BELL, v.wallRadius)) {
                Block b = block(h, c, 64);
                // Gate gaps are open at 64 with stone bricks above at 69; every other column must
                // be a wall block.
                assertTrue(gaps.contains(c.asLong()) ? b == Blocks.AIR && block(h, c, 69) == Blocks.STONE_BRICKS // open under the lintel
                        : b == Blocks.STONE_BRICKS || b == Blocks.CHISELED_STONE_BRICKS, c + " " + b);
            }
            // Counts guards more than 10 blocks from the bell (squared distance over 100) that
            // stand on path blocks.
            assertEquals(3, defenders().stream().filter(g -> g instanceof VillageGuard && g.distanceToSqr(BELL.getCenter()) > 100
                    && block(h, g.blockPosition(), 63) == Blocks.DIRT_PATH).count()); // at three of the gates
        }

        @Test
        void finishedBuildingsBringTheirPeopleAndStock() {
            // The recorded position of each facility must fall inside the box of the building it
            // belongs to.
            PillagerAttacks.FACILITY_OF.forEach((id, f) -> assertTrue(box(id).contains(v.facilities.get(f).getCenter()), f));
            for (String id : List.of("library", "temple", "castle", "fishing_dock", "big_houses")) assertEquals("[Villager]", mobs(box(id)), id);
            assertEquals("[Villager, Villager]", mobs(box("market")));
            assertEquals("[Horse, Horse]", mobs(box("stable")));
            assertEquals("[Chicken, Chicken, Chicken, Cow, Cow, Pig, Pig, Sheep, Sheep]", mobs(box("animal_barn")));
            assertEquals("[Bee, Bee, Bee]", mobs(box("bee_garden")));
            assertEquals(2, stock("stable").get(Items.SADDLE));
            assertEquals(32, stock("barracks").get(Items.ARROW));
            assertEquals(2, stock("fishing_dock").get(Items.OAK_BOAT));
            h.run("tp 5 64 5");
            String list = h.run("list");
            assertTrue(list.matches("(?s).*minecraft:villager Chief \\w+ at.*"), list);
            // replaceAll keeps only the captured id of the librarian's list line, which the trades
            // command then uses.
            assertTrue(h.run("trades " + list.replaceAll("(?s).*#(\\d+) \\S+ \\w+ the Librarian.*", "$1")).contains("32 Emerald + 1 Book -> 1 Enchanted Book"));
        }

        String visit(String facility) {
            BlockPos f = v.facilities.get(facility);
            h.run("tp " + f.getX() + " " + f.getY() + " " + f.getZ());
            h.run("tick 40");
            return h.run("look");
        }

        @Test
        void facilitiesTendPlayersNearThem() {
            // This relies on the given pickaxe landing in the main hand, which the next line
            // reads.
            h.run("give villagereborn:steel_pickaxe");
            ItemStack pick = Minecraft.getInstance().player.getMainHandItem();
            // The pickaxe starts at damage 100, so the forge visit below should take it down to
            // 90.
            pick.setDamageValue(100);
            for (String[] gift : new String[][] {{"well", "Regeneration"}, {"tavern", "Strength"}, {"castle", "Hero of the Village"},
                    {"temple", "Resistance"}, {"wizard", "Night Vision"}}) {
                // Each effect must be absent before its visit, which shows that the visit is what
                // grants it.
                assertFalse(h.run("look").contains(gift[1]), gift[0]);
                assertTrue(visit(gift[0]).contains(gift[1]), gift[0]);
            }
            assertTrue(h.run("look").contains("[hud] Speed "));
            visit("forge");
            assertEquals(90, pick.getDamageValue());
        }

        @Test
        void theAlarmBellLightsUpMonstersAndCallsTheDefenders() {
            h.run("tp 5 64 5");
            String out = h.run("spawn minecraft:creeper 9 64 9") + h.run("spawn minecraft:zombie 12 64 12") + h.run("tick 40");
            assertTrue(out.contains("[action] [" + v.name + "] The alarm bell rings! Monsters in the village!"), out);
            // Every defender goes after the zombie rather than the creeper.
            defenders().forEach(d -> assertEquals("Zombie", d.getTarget().getName().getString()));
            assertFalse((h.run("spawn minecraft:zombie -9 64 -9") + h.run("tick 80")).contains("alarm")); // once a siege
            // Kills every monster within 20 blocks so the tests that follow start without them.
            level().getEntitiesOfClass(Monster.class, new AABB(BELL).inflate(20)).forEach(m -> h.run("kill " + m.getId()));
        }

        /** Right-clicks the block at {@code p} and looks. */
        String open(BlockPos p) {
            return h.run("use-block " + p.getX() + " " + p.getY() + " " + p.getZ()) + h.run("look");
        }

        @Test
        @Order(Integer.MAX_VALUE)
        void dailyStockAndBarracksReinforcements() {
            assertTrue(open(BELL).contains("is minecraft:bell; it does not open."));
            // put returns the old mine position, which is put back after the check.
            BlockPos minePos = v.facilities.put("mine", new BlockPos(600, 64, 0)); // a producer in an unloaded chunk: no one is stocked
            int bread = stock("windmill").getOrDefault(Items.BREAD, 0);
            // Jumps to the start of the next day: day time 30000 gives 30000 / 24000 = 1, so the
            // time is set to 48000.
            h.run("time " + (level().getDayTime() / 24000 + 1) * 24000);
            h.run("tick 400");
            assertEquals(bread, stock("windmill").getOrDefault(Items.BREAD, 0));
            v.facilities.put("mine", minePos);
            h.run("give minecraft:emerald 40");
            assertTrue(open(v.facilities.get("bank")).contains("[container]   (empty)"));
            assertEquals("Put 40 [Emerald] into the container.\nSteve has no [Emerald].\n",
                    h.run("put minecraft:emerald 40") + h.run("put minecraft:emerald"));
            Map<Item, Integer> bakery = stock("windmill"), mine = stock("mine"), apiary = stock("bee_garden");
            h.run("time " + (level().getDayTime() / 24000 + 1) * 24000);
            for (int pass = 0; pass < 2; pass++) { // the second pass is the same day: nothing more
                h.run("tick 200");
                // The 40 emeralds put in show as 42 after the new day.
                assertTrue(open(v.facilities.get("bank")).contains("[container]   42 Emerald\n"));
                assertTrue(open(v.facilities.get("bakery")).contains(" Bread\n"));
                assertEquals(bakery.getOrDefault(Items.BREAD, 0) + 16, stock("windmill").get(Items.BREAD));
                assertEquals(apiary.get(Items.HONEY_BOTTLE) + 3, stock("bee_garden").get(Items.HONEY_BOTTLE));
                assertTrue(stock("mine").get(Items.RAW_IRON) > mine.getOrDefault(Items.RAW_IRON, 0));
            }
            List<Mob> before = defenders();
            assertEquals(9, before.size());
            // Kills four of the defenders more than 10 blocks from the bell, leaving five of the
            // nine.
            before.stream().filter(d -> d.distanceToSqr(BELL.getCenter()) > 100).limit(4).forEach(d -> h.run("kill " + d.getId()));
            for (int round = 0; round < 2; round++) { // one more every 150 s, up to six
                // Ticks to the next multiple of 3000, which is 150 seconds at 20 ticks a second.
                h.run("tick " + (3000 - level().getGameTime() % 3000));
                assertEquals(6, defenders().size());
            }
            // Only the defender that is new since the kills is compared, and it must stand at the
            // barracks.
            assertEquals(List.of(v.facilities.get("barracks")), defenders().stream().filter(d -> !before.contains(d)).map(Mob::blockPosition).toList());
        }
    }
}
