package com.welnonia.villagereborn.village;

import com.welnonia.villagereborn.quest.ActiveQuest;
import com.welnonia.villagereborn.quest.PlayerQuests;
import com.welnonia.villagereborn.quest.QuestManager;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

/**
 * Makes villagers feel alive: random names (Minecraft spawns them as "Villager"), ambient dialogue
 * when a player is near, greetings on right-click, a quest screen on shift + right-click, harder
 * trades in the merchant GUI, and the /quests command.
 */
@EventBusSubscriber(modid = "villagereborn")
public final class VillagerLife {
    private VillagerLife() {}

    private static final String NAME_KEY = "vr_name";
    /** The last full display name WE applied — lets us tell our own names from a player's rename. */
    private static final String GENERATED_NAME_KEY = "vr_name_full";
    private static final String NEXT_TALK_KEY = "vr_next_talk";
    public static final String CHIEF_KEY = "vr_chief";

    // ---- names -------------------------------------------------------------

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof Villager v) refreshName(v);
    }

    /**
     * Ensures a villager has its generated name — and keeps it current as its profession changes.
     * We only ever overwrite a name WE set (we remember the exact string in persistent data). If
     * somebody renamed the villager with a name tag, their string won't match ours, so we keep our
     * hands off.
     */
    public static void refreshName(Villager v) {
        CompoundTag data = v.getPersistentData();
        String first = data.getString(NAME_KEY);
        if (first.isEmpty()) {
            first = Names.randomFirstName(v.getRandom());
            data.putString(NAME_KEY, first);
        }
        Component current = v.getCustomName();
        String lastGenerated = data.getString(GENERATED_NAME_KEY);
        // A custom name that differs from the last one we generated came from elsewhere (a name
        // tag), so it is left as is.
        if (current != null && !current.getString().equals(lastGenerated)) return; // player's name — hands off

        Component expected = displayName(v, first);
        // Rewrites only when there is no name yet or the expected text changed, for example after
        // a profession change or promotion to chief, so repeated checks do not reset the name.
        if (current == null || !expected.getString().equals(lastGenerated)) {
            v.setCustomName(expected);
            data.putString(GENERATED_NAME_KEY, expected.getString());
        }
        // Names stay visible even when a player's own name is kept.
        v.setCustomNameVisible(true);
    }

    private static Component displayName(Villager v, String first) {
        if (v.getPersistentData().getBoolean(CHIEF_KEY))
            return Component.literal("Chief " + first).withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
        MutableComponent name = Component.literal(first).withStyle(ChatFormatting.WHITE);
        ResourceLocation prof = BuiltInRegistries.VILLAGER_PROFESSION.getKey(v.getVillagerData().getProfession());
        // Babies and unemployed villagers show only their first name.
        if (v.isBaby() || prof.getPath().equals("none")) return name;
        // Minecraft's own translation keys — works for "farmer", "armorer", and modded professions.
        String key = "entity.minecraft.villager." + (prof.getNamespace().equals("minecraft") ? "" : prof.getNamespace() + ".") + prof.getPath();
        return name.append(Component.literal(" the ").withStyle(ChatFormatting.GRAY))
                .append(Component.translatable(key).withStyle(ChatFormatting.GRAY));
    }

    // ---- life: talking -----------------------------------------------------

    @SubscribeEvent
    public static void onVillagerTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Villager v)) return;
        if (!(v.level() instanceof ServerLevel level)) return;
        // Ticks are thinned to once per 20, so the 100-tick name refresh below lands on every
        // fifth of these checks.
        if ((v.tickCount % 20) != 0) return; // once a second

        if (v.tickCount % 100 == 0) refreshName(v); // every five seconds
        long now = level.getGameTime();
        CompoundTag data = v.getPersistentData();
        // NEXT_TALK_KEY is a game-time deadline shared with chat replies; a missing key reads as
        // 0, so a new villager may speak at once.
        if (now < data.getLong(NEXT_TALK_KEY) || Speech.isTalking(v)) return;

        Player player = level.getNearestPlayer(v, 10.0);
        // Casting to ServerPlayer below relies on the level being a ServerLevel, where players are
        // server players.
        if (player == null || player.isSpectator()) return;

        RandomSource random = v.getRandom();
        boolean danger = !level.getEntitiesOfClass(Monster.class, v.getBoundingBox().inflate(12.0)).isEmpty();
        // Ordinary chatter is sparse: only one check in four speaks, otherwise try again in three
        // seconds. Danger bypasses the roll.
        if (!danger && random.nextInt(4) != 0) {
            data.putLong(NEXT_TALK_KEY, now + 60);
            return;
        }
        String line = chooseLine(level, v, (ServerPlayer) player, danger);
        Speech.say(v, line);
        // Danger lines repeat every 5 seconds; normal ones wait 20 to 40 seconds (400 to 799
        // ticks).
        data.putLong(NEXT_TALK_KEY, now + (danger ? 100 : 400 + random.nextInt(400)));
    }

    /** Picks a line by situation: danger > kid > chief > quest > rain > night > morning > pride > profession/general. */
    private static String chooseLine(ServerLevel level, Villager v, ServerPlayer player, boolean danger) {
        RandomSource random = v.getRandom();
        String name = player.getGameProfile().getName();
        if (danger) return Dialogue.pick(Dialogue.DANGER, random, name);
        if (v.isBaby()) return Dialogue.pick(Dialogue.KIDS, random, name);
        if (v.getPersistentData().getBoolean(CHIEF_KEY))
            return Dialogue.pick(Dialogue.CHIEF, random, name);

        // Time of day within one 24000-tick day; the night window 12500 to 23500 and morning
        // before 2000 use this value.
        long time = (level.getDayTime() % 24000L);
        // A villager whose task THIS player holds asks about it; otherwise it may hint at its offer.
        PlayerQuests pq = QuestManager.quests(player);
        ActiveQuest active = pq.fromVillager(v.getUUID());
        if (active != null && random.nextInt(3) == 0) {
            return "How is my task going, " + name + "?";
        }
        if (active == null && QuestManager.hasOffer(v) && random.nextInt(4) == 0) {
            return Dialogue.pick(Dialogue.QUEST_HINT, random, name);
        }
        // One roll is shared by the rain, night, morning and pride checks, so their chances
        // overlap instead of adding up. With rain, the night check only adds roll 3.
        int roll = random.nextInt(10);
        if (level.isRaining() && roll < 3) return Dialogue.pick(Dialogue.RAIN, random, name);
        if (time > 12500 && time < 23500 && roll < 4) return Dialogue.pick(Dialogue.NIGHT, random, name);
        if (time < 2000 && roll < 3) return Dialogue.pick(Dialogue.MORNING, random, name);

        Village village = VillageSavedData.get(level).nearest(v.blockPosition(), 80);
        if (village != null && village.level >= 2 && roll < 2) return Dialogue.pick(Dialogue.PROUD, random, name);

        // Rolls 0 to 5 reach here only when the earlier checks passed them by; 6 to 9 always fall
        // to general lines.
        if (roll < 6) {
            String prof = BuiltInRegistries.VILLAGER_PROFESSION.getKey(v.getVillagerData().getProfession()).getPath();
            return Dialogue.pick(Dialogue.forProfession(prof), random, name);
        }
        return Dialogue.pick(Dialogue.GENERAL, random, name);
    }

    // ---- right-click --------------------------------------------------------

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Villager v)) return;
        // The event fires once for each hand; only the main hand is handled so the villager
        // doesn't answer twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        Player player = event.getEntity();
        if (player.isShiftKeyDown()) {
            // Shift + right-click: open the villagereborn quest screen INSTEAD of the trade GUI.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (player instanceof ServerPlayer sp) {
                if (v.isBaby()) Speech.say(v, "I'm just a kid! Ask my parents.");
                else QuestManager.openScreen(sp, v);
            }
        } else if (player instanceof ServerPlayer sp && !Speech.isTalking(v)) {
            // Greet the player unless the villager is already talking.
            String line = v.isBaby() ? Dialogue.pick(Dialogue.KIDS, v.getRandom(), sp.getGameProfile().getName())
                    : Dialogue.pick(Dialogue.GREETINGS, v.getRandom(), sp.getGameProfile().getName());
            Speech.say(v, line);
        }
    }

    // ---- harder trades -------------------------------------------------------

    /** Runs at LOWEST priority, after other listeners' trade additions, so it hardens the final list. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onVillagerTrades(VillagerTradesEvent event) {
        for (List<VillagerTrades.ItemListing> listings : event.getTrades().values()) {
            // Each listing is wrapped, not evaluated here; the cost scaling runs each time a trade
            // is generated.
            listings.replaceAll(VillagerLife::harder);
        }
    }

    /** Doubles the costs (up to a stack) and grows the result by 50%. */
    private static VillagerTrades.ItemListing harder(VillagerTrades.ItemListing original) {
        return (trader, random) -> {
            MerchantOffer offer = original.getOffer(trader, random);
            if (offer == null) return null;
            ItemCost costA = scaleCost(offer.getItemCostA());
            Optional<ItemCost> costB = offer.getItemCostB().map(VillagerLife::scaleCost);
            // Result grows 50% — a fractional count rounds up half the time.
            ItemStack result = offer.getResult().copy();
            double scaled = result.getCount() * 1.5;
            int count = (int) Math.floor(scaled);
            // Example: a result of 3 scales to 4.5 and becomes 4 or 5 with equal odds; 2 scales to
            // exactly 3.
            if (scaled - count > 0 && random.nextBoolean()) count++;
            // Clamped to 1 up to the item's stack size, so a 64 result stays 64.
            result.setCount(Math.max(1, Math.min(result.getMaxStackSize(), count)));
            return new MerchantOffer(costA, costB, result, offer.getUses(), offer.getMaxUses(),
                    offer.getXp(), offer.getPriceMultiplier(), offer.getDemand());
        };
    }

    private static ItemCost scaleCost(ItemCost cost) {
        int max = cost.itemStack().getMaxStackSize();
        // Example: 20 emeralds become 40, and 40 become 64, the stack cap.
        return new ItemCost(cost.item(), Math.min(max, cost.count() * 2), cost.components());
    }

    // ---- commands -------------------------------------------------------

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("quests")
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    PlayerQuests pq = QuestManager.quests(player);
                    if (pq.active.isEmpty()) {
                        ctx.getSource().sendSystemMessage(Component.translatable("quest.villagereborn.cmd.empty"));
                        return 0;
                    }
                    ctx.getSource().sendSystemMessage(Component.translatable("quest.villagereborn.cmd.header",
                            pq.active.size(), PlayerQuests.MAX_ACTIVE).withStyle(ChatFormatting.GOLD));
                    for (int i = 0; i < pq.active.size(); i++)
                        ctx.getSource().sendSystemMessage(Component.literal((i + 1) + ". ")
                                .append(QuestManager.summary(player, pq.active.get(i))));
                    return pq.active.size();
                })
                .then(Commands.literal("abandon")
                        .then(Commands.argument("number", IntegerArgumentType.integer(1, PlayerQuests.MAX_ACTIVE))
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                                    PlayerQuests pq = QuestManager.quests(player);
                                    int n = IntegerArgumentType.getInteger(ctx, "number");
                                    // Numbers are 1-based as listed by /quests; a number past the
                                    // current count does nothing and returns 0.
                                    if (n > pq.active.size()) return 0;
                                    pq.active.remove(n - 1);
                                    // The HUD is resynced so the removed quest disappears from the
                                    // player's screen right away.
                                    QuestManager.syncHud(player);
                                    ctx.getSource().sendSystemMessage(Component.translatable("quest.villagereborn.cmd.abandoned", n));
                                    return 1;
                                }))));
    }
}
