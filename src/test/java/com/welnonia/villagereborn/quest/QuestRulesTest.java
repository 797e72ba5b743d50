/*
 * Checks the rules behind quests through what the player sees. One test reads the HUD's distance
 * and compass direction back to a giver, one the cooldown shown in whole minutes, one which quests
 * a villager offers by profession and village level. A host is started before each test. Helpers
 * find a villager by job from the list output and join a screen's lines into one string.
 */
package com.welnonia.villagereborn.quest;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnonia.villagereborn.village.Village;
import com.welnonia.villagereborn.village.VillageSavedData;

import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The rules under the quest jobs, read where the player reads them. */
class QuestRulesTest {

    private Host host;

    @BeforeEach
    void start() {
        host = new Host();
        host.start();
    }

    private static ServerLevel level() { return (ServerLevel) Minecraft.getInstance().level; }

    private static ServerPlayer player() { return (ServerPlayer) Minecraft.getInstance().player; }

    /** The villager with that job ("Farmer"); names differ from game to game. */
    private Villager villager(String job) {
        // The id runs from the second character to the first space; the call throws if no villager
        // has that job.
        String line = host.run("list").lines().filter(l -> l.contains(" the " + job + " at (")).findFirst().orElseThrow();
        return (Villager) level().getEntity(Integer.parseInt(line.substring(1, line.indexOf(' '))));
    }

    private Village village() {
        return VillageSavedData.get(level()).getOrCreate(level(), villager("Farmer").blockPosition());
    }

    private String screenOf(String name) {
        host.run("sneak-use " + villager(name).getId());
        // Drops the 9-character "[screen] " prefix before joining the lines.
        return host.run("look").lines().filter(l -> l.startsWith("[screen] "))
                .map(l -> l.substring(9)).collect(Collectors.joining(" "));
    }

    @Test
    void theWayBackToTheGiverIsToldAsDistanceAndDirection() {
        Villager nell = villager("Farmer");
        QuestManager.quests(player()).active.add(new ActiveQuest(
                ResourceLocation.fromNamespaceAndPath("villagereborn", "desert_journey"),
                nell.getUUID(), nell.getName().getString(), village().center, 0, null));
        // Where the player stands from her; what the HUD says of the way to her.
        Object[][] cases = {{0, 50, "50 blocks north"}, {-35, 35, "49 blocks north-east"}, {-50, 0, "50 blocks east"},
                {-35, -35, "49 blocks south-east"}, {0, -50, "50 blocks south"}, {35, -35, "49 blocks south-west"},
                {50, 0, "50 blocks west"}, {35, 35, "49 blocks north-west"},
                {-124, 0, "100 blocks east"}, {-125, 0, "150 blocks east"}, {41, -100, "100 blocks south)"}, {42, -100, "100 blocks south-west"}};
        // Each row is the player's offset from the giver and the way back. Distances are floored
        // near 50, as 35 and 35 make 49.5 and show 49. Farther out they round to fifties: 124 is
        // 2.48 fifties and gives 100, while 125 is 2.5 and gives 150. Moving 41 blocks sideways
        // over 100 is 22.3° off south and stays plain south, and the ")" checks that nothing
        // follows. Moving 42 is 22.8° and turns to south-west, so the split lies at 22.5°.
        BlockPos at = nell.blockPosition();
        for (Object[] c : cases) {
            // Adding 0.5 puts the player at the centre of the block.
            host.run("tp " + (at.getX() + (int) c[0] + 0.5) + " 64 " + (at.getZ() + (int) c[1] + 0.5));
            host.run("tick 20");
            assertTrue(host.run("look").contains("[hud]    Return to " + nell.getName().getString() + " at 3 64 2 (" + c[2]), (String) c[2]);
        }
    }

    @Test
    void cooldownShowsMinutesRoundedUp() {
        // Each row is ticks left and the minutes shown: 1200 ticks make a minute, rounded up, so 1
        // and 1200 ticks show 1, 1201 shows 2 and 24000 shows 20.
        long[][] cases = {{1, 1}, {1200, 1}, {1201, 2}, {24000, 20}};
        for (long[] c : cases) {
            villager("Farmer").getPersistentData().putLong("vr_quest_cooldown", level().getGameTime() + c[0]);
            assertTrue(screenOf("Farmer").contains("Come back in " + c[1] + " min."), c[0] + " ticks");
        }
        // A cooldown that ends on the current tick counts as over, and the screen opens on Accept.
        villager("Farmer").getPersistentData().putLong("vr_quest_cooldown", level().getGameTime());
        assertTrue(screenOf("Farmer").startsWith("Accept"));
    }

    @Test
    void offersFollowProfessionAndVillageLevel() {
        // Each row: quest, villager, village level, whether it is offered.
        Object[][] cases = {
                {"lost_books", "Librarian", 0, true}, {"lost_books", "Farmer", 0, false},
                {"iron_for_steel", "Engineer", 0, true}, {"iron_for_steel", "Nitwit", 0, false},
                {"raider_bounty", "Nitwit", 0, false}, {"raider_bounty", "Nitwit", 1, true},
                {"hold_the_line", "Blacksmith", 1, false}, {"hold_the_line", "Blacksmith", 2, true}};
        for (Object[] c : cases) {
            Quest quest = QuestLoader.INSTANCE.get(ResourceLocation.fromNamespaceAndPath("villagereborn", (String) c[0]));
            // The player holds every other quest, so this one is the only thing the villager could offer.
            PlayerQuests pq = QuestManager.quests(player());
            // Cleared for each row, then filled with every other quest under random givers.
            pq.active.clear();
            for (Quest other : QuestLoader.INSTANCE.all()) {
                if (other != quest) pq.active.add(new ActiveQuest(other.id(), UUID.randomUUID(), "Someone", BlockPos.ZERO, 0, null));
            }
            // The rows show the level gate: raider_bounty is offered from level 1 and
            // hold_the_line from level 2.
            village().level = (int) c[2];
            String screen = screenOf((String) c[1]);
            // An offer shows its title followed by an opening quote; otherwise the villager says
            // there is no task.
            String expected = (boolean) c[3] ? quest.title() + " “" : "No task right now";
            assertTrue(screen.contains(" the " + c[1] + " " + expected), c[0] + " from " + c[1] + ": " + screen);
        }
    }
}
