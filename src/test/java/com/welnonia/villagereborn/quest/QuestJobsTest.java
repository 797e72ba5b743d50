/*
 * Drives each quest job end to end through a host that is started before every test. Player
 * actions go in as text commands, and chat, HUD, screen and action lines come back as text to
 * match. Helpers find a villager by the job in its list line, put a quest straight into the
 * player's list as if accepted, plant an offer on a villager, spawn mobs and open a villager's
 * screen. The tests cover offering and accepting, kill, fetch and explore progress, hand-in
 * rewards, abandoning, a giver's death, the village bar and saving.
 */
package com.welnonia.villagereborn.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnonia.villagereborn.network.QuestActionPayload;
import com.welnonia.villagereborn.village.Village;
import com.welnonia.villagereborn.village.VillageSavedData;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Each quest job, tried through the host as a player would. */
class QuestJobsTest {

    private Host host;

    @BeforeEach
    void start() {
        // A new host and game for each test, so quests and cooldowns from one test are not seen by
        // the next.
        host = new Host();
        host.start();
    }

    private static ServerLevel level() { return (ServerLevel) Minecraft.getInstance().level; }

    private static ServerPlayer player() { return (ServerPlayer) Minecraft.getInstance().player; }

    /** The villager with that job ("Farmer"), or the baby (""): names differ from game to game. */
    private int id(String job) {
        // A job's line reads " the Farmer at (", while a baby's villager line has no " the " at
        // all. The first matching line is used, and the call throws if none matches.
        String line = host.run("list").lines().filter(l -> l.contains("minecraft:villager")
                && (job.isEmpty() ? !l.contains(" the ") : l.contains(" the " + job + " at (")))
                .findFirst().orElseThrow();
        // The id runs from the second character to the first space.
        return Integer.parseInt(line.substring(1, line.indexOf(' ')));
    }

    private Villager villager(String job) { return (Villager) level().getEntity(id(job)); }

    private String name(String job) { return villager(job).getName().getString(); }

    private Village village() {
        // The village is found from the farmer's position, so every test that calls this needs a
        // farmer in the world.
        return VillageSavedData.get(level()).getOrCreate(level(), villager("Farmer").blockPosition());
    }

    /** As if the player had taken the quest from the giver. */
    private ActiveQuest take(String path, String giver, int progress) {
        // Built straight into the player's active list, which skips the screen, the offer and the
        // three-quest limit.
        ActiveQuest q = new ActiveQuest(ResourceLocation.fromNamespaceAndPath("villagereborn", path),
                villager(giver).getUUID(), name(giver), village().center, progress, null);
        QuestManager.quests(player()).active.add(q);
        return q;
    }

    private void offer(String giver, String path) {
        // The "vr_offer" key in the villager's persistent data fixes which quest it offers.
        villager(giver).getPersistentData().putString("vr_offer", "villagereborn:" + path);
    }

    private int spawn(String what) {
        String out = host.run("spawn minecraft:" + what);
        // Reads the new entity's id between "#" and " at " in the spawn output.
        return Integer.parseInt(out.substring(out.indexOf('#') + 1, out.indexOf(" at ")));
    }

    private String sneakUse(String job) {
        // Sneak-using opens the villager's screen, and look then prints it.
        return host.run("sneak-use " + id(job)) + host.run("look");
    }

    @Test
    void screenShowsTheOfferAndKeepsItAndABabyHasNone() {
        // The empty job picks the baby, which answers with a line of speech instead of an offer.
        String kid = sneakUse("");
        assertTrue(kid.contains(name("") + "] I'm just a kid! Ask my"), kid);

        String first = sneakUse("Librarian");
        for (String part : new String[] {"[screen] " + name("Librarian"), "Objective: ", "Reward: ", "Village: ", "[screen] Accept"}) {
            assertTrue(first.contains(part), first);
        }
        host.run("close");
        // The fourth screen line is the quest title. It must come back unchanged after the screen
        // is closed and reopened, so the offer is kept.
        String title = first.lines().filter(l -> l.startsWith("[screen] ")).toList().get(3);
        assertTrue(sneakUse("Librarian").contains(title + "\n"), title);
    }

    @Test
    void acceptTracksTheQuestLocatesExploreTargetsAndRefusesAFourth() {
        // Planted offers fix the three quests: a biome to explore, a zombie hunt and an outpost to
        // find.
        offer("Farmer", "desert_journey");
        offer("Engineer", "zombie_hunt");
        offer("Blacksmith", "scout_outpost");
        sneakUse("Farmer");
        assertTrue(host.run("click Accept").contains("[action] Quest accepted: Desert Journey"));
        for (String giver : new String[] {"Engineer", "Blacksmith"}) {
            sneakUse(giver);
            host.run("click Accept");
        }
        String look = host.run("look");
        // The farmer states the rough distance to the desert, and the HUD lists the engineer's
        // quest and the way to the outpost.
        assertTrue(look.contains(name("Farmer") + "] They say it's about 300"), look);
        assertTrue(look.contains("[hud] ▶ Night Terrors — " + name("Engineer")), look);
        assertTrue(look.contains("[hud]    Find the pillager outpost: about 250 blocks to the north-east"), look);

        // With three quests held, Accept is greyed out, and even an action-0 packet sent straight
        // to the server leaves the count at three.
        assertTrue(sneakUse("Librarian").contains("[screen] Accept (greyed out)"));
        PacketDistributor.sendToServer(new QuestActionPayload(id("Librarian"), 0));
        host.run("tick");
        assertEquals(3, QuestManager.quests(player()).active.size());
    }

    @Test
    void killsCountByTypeTagAndNearTheVillage() {
        ActiveQuest zombies = take("zombie_hunt", "Engineer", 0);
        ActiveQuest raiders = take("raider_bounty", "Librarian", 0);
        ActiveQuest defend = take("hold_the_line", "Nitwit", 0);
        String out = ""; // the far zombie is 70 blocks out, the last one dies by no one's hand
        for (String s : new String[] {"zombie 5 64 5", "pillager 5 64 5", "zombie 70 64 0", "pig 5 64 5"}) {
            out += host.run("kill " + spawn(s));
        }
        ((LivingEntity) level().getEntity(spawn("zombie 8 64 8"))).die(DamageSource.generic());
        // Worked from the counts: the hunt counts both zombies the player killed, near and far.
        // The bounty counts only the pillager. The defence counts the zombie and the pillager near
        // the village. The zombie killed by a generic damage source counts for none.
        assertEquals(2, zombies.progress, out);
        assertEquals(1, raiders.progress, out);
        assertEquals(2, defend.progress, out);
        // Each counted kill prints that quest's progress as an action line.
        assertTrue(out.contains("[action] Raider Bounty: 1/3"), out);
        host.run("tick 20");
        assertTrue(host.run("look").contains("[hud]    Defeat 5 Zombie (2/5)"));
    }

    @Test
    void fetchCountsTheInventoryAndExploreFindsBiomeAndStructure() {
        take("lost_books", "Librarian", 0);
        take("desert_journey", "Farmer", 0);
        take("scout_outpost", "Blacksmith", 0);
        // Fetch progress is the book count in the inventory: 2 shows as 2 of 3, and a third book
        // makes the quest ready to hand in.
        host.run("give minecraft:book 2");
        host.run("tick 20");
        assertTrue(host.run("look").contains("[hud]    Bring 3 × Book (you have 2)"));
        host.run("give minecraft:book");
        host.run("tick 20");
        assertTrue(host.run("look").contains("[hud]    Done! Hand it in to " + name("Librarian")));

        String farmer = name("Farmer");
        // The desert and the outpost lie near these points in this world; 40 ticks give the
        // explore check time to run after each teleport.
        host.run("tp 320 64 2");
        String desert = host.run("tick 40");
        assertTrue(desert.contains("[chat] You found Desert! Return to " + farmer + " to claim your reward."), desert);
        host.run("tp 180 64 -175");
        String outpost = host.run("tick 40");
        assertTrue(outpost.contains("[chat] You found the pillager outpost!"), outpost);
    }

    @Test
    void aReadyGiverWalksOverAndCallsOnce() {
        take("lost_books", "Librarian", 0);
        host.run("give minecraft:book 3");
        // The player stands 12 blocks out, holding the three books.
        host.run("tp 12 64 12");
        host.run("tick 40");
        assertTrue(host.run("look").contains(name("Librarian") + "] You did it, Steve! I'm"));
        // 440 ticks later the call has not been repeated.
        host.run("tick 440");
        assertFalse(host.run("look").contains("You did it"));
    }

    @Test
    void handInTakesItemsGivesTripledRewardsAndStartsTheCooldown() {
        // The bounty starts at its full 3 and the hunt at 4 of its 5, so only the hunt's Complete
        // is greyed out.
        take("raider_bounty", "Blacksmith", 3);
        take("lost_books", "Librarian", 0);
        take("zombie_hunt", "Engineer", 4);
        // The village has one bonus quest left, which the tripled reward uses up, leaving 0 at the
        // end.
        village().bonusQuests = 1;
        sneakUse("Engineer");
        assertTrue(host.run("click Complete").contains("greyed out"));

        sneakUse("Blacksmith");
        assertTrue(host.run("click Complete").contains("Quest complete: Raider Bounty! You received 24 emeralds"));
        host.run("give minecraft:book 5");
        sneakUse("Librarian");
        host.run("click Complete");
        // Of five books three are taken and two remain, and the emeralds stay at 24, so the books
        // quest pays no emeralds.
        assertEquals(24, player().getInventory().countItem(Items.EMERALD));
        assertEquals(2, player().getInventory().countItem(Items.BOOK));
        assertEquals(4, player().getInventory().countItem(Items.BREAD));
        assertEquals(20, player().totalExperience);
        assertEquals(75 + 12, village().reputation);
        assertEquals(0, village().bonusQuests);
        // After the hand-in, the screen shows the giver's cooldown of 20 minutes.
        assertTrue(host.run("look").contains("[screen] Thanks again for your help! Come back in\n[screen] 20 min."));
    }

    @Test
    void abandonByButtonAndCommand() {
        take("desert_journey", "Farmer", 0);
        take("zombie_hunt", "Engineer", 2);
        String list = host.run("say /quests");
        // The list shows the count against the limit of 3 and numbers quests from 1.
        assertTrue(list.contains("[chat] Active quests (2/3):\n[chat] 1. Desert Journey (" + name("Farmer") + "): Find Desert:"), list);
        assertTrue(list.contains("[chat] 2. Night Terrors (" + name("Engineer") + "): Defeat 5 Zombie (2/5)"), list);
        // The command's argument range stops at 3, so 9 is refused with the parser's message.
        assertTrue(host.run("say /quests abandon 9").contains("Integer must not be more than 3, found 9"));
        // Abandoning slot 3 while only two quests are held prints nothing.
        assertEquals("", host.run("say /quests abandon 3"));
        assertTrue(host.run("say /quests abandon 1").contains("[chat] Quest 1 abandoned."));
        sneakUse("Engineer");
        // The Abandon button on the giver's screen drops the remaining quest.
        host.run("click Abandon");
        assertTrue(QuestManager.quests(player()).active.isEmpty());
        assertTrue(host.run("say /quests").contains("[chat] You have no active quests."));
    }

    @Test
    void aQuestWhoseGiverDiedIsDropped() {
        take("desert_journey", "Farmer", 0);
        take("zombie_hunt", "Engineer", 0);
        String farmer = name("Farmer");
        // The giver's death cancels only that giver's quest and tells the player; the other quest
        // stays.
        String out = host.run("kill " + id("Farmer"));
        assertTrue(out.contains("[chat] " + farmer + " has died. The quest Desert Journey is cancelled."), out);
        assertEquals(1, QuestManager.quests(player()).active.size());
    }

    @Test
    void villageBarShowsInsideTheVillageAndFullAtTheTop() {
        Village v = village();
        host.run("tick 20");
        // A new village shows level 0 with 0 of the 20 reputation needed for level 1.
        assertTrue(host.run("look").contains("[hud] " + v.name + ", level 0\n[hud] 0/20"));
        // From where the village sits in this world, x 65 is outside it and the bar disappears,
        // while x 64 is inside.
        host.run("tp 65 64 0");
        host.run("tick 20");
        assertFalse(host.run("look").contains(v.name));
        host.run("tp 64 64 0");
        // At level 15, the top level, the bar shows MAX instead of a count.
        v.level = 15;
        host.run("tick 20");
        assertTrue(host.run("look").contains("[hud] MAX"));
    }

    @Test
    void questsSurviveARestartAndADeath() {
        ActiveQuest q = take("scout_outpost", "Blacksmith", 0);
        // The target is set by hand so the reloaded copy can be compared with it.
        q.target = new BlockPos(180, 64, -175);
        take("zombie_hunt", "Engineer", 3);
        String before = host.run("say /quests");
        // A restart and a death must each leave the listed quests unchanged, target included.
        host.run("restart");
        assertEquals(before, host.run("say /quests"));
        assertEquals(q.target, QuestManager.quests(player()).active.get(0).target);
        host.run("die");
        assertEquals(before, host.run("say /quests"));
    }
}
