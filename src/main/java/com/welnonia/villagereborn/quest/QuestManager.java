/*
 * Runs villager contracts on the server: villagers offer quests drawn from the loaded quest
 * definitions, players accept, abandon or hand them in through screen payloads, and event handlers
 * advance progress from kills and from where the player stands. Per-player state lives in the
 * PlayerQuests attachment, while each villager's pending offer and hand-in cooldown sit in its
 * persistent data under two string keys. openScreen builds one OpenQuestScreenPayload from that
 * state, and handleAction changes the state, then reopens the screen and resyncs the HUD. Static
 * maps and sets keyed by player UUID remember the last HUD and village bar sent, which givers have
 * called out and which targets were looked up, and logout clears the first three.
 */
package com.welnonia.villagereborn.quest;

import com.welnonia.villagereborn.VillageReborn;
import com.welnonia.villagereborn.network.OpenQuestScreenPayload;
import com.welnonia.villagereborn.network.QuestActionPayload;
import com.welnonia.villagereborn.network.QuestHudPayload;
import com.welnonia.villagereborn.network.VillageBarPayload;
import com.welnonia.villagereborn.registry.ModAttachments;
import com.welnonia.villagereborn.village.Dialogue;
import com.welnonia.villagereborn.village.PillagerAttacks;
import com.welnonia.villagereborn.village.Speech;
import com.welnonia.villagereborn.village.Upgrade;
import com.welnonia.villagereborn.village.Village;
import com.welnonia.villagereborn.village.VillageProgression;
import com.welnonia.villagereborn.village.VillageSavedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Quest giving/acceptance/progress/completion, loot scaling and the interaction
 * screen.
 * <p>
 * Each villager carries a persistent offer so a new contract doesn't appear on
 * every interaction; handing a quest in puts that villager on cooldown.
 */
@EventBusSubscriber(modid = "villagereborn")
public final class QuestManager {

    /**
     * Everything here is static, so no instance is ever created.
     */
    private QuestManager() {}

    // Persistent data keys
    private static final String OFFER_KEY = "vr_offer";
    /**
     * Holds the absolute game time at which the villager may offer again, not a remaining count;
     * getLong yields 0 for a missing key, so a villager that never had a quest handed in has no
     * cooldown.
     */
    private static final String COOLDOWN_KEY = "vr_quest_cooldown";
    /** One in-game day before a villager can offer again. */
    private static final long COOLDOWN_TICKS = 24_000L;

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        // Every quest lookup in this class reads QuestLoader.INSTANCE, so registering it here is
        // what fills it with definitions when data is loaded or reloaded.
        event.addListener(QuestLoader.INSTANCE);
    }

    public static PlayerQuests quests(ServerPlayer player) {
        // getData hands back the attached object itself, so the code below edits its active list
        // in place rather than writing a new value back.
        return player.getData(ModAttachments.PLAYER_QUESTS.get());
    }

    // ======================================================= Offers & eligibility

    /**
     * The quest this villager wants to offer. Reuses the saved offer when it is
     * still valid.
     */
    @Nullable
    private static Quest offerFor(Villager villager, Village village, ServerPlayer player) {
        // The saved offer is shared by every player who talks to this villager, but eligibility is
        // checked against the current player's own active quests.
        PlayerQuests pq = quests(player);

        // getString returns an empty string when the key is absent, so empty means no offer has
        // been rolled yet.
        String saved = villager.getPersistentData().getString(OFFER_KEY);
        if (!saved.isEmpty()) {
            Quest quest = QuestLoader.INSTANCE.get(ResourceLocation.parse(saved));
            // The saved offer is kept only while its definition still exists, the village still
            // qualifies and this player isn't already doing it; otherwise a new one is rolled
            // below and overwrites the key.
            if (quest != null && isEligible(quest, villager, village) && !hasQuest(pq, quest.id())) {
                return quest;
            }
        }

        // Collects every definition this villager may give that the player does not already hold,
        // so the roll never repeats an active quest.
        List<Quest> options = new ArrayList<>();
        for (Quest quest : QuestLoader.INSTANCE.all()) {
            if (isEligible(quest, villager, village) && !hasQuest(pq, quest.id())) {
                options.add(quest);
            }
        }
        if (options.isEmpty()) return null;

        // Uniform pick: with three options nextInt(3) returns 0, 1 or 2, each equally likely.
        Quest chosen = options.get(villager.getRandom().nextInt(options.size()));
        // Saving the choice keeps the same contract on offer across interactions until it is
        // accepted, which removes the key.
        villager.getPersistentData().putString(OFFER_KEY, chosen.id().toString());
        return chosen;
    }

    /** Whether right-clicking this villager should start/continue a quest. */
    public static boolean hasOffer(Villager villager) {
        // Babies never offer, and nothing is offered when no definitions are loaded; otherwise
        // only the cooldown decides, and the actual offer may still turn out null in offerFor.
        if (villager.isBaby() || QuestLoader.INSTANCE.all().isEmpty()) return false;
        // Past their cooldown, a villager always has something to say.
        return cooldownLeft(villager) <= 0;
    }

    private static long cooldownLeft(Villager villager) {
        // Positive means ticks still to wait; for example a stored 30000 at game time 6000 gives
        // 24000, while zero or less means free.
        return villager.getPersistentData().getLong(COOLDOWN_KEY) - villager.level().getGameTime();
    }

    private static boolean hasQuest(PlayerQuests pq, ResourceLocation id) {
        // Matches on quest id alone, whoever the giver was, so a player holds each quest at most
        // once across all villagers.
        for (ActiveQuest a : pq.active) {
            if (a.questId.equals(id)) return true;
        }
        return false;
    }

    private static boolean isEligible(Quest quest, Villager villager, Village village) {
        // A quest needs the village to have reached its minimum level; an empty profession list
        // accepts any profession.
        if (quest.minLevel() > village.level) return false;
        if (quest.professions().isEmpty()) return true;

        ResourceLocation prof = BuiltInRegistries.VILLAGER_PROFESSION.getKey(villager.getVillagerData().getProfession());
        // The list may name a profession by bare path, such as farmer, or by full id, such as
        // minecraft:farmer; both forms are accepted.
        return quest.professions().contains(prof.getPath()) || quest.professions().contains(prof.toString());
    }

    // ================================================================= Screen

    public static void openScreen(ServerPlayer player, Villager villager) {
        ServerLevel level = player.serverLevel();
        // The village is resolved from the villager's current block position, creating a record if
        // none covers it.
        Village village = VillageSavedData.get(level).getOrCreate(level, villager.blockPosition());
        PlayerQuests pq = quests(player);

        Component speaker = villager.getDisplayName();
        Component villageLine = VillageProgression.describe(village);

        // A quest this player already took from this villager takes priority.
        ActiveQuest taken = pq.fromVillager(villager.getUUID());
        // A player can hold at most one quest per giver, so the lookup by villager UUID is enough
        // to find it.
        Quest takenQuest = taken == null ? null : QuestLoader.INSTANCE.get(taken.questId);
        // A definition can disappear on reload; the stale entry is dropped and the screen falls
        // through to the offer branch instead.
        if (taken != null && takenQuest == null) {
            pq.active.remove(taken); // quest no longer exists
            taken = null;
        }

        OpenQuestScreenPayload payload;
        if (taken != null) {
            // For fetch quests readiness reflects the inventory right now, so the screen can
            // switch between READY and IN_PROGRESS as items are gained or dropped.
            boolean ready = isReady(player, taken, takenQuest);
            payload = new OpenQuestScreenPayload(villager.getId(), speaker,
                    title(takenQuest), description(takenQuest), objective(player, takenQuest, taken, village),
                    reward(takenQuest, villager, multiplier(village)), villageLine,
                    ready ? OpenQuestScreenPayload.READY : OpenQuestScreenPayload.IN_PROGRESS,
                    false);
        } else {
            long coolingFor = cooldownLeft(villager);
            // offerFor is skipped while cooling down, so no offer is rolled or saved during the
            // cooldown.
            Quest offer = coolingFor > 0 ? null : offerFor(villager, village, player);
            if (coolingFor > 0) {
                // Converts ticks to whole minutes rounded up, at 1200 ticks a minute: 24000 ticks
                // shows 20, and 1201 ticks gives (1201 + 1199) / 1200 = 2.
                payload = new OpenQuestScreenPayload(villager.getId(), speaker,
                        Component.translatable("quest.villagereborn.none.title"),
                        Component.translatable("quest.villagereborn.cooldown.text",
                                (coolingFor + 1_199) / 1_200),
                        Component.empty(), Component.empty(), villageLine,
                        OpenQuestScreenPayload.NONE, false);
            } else if (offer == null) {
                payload = new OpenQuestScreenPayload(villager.getId(), speaker,
                        Component.translatable("quest.villagereborn.none.title"),
                        Component.translatable("quest.villagereborn.none.text"),
                        Component.empty(), Component.empty(), villageLine,
                        OpenQuestScreenPayload.NONE, false);
            } else {
                // Only tells the client whether to enable the accept button; the ACCEPT branch of
                // handleAction checks the same limit again.
                boolean canAccept = pq.active.size() < PlayerQuests.MAX_ACTIVE;
                payload = new OpenQuestScreenPayload(villager.getId(), speaker,
                        title(offer), description(offer),
                        objective(player, offer, null, village),
                        reward(offer, villager, multiplier(village)), villageLine,
                        OpenQuestScreenPayload.OFFER, canAccept);
            }
        }
        PacketDistributor.sendToPlayer(player, payload);
    }

    public static void handleAction(ServerPlayer player, QuestActionPayload msg) {
        // The villager id comes from the client message, so anything other than a villager in the
        // player's level ends the request without reopening the screen.
        if (!(player.level().getEntity(msg.villagerId()) instanceof Villager villager)) return;
        // Actions are accepted only within 12 blocks, compared as squared distance 144, and only
        // from a living villager.
        if (villager.distanceToSqr(player) > 12 * 12 || !villager.isAlive()) return;

        ServerLevel level = player.serverLevel();
        Village village = VillageSavedData.get(level).getOrCreate(level, villager.blockPosition());
        PlayerQuests pq = quests(player);
        String playerName = player.getGameProfile().getName();

        // Each branch leaves with break on a failed check, so a rejected action still reaches the
        // screen refresh at the end.
        switch (msg.action()) {
            case QuestActionPayload.ACCEPT -> {
                // One quest per giver per player, the same limit the screen relies on when it
                // looks quests up by villager UUID.
                if (pq.fromVillager(villager.getUUID()) != null) break;
                if (pq.active.size() >= PlayerQuests.MAX_ACTIVE) break;
                if (cooldownLeft(villager) > 0) break;
                // The offer is worked out again here, so what is accepted is whatever the
                // villager's saved offer resolves to now, not what the client displayed.
                Quest offer = offerFor(villager, village, player);
                if (offer == null) break;

                String speaker = villager.getDisplayName().getString();
                // Exploration targets are searched from the villager's position at acceptance and
                // may come back null when nothing is found.
                BlockPos target = offer.isExplore() ? locate(level, offer, villager.blockPosition()) : null;
                // Progress starts at 0, and the village centre is stored as the key that later
                // byCenter lookups use to find the quest's village.
                pq.active.add(new ActiveQuest(offer.id(), villager.getUUID(), speaker,
                        village.center, 0, target));
                // The contract is taken; a fresh one can be asked for later.
                villager.getPersistentData().remove(OFFER_KEY);
                // A call-over left from the same quest taken before and abandoned is cleared, so the
                // giver announces this one too.
                CALLED.remove(player.getUUID() + "/" + offer.id());

                if (offer.isExplore()) {
                    // The null case matches the HUD and objective, which show no direction when
                    // the target is unknown.
                    Speech.say(villager, target == null
                            ? "Nobody knows where it is... good luck exploring!"
                            : "They say it's about " + distance(villager.blockPosition(), target)
                            + " blocks to the " + direction(villager.blockPosition(), target) + ". Good luck!");
                } else {
                    Speech.say(villager, Dialogue.pick(Dialogue.ACCEPTED, villager.getRandom(), playerName));
                }
                // The true flag sends this to the action bar rather than to chat.
                player.displayClientMessage(Component.translatable("quest.villagereborn.accepted",
                        Component.literal(offer.title()).withStyle(ChatFormatting.YELLOW)), true);
                level.playSound(null, villager.blockPosition(), SoundEvents.VILLAGER_YES, SoundSource.NEUTRAL, 1f, 1f);
            }
            case QuestActionPayload.COMPLETE -> {
                ActiveQuest a = pq.fromVillager(villager.getUUID());
                if (a == null) break;
                Quest quest = QuestLoader.INSTANCE.get(a.questId);
                // Readiness is checked on the server again before anything is taken or paid out.
                if (quest == null || !isReady(player, a, quest)) break;

                // Only fetch quests consume items, and they are taken only at hand-in, which is
                // why isReady reads the live inventory.
                if (quest.type() == Quest.Type.FETCH) {
                    removeItems(player, quest.fetchItem(), quest.count());
                }

                pq.active.remove(a);
                // Clearing the call-over entry lets this giver announce again if the same quest is
                // taken and finished later.
                CALLED.remove(player.getUUID() + "/" + a.questId);

                // The giver goes on cooldown before offering again.
                villager.getPersistentData().putLong(COOLDOWN_KEY, level.getGameTime() + COOLDOWN_TICKS);

                // Rewards and reputation go to the village where the quest was taken, found by its
                // recorded centre, falling back to the giver's current village if that record is
                // gone.
                Village questVillage = VillageSavedData.get(level).byCenter(a.village);
                if (questVillage == null) questVillage = village;

                // mult is read before the decrement, so the last remaining bonus charge still
                // doubles this payout and the message; for example bonusQuests 1 gives
                // BONUS_MULTIPLIER here and leaves 0.
                int mult = multiplier(questVillage);
                if (mult > 1) questVillage.bonusQuests--;

                giveRewards(player, villager, quest, mult);
                // Reputation is scaled by the same multiplier as the item rewards.
                VillageProgression.addReputation(level, questVillage, quest.reward().reputation() * mult);
                PillagerAttacks.onQuestCompleted(level, questVillage);

                Speech.say(villager, Dialogue.pick(Dialogue.THANKS, villager.getRandom(), playerName));
                level.playSound(null, villager.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.8f, 1.2f);
                // Uses the same mult as giveRewards, so the chat summary matches what was actually
                // given.
                player.sendSystemMessage(Component.translatable("quest.villagereborn.completed",
                        Component.literal(quest.title()).withStyle(ChatFormatting.YELLOW),
                        reward(quest, villager, mult)).withStyle(ChatFormatting.GREEN));
            }
            case QuestActionPayload.ABANDON -> {
                // Abandoning sets no cooldown and restores no offer, so the next visit rolls a
                // fresh one, which may be the same quest again.
                ActiveQuest a = pq.fromVillager(villager.getUUID());
                if (a == null) break;
                pq.active.remove(a);
                Speech.say(villager, "Oh... okay. Maybe next time.");
                level.playSound(null, villager.blockPosition(), SoundEvents.VILLAGER_NO, SoundSource.NEUTRAL, 1f, 1f);
            }
            default -> {}
        }
        // Runs after every action, including rejected ones, so the client screen always reflects
        // the server's state once the villager checks pass.
        openScreen(player, villager);
        syncHud(player);
    }

    private static boolean isReady(ServerPlayer player, ActiveQuest active, Quest quest) {
        if (quest.type() == Quest.Type.FETCH) {
            // Fetch quests are ready whenever the inventory holds enough, regardless of stored
            // progress; all other types compare progress against the goal.
            return player.getInventory().countItem(quest.fetchItem()) >= quest.count();
        }
        return active.progress >= quest.goal();
    }

    private static void removeItems(ServerPlayer player, Item item, int count) {
        Inventory inv = player.getInventory();
        // Takes from slots in order until the count is met; for 10 items across stacks of 4 and
        // 64, it takes 4 from the first and 6 from the second.
        for (int i = 0; i < inv.getContainerSize() && count > 0; i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.is(item)) {
                int take = Math.min(count, stack.getCount());
                stack.shrink(take);
                count -= take;
            }
        }
        // Marks the inventory changed once after all shrinks so the slot updates are picked up.
        inv.setChanged();
    }

    // --------------------------------------------------------- Loot scaling

    private static int multiplier(Village village) {
        // Any remaining bonus charge gives the full multiplier; the charge is spent only on
        // hand-in, not when the screen shows it.
        return village.bonusQuests > 0 ? PillagerAttacks.BONUS_MULTIPLIER : 1;
    }

    private static void giveRewards(ServerPlayer player, Villager villager, Quest quest, int mult) {
        Quest.Reward reward = quest.reward();

        // Emeralds are handed out in stacks of at most 64; for example 150 emeralds at multiplier
        // 2 gives four stacks of 64 and one of 44.
        int emeralds = reward.emeralds() * mult;
        while (emeralds > 0) {
            int chunk = Math.min(64, emeralds);
            ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(Items.EMERALD, chunk));
            emeralds -= chunk;
        }
        for (ItemStack item : reward.items()) {
            // Each reward stack is scaled and re-split by its own max stack size, so a multiplied
            // count above one stack is given as several stacks.
            int total = item.getCount() * mult;
            while (total > 0) {
                // copyWithCount keeps the reward item's data and changes only the count.
                int chunk = Math.min(total, item.getMaxStackSize());
                ItemHandlerHelper.giveItemToPlayer(player, item.copyWithCount(chunk));
                total -= chunk;
            }
        }
        if (reward.xp() > 0) player.giveExperiencePoints(reward.xp() * mult);
        if (reward.discount() > 0) {
            // The discount is recorded as major positive gossip about this player on the giver,
            // scaled by the multiplier.
            villager.getGossips().add(player.getUUID(), GossipType.MAJOR_POSITIVE, reward.discount() * mult);
        }
    }

    // ------------------------------------------------------------- Progress

    @SubscribeEvent
    public static void onVillagerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Villager villager)) return;
        if (!(villager.level() instanceof ServerLevel level)) return;

        // The dead list is always kept in the overworld's saved data, whichever dimension the
        // villager died in, so any level can check it.
        VillageSavedData.get(level.getServer().overworld()).markDead(villager.getUUID());

        // Only online players are checked here; others have their quests cancelled by the tick
        // handler after they return.
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            cancelDeadGivers(player);
        }
    }

    /**
     * Quests whose giver has died can no longer be handed in, so drop them with a
     * message rather than leaving the player stuck.
     */
    private static void cancelDeadGivers(ServerPlayer player) {
        PlayerQuests pq = quests(player);
        if (pq.active.isEmpty()) return;
        VillageSavedData global = VillageSavedData.get(player.server.overworld());

        // removeIf both drops the quest and sends one message per dropped quest, naming the quest
        // id when its definition is missing.
        boolean changed = pq.active.removeIf(quest -> {
            if (!global.isDead(quest.villager)) return false;
            Quest def = QuestLoader.INSTANCE.get(quest.questId);
            player.sendSystemMessage(Component.translatable("quest.villagereborn.giver_died",
                    quest.villagerName,
                    Component.literal(def == null ? quest.questId.toString() : def.title()).withStyle(ChatFormatting.YELLOW))
                    .withStyle(ChatFormatting.RED));
            return true;
        });
        // The sound and HUD update happen only when at least one quest was removed.
        if (changed) {
            player.serverLevel().playSound(null, player.blockPosition(), SoundEvents.VILLAGER_DEATH, SoundSource.PLAYERS, 0.6f, 1.0f);
            syncHud(player);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // getSource().getEntity() is the entity responsible, so kills by a player's projectile
        // count as well as direct hits.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;
        LivingEntity victim = event.getEntity();
        PlayerQuests pq = quests(player);

        for (ActiveQuest active : pq.active) {
            Quest quest = QuestLoader.INSTANCE.get(active.questId);
            // Quests already at their goal are skipped, so progress never passes the goal from
            // kills.
            if (quest == null || active.progress >= quest.goal()) continue;

            boolean counts = switch (quest.type()) {
                case KILL -> matchesEntity(quest.target(), victim.getType());
                // The check uses the victim's own Y, making it horizontal only; with a range of
                // 64, a hostile killed up to 64 blocks away in X and Z, at any height, counts.
                case DEFEND -> victim instanceof Enemy && victim.blockPosition().distSqr(
                        new BlockPos(active.village.getX(), victim.getBlockY(), active.village.getZ())) <= DEFEND_RANGE * DEFEND_RANGE;
                default -> false;
            };
            if (!counts) continue;

            // The loop does not stop at the first match, so one kill can advance several active
            // quests at once.
            active.progress++;
            boolean complete = active.progress >= quest.goal();
            player.displayClientMessage(Component.translatable(complete
                            ? "quest.villagereborn.progress_done" : "quest.villagereborn.progress",
                    Component.literal(quest.title()), active.progress, quest.goal(), active.villagerName)
                    .withStyle(complete ? ChatFormatting.GREEN : ChatFormatting.YELLOW), true);
            if (complete) {
                player.serverLevel().playSound(null, player.blockPosition(),
                        SoundEvents.NOTE_BLOCK_CHIME.value(), SoundSource.PLAYERS, 1f, 1.5f);
            }
        }
    }

    /** Kills within this many blocks of the village count towards a defend quest. */
    private static final int DEFEND_RANGE = 64;

    /**
     * Explore quests have no kill or inventory event to hang off, so we simply
     * look where the player is standing.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Keep the HUD & village bar live; both only send when they change.
        if (player.tickCount % 20 == 0) {
            syncHud(player);
            syncVillageBar(player);
        }
        // The expensive bits run a little less often.
        if (player.tickCount % 40 != 0) return;

        // Drop quests whose giver has died.
        cancelDeadGivers(player);

        PlayerQuests pq = quests(player);
        if (pq.active.isEmpty()) return;

        callGivers(player, pq);

        for (ActiveQuest active : pq.active) {
            Quest quest = QuestLoader.INSTANCE.get(active.questId);
            // Explore quests count as done once progress reaches 1, so only unfinished ones are
            // searched.
            if (quest == null || !quest.isExplore() || active.progress >= 1) continue;

            // Ask the world where the target is once, up front.
            if (active.target == null && LOCATE_TRIED.add(player.getUUID() + "/" + active.questId)) {
                active.target = locate(player.serverLevel(), quest, player.blockPosition());
            }

            boolean here = quest.type() == Quest.Type.EXPLORE_BIOME
                    ? matchesBiome(quest.target(), player.serverLevel().getBiome(player.blockPosition()))
                    : isInStructure(player, quest.target());
            if (!here) continue;

            // Setting progress to 1 makes the loop skip this quest from then on, so the message
            // and sound play only once.
            active.progress = 1;
            player.displayClientMessage(Component.translatable("quest.villagereborn.found",
                    targetName(quest), active.villagerName).withStyle(ChatFormatting.GREEN), false);
            player.serverLevel().playSound(null, player.blockPosition(),
                    SoundEvents.NOTE_BLOCK_CHIME.value(), SoundSource.PLAYERS, 1f, 1.5f);
        }
    }

    private static boolean matchesEntity(String target, EntityType<?> type) {
        // A leading # marks a tag id; the rest is parsed as a plain entity type id and compared
        // with the victim's registry key.
        if (target.startsWith("#")) {
            return type.is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse(target.substring(1))));
        }
        return BuiltInRegistries.ENTITY_TYPE.getKey(type).equals(ResourceLocation.parse(target));
    }

    private static boolean matchesBiome(String target, Holder<Biome> biome) {
        if (target.startsWith("#")) {
            return biome.is(TagKey.create(Registries.BIOME, ResourceLocation.parse(target.substring(1))));
        }
        return biome.is(ResourceLocation.parse(target));
    }

    /**
     * getStructureWithPieceAt tests the actual structure pieces, so standing inside the
     * structure's overall bounds but outside every piece does not count.
     */
    private static boolean isInStructure(ServerPlayer player, String target) {
        StructureManager manager = player.serverLevel().structureManager();
        if (target.startsWith("#")) {
            TagKey<Structure> tag = TagKey.create(Registries.STRUCTURE, ResourceLocation.parse(target.substring(1)));
            return manager.getStructureWithPieceAt(player.blockPosition(), tag).isValid();
        }
        ResourceLocation id = ResourceLocation.parse(target);
        return manager.getStructureWithPieceAt(player.blockPosition(),
                holder -> holder.is(id)).isValid();
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears the per-player send caches so the HUD and bar are sent again after the next
        // login, and clears this player's call-over entries.
        LAST_HUD.remove(event.getEntity().getUUID());
        LAST_BAR.remove(event.getEntity().getUUID());
        CALLED.removeIf(k -> k.startsWith(event.getEntity().getUUID() + "/"));
    }

    // --------------------------------------------------------- "Ready" call-over

    /** "playerUUID/questId" pairs the giver has already spoken to, so we say it once. */
    private static final Set<String> CALLED = new HashSet<>();
    /** Outside this, a giver won't bother jogging over. */
    private static final int CALL_RANGE = 48;

    /**
     * When every objective of a quest is met, its giver comes to find the player.
     * They walk over and speak up; you still hand it in by shift-right-clicking them.
     */
    private static void callGivers(ServerPlayer player, PlayerQuests pq) {
        // Runs every 40 ticks from onPlayerTick, so the walk target and look direction are
        // refreshed at that rate while a quest stays ready.
        for (ActiveQuest active : pq.active) {
            Quest quest = QuestLoader.INSTANCE.get(active.questId);
            if (quest == null || !isReady(player, active, quest)) continue;

            // Looks the giver up by UUID in the player's current level only, so a giver in another
            // dimension or in an unloaded chunk is skipped.
            if (!(player.serverLevel().getEntity(active.villager) instanceof Villager giver)) continue;
            if (!giver.isAlive() || giver.isSleeping()) continue;
            double dist = giver.distanceToSqr(player);
            // 48 blocks, compared as the squared distance 2304.
            if (dist > CALL_RANGE * CALL_RANGE) continue;

            // Walk to them, and face them, while they wait.
            if (dist > 3 * 3) {
                giver.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                        new WalkTarget(player, 0.7f, 2));
            }
            giver.getLookControl().setLookAt(player, 30f, 30f);

            // The pair is added before the talking check, so if the giver is already speaking the
            // entry is still recorded and that announcement is not made.
            if (CALLED.add(player.getUUID() + "/" + active.questId) && !Speech.isTalking(giver)) {
                Speech.say(giver, "You did it, " + player.getGameProfile().getName()
                        + "! I'm coming! (Shift + right-click me to hand it in)");
            }
        }
    }

    // ----------------------------------------------------------- Village bar

    private static final Map<UUID, VillageBarPayload> LAST_BAR = new HashMap<>();

    /** Sends the village bar for the settlement the player is currently in, if any. */
    public static void syncVillageBar(ServerPlayer player) {
        // Picks the nearest village whose horizontal distance is within its radius plus 16; for
        // radius 48 that is 64 blocks, or a squared distance of 4096.
        Village here = null;
        double best = Double.MAX_VALUE;
        for (Village v : VillageSavedData.get(player.serverLevel()).all()) {
            double reach = v.radius() + 16;
            double d = player.blockPosition().distSqr(new BlockPos(v.center.getX(), player.getBlockY(), v.center.getZ()));
            if (d <= reach * reach && d < best) { best = d; here = v; }
        }

        VillageBarPayload payload = here == null ? VillageBarPayload.HIDDEN
                : new VillageBarPayload(true, here.name, here.level, here.reputation,
                        Upgrade.repForLevel(here.level), Upgrade.repForLevel(here.level + 1));
        // Relies on the payload's equals to skip resending an unchanged bar.
        if (payload.equals(LAST_BAR.get(player.getUUID()))) return;
        LAST_BAR.put(player.getUUID(), payload);
        PacketDistributor.sendToPlayer(player, payload);
    }

    // -------------------------------------------------------------------- HUD

    /** The last HUD layout sent to each player, so identical layouts aren't resent every second. */
    private static final Map<UUID, String> LAST_HUD = new HashMap<>();

    /** Targets already looked up, so world generation isn't searched every tick. */
    private static final Set<String> LOCATE_TRIED = new HashSet<>();

    public static void syncHud(ServerPlayer player) {
        PlayerQuests pq = quests(player);
        List<Component> lines = new ArrayList<>();
        // The heading is added only when there are active quests, so an empty list sends an empty
        // HUD.
        if (!pq.active.isEmpty()) {
            lines.add(Component.translatable("quest.villagereborn.hud.title")
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        }
        for (ActiveQuest active : pq.active) {
            Quest quest = QuestLoader.INSTANCE.get(active.questId);
            // Quests whose definition is missing are left off the HUD without being removed.
            if (quest == null) continue;

            // Line 1: what it is, and who asked.
            lines.add(Component.literal("▶ " + quest.title()).withStyle(ChatFormatting.YELLOW)
                    .append(Component.literal(" — " + active.villagerName).withStyle(ChatFormatting.AQUA)));

            if (isReady(player, active, quest)) {
                lines.add(Component.literal("   ")
                        .append(Component.translatable("quest.villagereborn.hud.ready", active.villagerName))
                        .withStyle(ChatFormatting.GREEN));
            } else {
                // Line 2: progress.
                Village village = VillageSavedData.get(player.serverLevel()).byCenter(active.village);
                Component obj = village == null ? Component.literal(active.progress + "/" + quest.goal())
                        : objective(player, quest, active, village);
                lines.add(Component.literal("   ").append(obj).withStyle(ChatFormatting.WHITE));
            }

            // Exploration quests also show the target and the way back to the giver.
            if (quest.isExplore()) {
                if (active.progress < 1 && active.target != null) {
                    lines.add(Component.literal("   ").append(Component.translatable(
                            "quest.villagereborn.hud.target", targetName(quest),
                            active.target.getX(), active.target.getZ())).withStyle(ChatFormatting.LIGHT_PURPLE));
                }

                // The giver's position, so you can walk back and shift-click to claim.
                // If they're loaded, track them; otherwise fall back to the village centre.
                BlockPos giver = player.serverLevel().getEntity(active.villager) instanceof Villager g
                        ? g.blockPosition() : active.village;
                lines.add(Component.literal("   ").append(Component.translatable(
                        "quest.villagereborn.hud.giver", active.villagerName,
                        giver.getX(), giver.getY(), giver.getZ(),
                        distance(player.blockPosition(), giver), direction(player.blockPosition(), giver)))
                        .withStyle(ChatFormatting.GRAY));
            }
        }

        // Only resend when the visible text changes.
        StringBuilder key = new StringBuilder();
        // The key compares only plain text, so a change in style alone does not cause a resend.
        for (Component c : lines) key.append(c.getString()).append('\n');
        if (key.toString().equals(LAST_HUD.get(player.getUUID()))) return;
        LAST_HUD.put(player.getUUID(), key.toString());
        PacketDistributor.sendToPlayer(player, new QuestHudPayload(lines));
    }

    // -------------------------------------------------------------- Locating

    /**
     * Asks the world where the target of an exploration quest is.
     *
     * @return the position, or {@code null} if it doesn't exist or can't be found
     */
    @Nullable
    private static BlockPos locate(ServerLevel level, Quest quest, BlockPos from) {
        // Any exception during a search is logged and treated as not found, so callers only ever
        // have to handle null.
        try {
            String target = quest.target();
            if (quest.type() == Quest.Type.EXPLORE_BIOME) {
                // Searches biomes within 6400 blocks, sampling every 32 blocks horizontally and 64
                // vertically.
                var found = level.findClosestBiome3d(b -> matchesBiome(target, b), from, 6400, 32, 64);
                return found == null ? null : found.getFirst();
            }

            var registry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
            HolderSet<Structure> set;
            if (target.startsWith("#")) {
                var named = registry.getTag(TagKey.create(Registries.STRUCTURE, ResourceLocation.parse(target.substring(1))));
                // An unknown tag or structure id returns null rather than throwing.
                if (named.isEmpty()) return null;
                set = named.get();
            } else {
                var holder = registry.getHolder(ResourceLocation.parse(target));
                if (holder.isEmpty()) return null;
                set = HolderSet.direct(holder.get());
            }
            var found = level.getChunkSource().getGenerator()
                    .findNearestMapStructure(level, set, from, 100, false);
            return found == null ? null : found.getFirst();
        } catch (Exception e) {
            VillageReborn.LOGGER.warn("Could not locate target for quest {}", quest.id(), e);
            return null;
        }
    }

    private static int distance(BlockPos from, BlockPos to) {
        // Horizontal distance only; height is ignored.
        double d = Math.sqrt(Math.pow(to.getX() - from.getX(), 2) + Math.pow(to.getZ() - from.getZ(), 2));
        // Round far-away figures: nobody needs "4,237 blocks".
        return d < 100 ? (int) d : (int) (Math.round(d / 50) * 50);
    }

    private static final String[] COMPASS = {
            "south", "south-west", "west", "north-west", "north", "north-east", "east", "south-east"
    };

    private static String direction(BlockPos from, BlockPos to) {
        // The angle is 0 when the target lies towards +Z (south) and 90 towards -X (west),
        // matching COMPASS order; for example dx -10, dz 0 gives 90 and index 2, west.
        double angle = Math.toDegrees(Math.atan2(-(to.getX() - from.getX()), to.getZ() - from.getZ()));
        // Normalises negative angles, for example -45 becomes 315 and index 7, south-east;
        // rounding 337.5 or more gives 8, which the final modulo wraps to 0.
        int index = (int) Math.round(((angle % 360) + 360) % 360 / 45) % 8;
        return COMPASS[index];
    }

    // ----------------------------------------------------------- Formatting

    private static Component title(Quest quest) {
        return Component.literal(quest.title());
    }

    private static Component description(Quest quest) {
        return Component.literal("“" + quest.description() + "”");
    }

    /** What to call the thing a quest asks for, in plain words. */
    private static Component targetName(Quest quest) {
        // An author-supplied name wins over anything derived from the target.
        if (!quest.targetName().isEmpty()) {
            return Component.literal(quest.targetName());
        }
        String target = quest.target();
        if (target.startsWith("#")) {
            // A tag like #minecraft:raiders with no author-supplied name.
            return Component.literal(target.substring(target.indexOf(':') + 1).replace('_', ' '));
        }
        ResourceLocation id = ResourceLocation.parse(target);
        return switch (quest.type()) {
            case KILL -> BuiltInRegistries.ENTITY_TYPE.get(id).getDescription();
            case FETCH -> quest.fetchItem().getDescription();
            case EXPLORE_BIOME -> Component.translatable(id.toLanguageKey("biome"));
            // Structure targets use the id path with underscores as spaces.
            default -> Component.literal(id.getPath().replace('_', ' '));
        };
    }

    private static Component objective(ServerPlayer player, Quest quest, @Nullable ActiveQuest active, Village village) {
        // A null active quest means an offer preview, shown with 0 progress.
        int progress = active == null ? 0 : active.progress;
        return switch (quest.type()) {
            case KILL -> Component.translatable("quest.villagereborn.obj.kill",
                    quest.count(), targetName(quest), progress, quest.count());
            case DEFEND -> Component.translatable("quest.villagereborn.obj.defend",
                    quest.count(), village.name, progress, quest.count());
            case FETCH -> {
                // Fetch progress is the live inventory count, not the stored progress.
                int have = player.getInventory().countItem(quest.fetchItem());
                yield Component.translatable("quest.villagereborn.obj.fetch",
                        quest.count(), targetName(quest), have);
            }
            case EXPLORE_BIOME, EXPLORE_STRUCTURE -> {
                // Say how to find the thing, not just whether yet.
                Component status;
                // Found, then a distance and heading when the target is known, otherwise a plain
                // not found.
                if (progress > 0) {
                    status = Component.translatable("quest.villagereborn.found_yes");
                } else if (active != null && active.target != null) {
                    status = Component.translatable("quest.villagereborn.found_direction",
                            distance(player.blockPosition(), active.target),
                            direction(player.blockPosition(), active.target));
                } else {
                    status = Component.translatable("quest.villagereborn.found_no");
                }
                yield Component.translatable("quest.villagereborn.obj.explore", targetName(quest), status);
            }
        };
    }

    /**
     * Scales each amount by the same multiplier giveRewards applies, so the screen shows what
     * hand-in will give.
     */
    private static Component reward(Quest quest, Villager villager, int mult) {
        Quest.Reward r = quest.reward();
        List<Component> parts = new ArrayList<>();
        if (r.emeralds() > 0) parts.add(Component.translatable("quest.villagereborn.reward.emeralds", r.emeralds() * mult));
        for (ItemStack item : r.items()) {
            parts.add(Component.literal((item.getCount() * mult) + "× ").append(item.getHoverName()));
        }
        if (r.xp() > 0) parts.add(Component.translatable("quest.villagereborn.reward.xp", r.xp() * mult));
        if (r.discount() > 0) {
            parts.add(Component.translatable("quest.villagereborn.reward.discount", villager.getDisplayName().getString()));
        }
        // Reputation is listed even when it is zero, unlike the other reward parts.
        parts.add(Component.translatable("quest.villagereborn.reward.reputation", r.reputation() * mult));
        if (mult > 1) {
            parts.add(Component.translatable("quest.villagereborn.reward.bonus", mult)
                    .withStyle(ChatFormatting.GOLD));
        }
        // Joins the parts with commas, with none before the first.
        MutableComponent out = Component.empty();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) out.append(", ");
            out.append(parts.get(i));
        }
        return out;
    }

    /** One-line summary of an active quest. */
    public static Component summary(ServerPlayer player, ActiveQuest active) {
        // Falls back to the raw quest id when the definition is missing, and to bare progress over
        // goal when the village record is gone, like syncHud.
        Quest quest = QuestLoader.INSTANCE.get(active.questId);
        if (quest == null) return Component.literal(active.questId.toString());

        Component obj;
        Village village = VillageSavedData.get(player.serverLevel()).byCenter(active.village);
        if (village == null) obj = Component.literal(active.progress + "/" + quest.goal());
        else obj = objective(player, quest, active, village);

        return Component.literal(quest.title()).withStyle(ChatFormatting.YELLOW)
                .append(Component.literal(" (" + active.villagerName + "): ").withStyle(ChatFormatting.GRAY))
                .append(obj);
    }
}
