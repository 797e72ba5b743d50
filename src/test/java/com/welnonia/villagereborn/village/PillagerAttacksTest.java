/*
 * Plays pillager attacks on one village, using a fresh Host for each test. Setup opens and closes
 * the librarian's quest screen to found the village, then keeps the village nearest BELL within
 * 128 blocks. Tests start attacks either with the chat command or by calling PillagerAttacks.start
 * and tick directly. They set Village fields to choose the quest count or attack number, and check
 * chat, HUD text and the village's attack state. attackers turns the attack's stored entity ids
 * into live entities, and killWave and nextWave move to the next wave by removing those entities
 * before the village ticks.
 */
package com.welnonia.villagereborn.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class PillagerAttacksTest {

    /**
     * The bell position is the village centre for the nearest lookup, and the point that spawn
     * distances are measured from.
     */
    private static final BlockPos BELL = new BlockPos(0, 64, 0);
    private Host host;
    private Village village;

    /** A new game whose village exists: the librarian's quest screen was opened once. */
    @BeforeEach
    void villageFounded() {
        // A new host for each test keeps attacks, quest counts and block changes from carrying
        // over into other tests.
        host = new Host();
        host.start();
        host.run("sneak-use " + idOf("the Librarian"));
        host.run("close");
        village = VillageSavedData.get(level()).nearest(BELL, 128);
    }

    private static ServerLevel level() { return (ServerLevel) Minecraft.getInstance().level; }

    private String idOf(String name) {
        // Matches a list line where the name comes after two space-free tokens, and captures the
        // number after '#'.
        Matcher m = Pattern.compile("#(\\d+) \\S+ \\S+ " + name).matcher(host.run("list"));
        assertTrue(m.find(), name);
        return m.group(1);
    }

    private List<Entity> attackers() {
        // Ids the level no longer resolves are dropped, so attackers that have been killed or
        // discarded fall out of the list.
        return village.attack.attackers.stream().map(id -> level().getEntity(id)).filter(e -> e != null).toList();
    }

    /** Kills the wave as the player does, then lets the village tick (every 40 ticks). */
    private String killWave() {
        for (Entity e : attackers()) host.run("kill " + e.getId());
        return host.run("tick 40");
    }

    @Test
    void tenthQuestWarnsThenTheAttackComes() {
        // Set to nine so the quest completed below is the tenth, which should schedule the attack.
        village.questsCompleted = 9;
        String henry = idOf("the Librarian");
        // the offer is picked at random: make it the librarian's book quest
        level().getEntity(Integer.parseInt(henry)).getPersistentData().putString("vr_offer", "villagereborn:lost_books");
        host.run("sneak-use " + henry);
        assertTrue(host.run("look").contains("Pillagers attack after 1 more quests"));
        host.run("click Accept");
        host.run("give minecraft:book 3");
        host.run("sneak-use " + henry);
        String out = host.run("click Complete");
        // The warning comes with completing the tenth quest, and the attack is set to begin 30
        // seconds later.
        assertTrue(out.contains("[chat] [Honeymoor] Pillagers have been sighted! They attack in 30 seconds!"), out);
        host.run("sneak-use " + henry);
        // After the warning, the quest countdown starts again from ten.
        assertTrue(host.run("look").contains("Pillagers attack after 10 more quests"));
        host.run("close");

        // At 20 ticks a second, 30 seconds is 600 ticks, so 560 ticks stay short of it and the
        // next 40 reach it.
        assertFalse(host.run("tick 560").contains("Attack #"));
        out = host.run("tick 40");
        assertTrue(out.contains("Attack #1 has begun!") && out.contains("[action] Wave 1 of 1"), out);
    }

    @Test
    void commandStartsTheAttackNearAVillageOnly() {
        String out = host.run("say /villageattack");
        assertTrue(out.contains("[chat] [Honeymoor] Attack #1 has begun! Win it and the next quests give ×3 rewards!"), out);
        host.run("tick 40");
        // The bar has 20 marks, so all 20 filled reads as 100% while the whole first wave is
        // alive.
        assertTrue(host.run("look").contains("[hud] Pillager attack on Honeymoor\n[hud] [####################] 100%"));
        assertTrue(village.attack.bar.getPlayers().contains(Minecraft.getInstance().player));
        for (Entity e : attackers()) {
            // Squared distances are compared, so 48 * 48 = 2304 stands for a radius of 48 blocks.
            assertTrue(e.distanceToSqr(BELL.getCenter()) > 48 * 48, "from beyond the radius");
        }

        host.run("tp 500 64 500");
        // At 500 64 500 the player is about 707 blocks from the bell, which is well past the
        // 128-block search.
        assertTrue(host.run("say /villageattack").contains("[chat] There is no village within 128 blocks."));
    }

    @Test
    void killingEveryWaveWins() {
        village.attackCount = 2; // the third attack has two waves
        host.run("say /villageattack");
        host.run("tick 40");
        // One of the ten attackers is killed, so the next village tick should shrink the bar.
        host.run("kill " + attackers().get(0).getId());
        host.run("tick 40");
        // Each mark is 5%, so 18 filled marks out of 20 is 90%.
        assertTrue(host.run("look").contains("[hud] [##################--] 90%"), "9 of 10 left");

        // killWave returns what the tick printed, so clearing the first wave should bring the
        // second one's announcement.
        assertTrue(killWave().contains("[action] Wave 2 of 2"));
        String out = killWave();
        assertTrue(out.contains("[chat] [Honeymoor] Victory! The next 5 quests give ×3 rewards!"), out);
        String look = host.run("look");
        assertTrue(look.contains("Hero of the Village 20:00") && !look.contains("Pillager attack"), look);
        assertNull(village.attack);
        assertEquals(5, village.bonusQuests);
    }

    @Test
    void dyingInAnAttackWrecksHalfTheVillage() {
        // The 3 by 9 by 3 box holds 81 blocks; flag 2 sends each change to clients without
        // updating neighbours.
        BoundingBox forge = new BoundingBox(20, 64, 20, 22, 72, 22);
        for (int y = 64; y <= 72; y++) for (int x = 20; x <= 22; x++) for (int z = 20; z <= 22; z++)
            level().setBlock(new BlockPos(x, y, z), Blocks.STONE_BRICKS.defaultBlockState(), 2);
        // reserved and reservedIds are parallel lists, so the box and its id are added at the same
        // index.
        village.reserved.add(forge);
        village.reservedIds.add("forge");
        village.doneUpgrades.add("forge");
        village.facilities.put("forge", new BlockPos(21, 64, 21));

        host.run("say /villageattack");
        String out = host.run("die");
        // Dying while the attack runs makes the village fall at once, and the only wrecked site is
        // the forge.
        assertTrue(out.contains("[chat] [Honeymoor] The village has fallen! 1 buildings were wrecked."), out);
        assertNull(village.attack);
        // A wrecked site keeps its box, but its id gets the ruin: prefix.
        assertEquals(List.of("ruin:forge"), village.reservedIds);
        assertFalse(village.doneUpgrades.contains("forge") || village.facilities.containsKey("forge"));
        // The wrecked upgrade goes back into the pending list, so it can be built again.
        assertTrue(village.pendingUpgrades.contains("forge"));
        // Layers 64 to 68 are five layers of 9 blocks, so 45 if all stand; layers 69 to 72 are
        // four layers, so 36 if untouched.
        int foundation = 0, above = 0;
        for (int y = 64; y <= 72; y++) for (int x = 20; x <= 22; x++) for (int z = 20; z <= 22; z++) {
            boolean stands = level().getBlockState(new BlockPos(x, y, z)) == Blocks.STONE_BRICKS.defaultBlockState();
            if (y < 69 && stands) foundation++;
            if (y >= 69 && stands) above++;
        }
        assertEquals(45, foundation, "the bottom five layers stand");
        assertTrue(above < 36, "the rest is knocked down");
    }

    @Test
    void attackIsCalledOffWhenEveryoneLeaves() {
        host.run("say /villageattack");
        host.run("tp 0 64 150"); // beyond the village, within 200 blocks: the attack goes on without the bar
        host.run("tick 40");
        assertFalse(host.run("look").contains("Pillager attack"));
        assertTrue(village.attack != null);

        // 500 64 500 is farther than 200 blocks from the bell, so the next village tick should
        // drop the attack.
        host.run("tp 500 64 500");
        host.run("tick 40");
        assertNull(village.attack);
        // Coming back after the attack is dropped must not bring the bar back.
        host.run("tp 0 64 0");
        host.run("tick 40");
        assertFalse(host.run("look").contains("Pillager attack"));
    }

    /** Types in the current wave, by path. */
    private Map<String, Integer> roster() {
        // A TreeMap keeps the paths sorted; the equality checks against Map.of compare entries,
        // whatever their order.
        Map<String, Integer> counts = new TreeMap<>();
        for (Entity e : attackers()) counts.merge(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).getPath(), 1, Integer::sum);
        return counts;
    }

    private void nextWave() {
        // discard removes the entities without a death, and tick is called directly, so the next
        // wave spawns without going through the host.
        for (Entity e : attackers()) e.discard();
        PillagerAttacks.tick(level(), village);
    }

    @Test
    void wavesGrowEveryOtherAttackUpToFive() {
        ServerLevel level = level();
        int[] waves = new int[12];
        // attack is cleared after each start so that the next call begins a new attack; the
        // growing sequence relies on start advancing the village's attack count each time.
        for (int i = 0; i < waves.length; i++) {
            PillagerAttacks.start(level, village);
            waves[i] = village.attack.totalWaves;
            village.attack = null;
        }
        // Waves go up by one every second attack and stop at five: attack 5 gives 3 and attack 9
        // gives 5.
        assertEquals("[1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 5, 5]", Arrays.toString(waves));
    }

    @Test
    void rosterGrowsWithAttacksAndTheLastWaveBringsTheHeavies() {
        ServerLevel level = level();
        PillagerAttacks.start(level, village);
        // The first attack's only wave is five pillagers.
        assertEquals(Map.of("pillager", 5), roster());

        village.attack = null;
        village.attackCount = 4; // attack 5: three waves
        PillagerAttacks.start(level, village);
        assertEquals(Map.of("pillager", 9, "vindicator", 4, "witch", 1), roster());
        nextWave();
        assertEquals(Map.of("pillager", 10, "vindicator", 4, "witch", 1), roster());
        nextWave();
        // The pillager count goes up by one with each wave, and only the last wave adds ravagers
        // and an evoker.
        assertEquals(Map.of("pillager", 11, "vindicator", 4, "witch", 1, "ravager", 2, "evoker", 1), roster());

        village.attack = null;
        village.attackCount = 19; // attack 20: strength capped at 10, five waves
        PillagerAttacks.start(level, village);
        // Four more waves reach the fifth and last one, which is the wave the roster below
        // describes.
        for (int w = 1; w < 5; w++) nextWave();
        assertEquals(Map.of("pillager", 18, "vindicator", 9, "witch", 3, "ravager", 3, "evoker", 2), roster());
    }
}
