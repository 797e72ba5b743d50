/*
 * Keeps fixed pools of villager lines, one array per situation plus a private per-profession
 * table, and turns a chosen pool into one spoken line. Callers pick the pool themselves, either a
 * public array directly or forProfession with a profession path. They then hand it to pick with a
 * random source and the player's name. Nothing changes after class initialisation, and the public
 * arrays are shared by every caller, so writing into one would alter it for all.
 */
package com.welnonia.villagereborn.village;

import java.util.Map;

import net.minecraft.util.RandomSource;

/**
 * Things villagers say — chosen by mood, time of day, whether you are a kid
 * or the chief, and by profession. Always friendly,
 * always short, always with a little humour.
 */
public final class Dialogue {

    /**
     * Holds only static data and helpers, so the private constructor stops anyone creating an
     * instance.
     */
    private Dialogue() {}

    /**
     * Most entries contain one %s that pick replaces with the player name; lines without it, such
     * as "Greetings, traveler!", come back unchanged.
     */
    public static final String[] GREETINGS = {
        "Hello, %s!", "Good to see you, %s!", "Welcome back, %s!",
        "Hey there, %s!", "Ah, %s! What brings you here?",
        "Greetings, traveler!", "Oh! You startled me, %s.",
        "Nice day, isn't it, %s?", "Looking for a trade, %s?"
    };

    /**
     * Catch-all small talk, and also the pool forProfession returns for any profession path that
     * is not a key in PROFESSION.
     */
    public static final String[] GENERAL = {
        "I love this village.", "Have you seen my cat? No? Me neither.",
        "The bread here is the best.", "I heard there's treasure in the mountains.",
        "Hmm... hmm... hmmm.", "Emeralds make the world go round.",
        "My grandma built that house over there.", "Watch out for creepers, they're sneaky!",
        "I wish I could fly.", "Did you hear that? Probably nothing.",
        "Have you tried the pumpkin pie?", "The iron golem never sleeps. Neither do I, sometimes.",
        "Someday I'll travel the world.", "The wind smells like adventure today.",
        "I counted the stars last night. I lost count.", "Don't step on the crops, please!",
        "A pillager stole my hat once."
    };

    public static final String[] MORNING = {
        "Good morning! Time to work.", "What a beautiful sunrise!", "I slept like a log."
    };
    /**
     * Like MORNING and RAIN, these situational pools have no %s, so the name passed to pick has no
     * effect on them.
     */
    public static final String[] NIGHT = {
        "It's getting dark... stay safe.", "I should get to bed.",
        "The zombies come out at night. Brr!", "Is that a skeleton I hear?",
        "Lock your doors tonight!"
    };
    public static final String[] RAIN = {
        "Ugh, rain again.", "The crops will love this rain.",
        "I forgot my umbrella.", "Thunder scares me!"
    };
    public static final String[] DANGER = {
        "Monsters! Help!", "Run! Run for your lives!", "Somebody call the golem!",
        "Please protect us!", "Aaah! Get it away from me!"
    };
    public static final String[] KIDS = {
        "Tag, you're it!", "I'm gonna be a hero when I grow up!",
        "Wanna play hide and seek?", "My mom says I can't talk to strangers.",
        "Wheeee!", "Can you teach me to fight zombies?"
    };
    /**
     * Each hint spells out the shift plus right-click gesture in its own text, and none carries a
     * placeholder.
     */
    public static final String[] QUEST_HINT = {
        "Psst! I have a job for you. (Shift + Right-click me)",
        "Could you help me with something? (Shift + Right-click)",
        "I've got work, if you want it! (Shift + Right-click)",
        "Adventurer! I need a favor. (Shift + Right-click)"
    };
    public static final String[] PROUD = {
        "Our village is growing thanks to you!",
        "Have you seen the new buildings?",
        "I feel so much safer now.",
        "This is the best village in the world!"
    };
    /**
     * Three of the four lines use %s; the last reads the same whatever player name is given.
     */
    public static final String[] THANKS = {
        "Thank you, %s! You're a hero!", "Wow, you did it! Thanks, %s!",
        "I knew I could count on you, %s!", "The whole village will hear about this!"
    };
    public static final String[] ACCEPTED = {
        "Wonderful! Good luck, %s!", "Thank you! Come back when it's done.",
        "Be careful out there!"
    };
    public static final String[] CHIEF = {
        "Welcome to my castle, %s.", "A chief's work is never done.",
        "Our walls are strong, our people stronger.",
        "You have my gratitude, hero."
    };

    /**
     * Keyed by profession path strings such as "farmer" or "none". Map.ofEntries builds an
     * immutable map and fails at class load on a duplicate key, so each path maps to exactly one
     * pool; the arrays it holds can still be written to.
     */
    private static final Map<String, String[]> PROFESSION = Map.ofEntries(
        Map.entry("farmer", new String[]{
            "The wheat is growing nicely.", "Carrots, potatoes, beetroot... I love them all!",
            "Need some fresh bread?"}),
        Map.entry("librarian", new String[]{
            "Shh! This is a library voice zone.", "Have you read a good book lately?",
            "Knowledge is power!"}),
        Map.entry("armorer", new String[]{
            "Good armor saves lives.", "Is that dent in your chestplate? Tsk.",
            "I can make you iron-tough!"}),
        Map.entry("weaponsmith", new String[]{
            "A sharp blade is a happy blade.", "Need a new sword?",
            "Axes or swords? Why not both!"}),
        Map.entry("toolsmith", new String[]{
            "The right tool for the right job!", "My pickaxes never break. Well, almost never."}),
        Map.entry("cleric", new String[]{
            "May the light protect you.", "I sense strange magic nearby...",
            "Got any rotten flesh? I have uses for it."}),
        Map.entry("butcher", new String[]{"Fresh pork chops today!", "Nothing beats a good steak."}),
        Map.entry("fisherman", new String[]{"The fish are biting today!", "I caught one THIS big yesterday!"}),
        Map.entry("fletcher", new String[]{"Arrows, arrows, arrows!", "Straight and true, that's my motto."}),
        Map.entry("shepherd", new String[]{"My sheep are the fluffiest.", "Want some colorful wool?"}),
        Map.entry("cartographer", new String[]{
            "I'm mapping the whole world, one chunk at a time.", "Want to find a hidden treasure?"}),
        Map.entry("leatherworker", new String[]{"Leather is fashion!", "These boots were made for walking."}),
        Map.entry("mason", new String[]{"Stone is forever.", "I could build a castle with these bricks!"}),
        Map.entry("engineer", new String[]{
            "Steel is the future!", "I'm building something amazing.", "Gears and springs, gears and springs..."}),
        Map.entry("blacksmith", new String[]{"The forge is hot today!", "Steel, stronger than iron!"}),
        Map.entry("nitwit", new String[]{"Duh... what?", "I'm on a break. Forever.", "Is it lunch time yet?"}),
        Map.entry("none", new String[]{"I'm looking for a job.", "Anyone need an extra pair of hands?"})
    );

    /**
     * Chooses an index uniformly with nextInt(lines.length), so an empty array is not a valid
     * pool. String.replace swaps every literal %s rather than formatting, so other percent signs
     * survive: "Hello, %s!" with the name Sam gives "Hello, Sam!", and a line with no %s is
     * returned as is.
     */
    public static String pick(String[] lines, RandomSource random, String playerName) {
        return lines[random.nextInt(lines.length)].replace("%s", playerName);
    }

    /**
     * Looks the path up exactly, case included, and falls back to GENERAL when it is absent, so
     * "Farmer" or an unknown job still gets general chatter rather than null.
     */
    public static String[] forProfession(String professionPath) {
        return PROFESSION.getOrDefault(professionPath, GENERAL);
    }
}
