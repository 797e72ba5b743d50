/*
 * Handles server chat messages that begin with a villager's name. The first word becomes the name
 * and the rest becomes the message. On the server thread, the code finds the nearest living
 * villager in range whose persistent "vr_name" matches. The lowercased message is checked against
 * each intent's keywords in declaration order, and the first hit picks the reply. Replies can
 * depend on village level, quest state, profession or rain. The villager turns to the player,
 * speaks through Speech, and has its "vr_next_talk" time pushed forward, which is the same key
 * VillagerLife's tick handler reads before ambient chatter.
 */
package com.welnonia.villagereborn.village;

import com.welnonia.villagereborn.quest.QuestManager;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ServerChatEvent;

/**
 * Intention-based conversation: the player says the villager's name followed by anything. The
 * message is classified into an {@link Intent} by keyword matching and answered from a small
 * per-intent pool; messages that match no intent get a confused reply.
 */
@EventBusSubscriber(modid = "villagereborn")
public final class VillagerChat {
    private VillagerChat() {}

    /** How far from the player a named villager can hear the chat message. */
    private static final int HEAR_RANGE = 16;

    /**
     * Declaration order is the priority, since intentOf returns the first intent with a hit: "hi,
     * can we trade?" answers as TRADE because TRADE is checked before GREETING.
     */
    private enum Intent {
        HOW_ARE_YOU("how are you", "how r u", "what's up", "whats up",
                "מה שלומך", "מה נשמע", "מה קורה"),
        NAME("your name", "who are you", "מה השם", "איך קוראים", "מי אתה"),
        VILLAGE("village", "level", "upgrade", "build", "כפר", "רמה", "שדרוג", "בונים"),
        QUEST("quest", "job", "task", "work", "mission", "help you", "משימה", "עבודה", "לעזור"),
        TRADE("trade", "buy", "sell", "price", "emerald", "טרייד", "לקנות", "למכור", "מחיר", "אמרלד"),
        GREETING("hello", "hi", "hey", "yo", "good morning", "שלום", "היי", "בוקר טוב"),
        THANKS("thank", "thx", "תודה"),
        BYE("bye", "goodbye", "see you", "later", "ביי", "להתראות"),
        JOKE("joke", "funny", "laugh", "בדיחה", "מצחיק"),
        COME("come", "follow", "here", "בוא", "תבוא", "אחריי"),
        DANGER("zombie", "monster", "creeper", "skeleton", "danger",
                "זומבי", "מפלצת", "קריפר", "סכנה"),
        LOVE("love", "like you", "best", "friend", "אוהב", "חבר", "הכי טוב"),
        WEATHER("weather", "rain", "sun", "מזג", "גשם", "שמש"),
        AGE("how old", "age", "בן כמה", "גיל");

        /**
         * All keywords are lowercase, so they compare against the message after reply lowercases
         * it.
         */
        final String[] keywords;

        Intent(String... keywords) { this.keywords = keywords; }
    }

    private static final String[] JOKES = {
            "Why did the creeper cross the road? To get to the other ssssside!",
            "What do you call a sleeping zombie? A dead sleeper!",
            "Why don't skeletons fight each other? They don't have the guts!",
            "What's a villager's favorite music? Hmm-hop!",
            "Why was the iron golem so calm? Nerves of steel!"
    };

    private static final String[] CONFUSED = {
            "Hmm? I don't understand.",
            "Hrmm... what do you mean?",
            "Sorry, I'm just a simple villager.",
            "Could you say that again?",
            "Hmm hmm. Interesting!"
    };

    @SubscribeEvent
    public static void onChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        // With no space, the whole text is the name and the message is empty, which answer meets
        // with "Yes, <player>? You called me?".
        String raw = event.getRawText().trim();
        int space = raw.indexOf(' ');
        // Trailing punctuation is stripped so "Name:" or "Name," still matches.
        String name = (space < 0 ? raw : raw.substring(0, space)).replaceAll("[,:!?.]+$", "");
        // Example: "Bob, how are you?" gives name "Bob" once the comma is stripped, and message
        // "how are you?".
        String message = space < 0 ? "" : raw.substring(space + 1).trim();
        // A blank or punctuation-only first word stops here; onChat never cancels the event, so
        // the chat line is sent as usual in every case.
        if (name.isEmpty()) return;

        // Reply on the server thread.
        player.server.execute(() -> reply(player, name, message));
    }

    private static void reply(ServerPlayer player, String name, String message) {
        // Nothing happens unless the player's level is a ServerLevel.
        if (!(player.level() instanceof ServerLevel level)) return;
        // Living villagers near the player whose name matches the first word.
        List<Villager> heard = level.getEntitiesOfClass(Villager.class,
                player.getBoundingBox().inflate(HEAR_RANGE), v ->
                        v.isAlive() && name.equalsIgnoreCase(v.getPersistentData().getString("vr_name")));
        // A shared name rings twice; the nearest voice is the one they're talking to.
        Villager v = heard.stream().min(Comparator.comparingDouble(x -> x.distanceToSqr(player))).orElse(null);
        // If no nearby villager carries the name, the chat is ignored, so ordinary messages cost
        // only this search.
        if (v == null) return;

        v.getLookControl().setLookAt(player, 30, 30);
        // Locale.ROOT keeps case folding independent of the server locale, which matters because
        // matches tests Latin keywords against the class [a-z].
        String text = answer(level, v, player, message.toLowerCase(Locale.ROOT));
        Speech.say(v, text);
        // Pushes the ambient chatter timer 400 game ticks ahead, about twenty seconds at the
        // normal tick rate, so the villager does not break in after answering.
        v.getPersistentData().putLong("vr_next_talk", level.getGameTime() + 400);
    }

    /**
     * Returns null when no keyword of any intent matches.
     */
    private static Intent intentOf(String msg) {
        for (Intent intent : Intent.values()) {
            for (String k : intent.keywords) if (matches(msg, k)) return intent;
        }
        return null;
    }

    /**
     * Latin keywords must start a word, and short ones (up to three letters) must also end one, so
     * "hi" inside "this" or "high" doesn't fire a greeting. Other keywords match as substrings.
     */
    private static boolean matches(String msg, String keyword) {
        // Only keywords made of Latin letters, apostrophes and spaces go through the word-boundary
        // regex, and all others, such as the Hebrew ones, match as plain substrings.
        if (!keyword.matches("[a-z' ]+")) return msg.contains(keyword);
        // Worked cases for "hi": in "this" the match fails because 't' comes before it, and in
        // "high" it fails because 'g' follows it, but "hi!" matches. "thank" has five letters, so
        // "thanks" still matches.
        String tail = keyword.length() <= 3 ? "(?![a-z])" : "";
        return Pattern.compile("(?<![a-z])" + Pattern.quote(keyword) + tail).matcher(msg).find();
    }

    private static String answer(ServerLevel level, Villager v, ServerPlayer player, String msg) {
        RandomSource random = v.getRandom();
        String playerName = player.getGameProfile().getName();
        String myName = v.getPersistentData().getString("vr_name");

        // An empty message is checked before the baby test, so babies answer being called by name
        // as well.
        if (msg.isEmpty()) return "Yes, " + playerName + "? You called me?";

        // Babies reply with a kid line to any non-empty message, whatever its intent.
        if (v.isBaby()) return Dialogue.pick(Dialogue.KIDS, random, playerName);

        // The result may be null, and only the NAME and VILLAGE replies read it, both with null
        // handling.
        Village village = VillageSavedData.get(level).nearest(v.blockPosition(), 80);

        Intent intent = intentOf(msg);
        if (intent == null) return CONFUSED[random.nextInt(CONFUSED.length)];
        return switch (intent) {
            case HOW_ARE_YOU -> pick(random, "I'm doing great, thanks for asking!",
                    "A bit tired, but happy!", "Better now that you're here, " + playerName + "!");
            case NAME -> {
                String prof = BuiltInRegistries.VILLAGER_PROFESSION
                        .getKey(v.getVillagerData().getProfession()).getPath();
                String job = prof.equals("none") ? "" : " the "
                        + prof.substring(0, 1).toUpperCase() + prof.substring(1);
                yield "I'm " + myName + job + (village != null ? ", from " + village.name + "." : ".");
            }
            // Below Upgrade.MAX_LEVEL, the reply lists the upgrades of the next level, so a
            // level-2 village names those returned by Upgrade.forLevel(3).
            case VILLAGE -> village == null ? "Our village has no name yet."
                    : village.name + " is level " + village.level + "! "
                            + (village.level >= Upgrade.MAX_LEVEL ? "We have everything now, thanks to you!"
                            : "Next we'll get: " + nextUpgrades(village.level + 1) + ".");
            // A task this player already holds from this villager takes precedence over a pending
            // offer, and only without either is the player told to come back.
            case QUEST -> QuestManager.quests(player).fromVillager(v.getUUID()) != null
                    ? "You're already doing a task for me. How's it going?"
                    : QuestManager.hasOffer(v)
                    ? "Yes! Shift + right-click me to see my task."
                    : "Not right now. Come back tomorrow!";
            case TRADE -> "Right-click me and let's trade!";
            case GREETING -> Dialogue.pick(Dialogue.GREETINGS, random, playerName);
            case THANKS -> pick(random, "You're welcome!", "Anytime, " + playerName + "!",
                    "No, thank YOU!");
            case BYE -> pick(random, "Goodbye, " + playerName + "!", "See you later!",
                    "Take care out there!");
            case JOKE -> JOKES[random.nextInt(JOKES.length)];
            case COME -> {
                // Walk over to the player who called.
                v.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                        new WalkTarget(player, 0.6F, 2));
                yield pick(random, "Coming!", "On my way!", "Wait for me!");
            }
            case DANGER -> pick(random, "Please protect us from them!", "Monsters?! Where?!",
                    "Stay close to the golem!");
            case LOVE -> pick(random, "Aww, you're the best, " + playerName + "!",
                    "You're my favorite adventurer!");
            case WEATHER -> level.isRaining() ? "Rain again... the crops are happy at least."
                    : "Beautiful weather today, isn't it?";
            case AGE -> pick(random, "Old enough to know better!", "I'm 42 in villager years.",
                    "A villager never tells!");
        };
    }

    /**
     * Picks one of the given strings uniformly, using the villager's random source.
     */
    private static String pick(RandomSource random, String... options) {
        return options[random.nextInt(options.length)];
    }

    /**
     * Joins the display names of the level's upgrades with " and ", so two upgrades read "A and
     * B".
     */
    private static String nextUpgrades(int level) {
        StringBuilder sb = new StringBuilder();
        for (Upgrade u : Upgrade.forLevel(level)) {
            if (!sb.isEmpty()) sb.append(" and ");
            sb.append(u.displayName);
        }
        return sb.toString();
    }
}
