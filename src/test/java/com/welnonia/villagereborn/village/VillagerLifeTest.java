/*
 * Plays the villagers' naming and speech through Host console commands and checks entity names and
 * the bubbles that look prints. Before each test a new Host starts and the list output is parsed
 * into ids, name to entity id in list order. The helpers then find a villager by title suffix or
 * by being a baby, read its first name from vr_name, and rejoin its bubble text from look, which
 * is compared with Dialogue lines after %s is filled with the player's name.
 */
package com.welnonia.villagereborn.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The villagers' life (issue 5), played through the host as the console does. */
class VillagerLifeTest {

    private Host host;
    /** Villager names from {@code list}, to their ids. */
    private final Map<String, Integer> ids = new LinkedHashMap<>();

    @BeforeEach
    void start() {
        host = new Host();
        host.start();
        // A line such as '#12 minecraft:villager <first> the Farmer at ...' yields id 12 and the
        // name '<first> the Farmer'; other entity types don't match, and a later duplicate name
        // would overwrite the earlier id.
        Matcher m = Pattern.compile("#(\\d+) minecraft:villager (.+) at ").matcher(host.run("list"));
        while (m.find()) ids.put(m.group(2), Integer.parseInt(m.group(1)));
    }

    /** The id of the villager whose listed name ends with {@code suffix}. */
    private int id(String suffix) {
        // Takes the first match in list order; orElseThrow fails the test with
        // NoSuchElementException when no villager has that title.
        return ids.entrySet().stream().filter(e -> e.getKey().endsWith(suffix)).findFirst().orElseThrow().getValue();
    }

    private Villager villager(int id) {
        // Returns the entity object itself, so changes made through it, such as setVillagerData
        // below, act on the game; the cast assumes the instance's level is a ServerLevel.
        return (Villager) ((ServerLevel) Minecraft.getInstance().level).getEntity(id);
    }

    private int baby() {
        return ids.values().stream().filter(i -> villager(i).isBaby()).findFirst().orElseThrow();
    }

    private static String first(Villager v) {
        return v.getPersistentData().getString("vr_name");
    }

    /** The bubble {@code look} shows above villager #id, its wrapped lines joined again ("" when none). */
    private String bubble(int id) {
        // look prints each bubble line as '[bubble #id ...] text'; the space after the id keeps #1
        // from matching #12, and the text after each line's first '] ' is joined with single
        // spaces.
        String tag = "[bubble #" + id + " ";
        return host.run("look").lines().filter(l -> l.startsWith(tag))
                .map(l -> l.substring(l.indexOf("] ") + 2)).collect(Collectors.joining(" "));
    }

    private static List<String> lines(String[] lines) {
        // Fills %s with the player's name so that a bubble can be compared with a whole Dialogue
        // line.
        return Arrays.stream(lines).map(l -> l.replace("%s", Host.PLAYER_NAME)).toList();
    }

    @Test
    void villagersAreNamedByProfessionAndKeepAPlayersName() {
        // A worker's name is its first name plus ' the <Profession>', a baby shows its first name
        // alone, and spawn answers with one capitalised word as the name and the new id.
        Villager farmer = villager(id(" the Farmer")), librarian = villager(id(" the Librarian"));
        assertEquals(first(farmer) + " the Farmer", farmer.getName().getString());
        Villager baby = villager(baby());
        assertEquals(first(baby), baby.getName().getString());
        assertTrue(host.run("spawn minecraft:villager 8 64 8").matches("Spawned [A-Z][a-z]+ #\\d+ at .*\\n"));

        // Losing the profession should drop the title, a custom name should stay, and CHIEF_KEY
        // should prefix 'Chief '; the names are read only after tick 100.
        farmer.setVillagerData(new VillagerData(VillagerProfession.NONE, 1));
        librarian.setCustomName(Component.literal("Bookworm"));
        librarian.setVillagerData(new VillagerData(VillagerProfession.NONE, 1));
        Villager engineer = villager(id(" the Engineer"));
        engineer.getPersistentData().putBoolean(VillagerLife.CHIEF_KEY, true);
        host.run("tick 100");
        assertEquals(first(farmer), farmer.getName().getString());
        assertEquals("Bookworm", librarian.getName().getString());
        assertEquals("Chief " + first(engineer), engineer.getName().getString());
    }

    @Test
    void useGreetsByNameBabiesPlayAndTalkersGoOn() {
        int farmer = id(" the Farmer"), librarian = id(" the Librarian");
        host.run("use " + farmer);
        assertTrue(lines(Dialogue.GREETINGS).contains(bubble(farmer)), bubble(farmer));
        host.run("say " + first(villager(librarian)) + ", tell me a joke");
        String joke = bubble(librarian);
        host.run("use " + librarian);
        assertEquals(joke, bubble(librarian));
        int baby = baby();
        host.run("use " + baby);
        assertTrue(lines(Dialogue.KIDS).contains(bubble(baby)), bubble(baby));
    }

    @Test
    void nearbyVillagersTalkOfDangerAndRainButNotToNobody() {
        int farmer = id(" the Farmer");
        // With (?s) the .* spans the reply's newline, so only the digits after '#' remain, the
        // zombie's id for kill.
        String zombie = host.run("spawn minecraft:zombie 8 64 8").replaceAll("(?s).*#(\\d+) .*", "$1");
        host.run("tick 20");
        assertTrue(lines(Dialogue.DANGER).contains(bubble(farmer)), bubble(farmer));
        host.run("kill " + zombie);
        host.run("rain on");
        StringBuilder heard = new StringBuilder();
        // Forty rounds of 100 ticks, gathering every villager's bubble each round; the check
        // passes if any RAIN line turned up in any round.
        for (int i = 0; i < 40; i++) {
            host.run("tick 100");
            for (int id : ids.values()) heard.append(bubble(id)).append('\n'); // a bubble's wrapped lines joined again
        }
        assertTrue(lines(Dialogue.RAIN).stream().anyMatch(l -> heard.toString().contains(l)), heard.toString());
        // After 1000 ticks at 200 64 200 the player comes back, and look must then list no bubble
        // at all.
        host.run("tp 200 64 200");
        host.run("tick 1000");
        host.run("tp 5.5 64 5.5");
        assertEquals("Nothing but the world around you.\n", host.run("look"));
    }

    @Test
    void chatByNameAnswersTheNearestByIntent() {
        int farmer = id(" the Farmer"), librarian = id(" the Librarian"), smith = id(" the Blacksmith");
        String name = first(villager(farmer));
        villager(smith).getPersistentData().putString("vr_name", name); // farther away than the farmer
        // The lower-case name still reaches the farmer, and of the two villagers with that name
        // only the nearer one answers.
        host.run("say " + name.toLowerCase() + ", how are you?");
        assertTrue(List.of("I'm doing great, thanks for asking!", "A bit tired, but happy!",
                "Better now that you're here, Steve!").contains(bubble(farmer)), bubble(farmer));
        assertEquals("", bubble(smith));
        host.run("say " + name + ":");
        assertEquals("Yes, Steve? You called me?", bubble(farmer));
        host.run("say " + name + ", blorp");
        assertTrue(List.of("Hmm? I don't understand.", "Hrmm... what do you mean?", "Sorry, I'm just a simple villager.",
                "Could you say that again?", "Hmm hmm. Interesting!").contains(bubble(farmer)), bubble(farmer));
        host.run("say " + first(villager(librarian)) + ", come here");
        assertTrue(List.of("Coming!", "On my way!", "Wait for me!").contains(bubble(librarian)), bubble(librarian));
    }

    @Test
    void bubblesShowWithin24BlocksUntilTheyExpireOrLogout() {
        int farmer = id(" the Farmer");
        Villager v = villager(farmer);
        host.run("use " + farmer);
        String line = bubble(farmer);
        assertFalse(line.isEmpty());
        // At 25 blocks along x the bubble is hidden and at 20 it shows again; after 401 ticks it
        // has expired, and a new one is gone after logout.
        host.run("tp " + (v.getX() + 25) + " 64 " + v.getZ());
        assertEquals("", bubble(farmer));
        host.run("tp " + (v.getX() + 20) + " 64 " + v.getZ());
        assertEquals(line, bubble(farmer));
        host.run("tick 401");
        assertEquals("", bubble(farmer));
        host.run("use " + farmer);
        assertFalse(bubble(farmer).isEmpty());
        host.run("logout");
        assertEquals("", bubble(farmer));
    }
}
