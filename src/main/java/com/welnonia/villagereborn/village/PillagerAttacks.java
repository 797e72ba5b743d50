/*
 * Runs each village's pillager attack from state kept on the Village: a scheduled start tick in
 * attackAt, negative when none is scheduled, and, while fighting, a VillageAttack holding the boss
 * bar, the wave counters and the tracked attackers' UUIDs. onQuestCompleted schedules an attack,
 * and tick, called per village, fires the schedule and then drives update until the attack is
 * abandoned, won or lost. A win is settled in update once the final wave is dead. A loss comes
 * only from the death event, which wrecks structures and queues their upgrades in pendingUpgrades
 * again. An operator command skips the schedule and calls start directly.
 */
package com.welnonia.villagereborn.village;

import com.welnonia.villagereborn.build.UpgradeBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Pillager attacks, paced by quests. Every 10 completed quests the village
 * gets a 30-second warning, then pillager waves sweep in.
 *
 * Winning grants BONUS_QUESTS bonus quests and the
 * vanilla Hero of the Village buff. Losing wrecks a random half
 * of the standing structures.
 */
@EventBusSubscriber(modid = "villagereborn")
public final class PillagerAttacks {

    private PillagerAttacks() {}

    /** Completed quests between attacks. */
    public static final int QUESTS_PER_ATTACK = 10;
    public static final int BONUS_QUESTS = 5;
    /**
     * Used here only as a number shown in the start and win messages.
     */
    public static final int BONUS_MULTIPLIER = 3;
    /**
     * 600 ticks is 30 seconds at 20 ticks per second, the figure the warning shows as
     * WARNING_TICKS / 20.
     */
    private static final int WARNING_TICKS = 600;

    /** upgrade id -> facility it provides. */
    public static final Map<String, String> FACILITY_OF = Map.ofEntries(
        Map.entry("healing_well", "well"),
        Map.entry("forge", "forge"),
        Map.entry("tavern", "tavern"),
        Map.entry("bank", "bank"),
        Map.entry("castle", "castle"),
        Map.entry("bee_garden", "apiary"),
        Map.entry("windmill", "bakery"),
        Map.entry("mine", "mine"),
        Map.entry("barracks", "barracks"),
        Map.entry("temple", "temple"),
        Map.entry("wizard_tower", "wizard")
    );

    /**
     * A negative attackAt means nothing is scheduled. Once game time reaches it, the schedule is
     * cleared and saved before start, so it fires only once.
     */
    public static void tick(ServerLevel level, Village village) {
        if (village.attack != null) {
            update(level, village);
        } else if (village.attackAt >= 0 && level.getGameTime() >= village.attackAt) {
            village.attackAt = -1;
            VillageSavedData.get(level).setDirty();
            start(level, village);
        }
    }

    /** Called whenever a quest is completed; schedules an attack every 10 quests. */
    public static void onQuestCompleted(ServerLevel level, Village village) {
        village.questsCompleted++;
        // Schedules only when the count lands on a multiple of QUESTS_PER_ATTACK with no attack
        // running or pending. A milestone hit while one is busy is not kept for later, so the next
        // chance comes ten quests on.
        if (village.questsCompleted % QUESTS_PER_ATTACK != 0
            || village.attack != null || village.attackAt >= 0) {
            return;
        }
        village.attackAt = level.getGameTime() + WARNING_TICKS;
        Component msg = Component.literal("[" + village.name + "] ").withStyle(ChatFormatting.GOLD)
            .append(Component.translatable("village.villagereborn.attack.warning", WARNING_TICKS / 20)
                .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
        for (ServerPlayer p : playersInVillage(level, village)) {
            p.sendSystemMessage(msg);
        }
        level.playSound(null, village.center, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 4f, 0.8f);
    }

    /** Quests left until the next attack. */
    public static int questsUntilAttack(Village village) {
        // Ranges from 1 to 10 and is never 0: 13 completed gives 10 - 3 = 7, and exactly 20 gives
        // 10.
        return QUESTS_PER_ATTACK - (village.questsCompleted % QUESTS_PER_ATTACK);
    }

    /**
     * Called by tick and by the command. It leaves attackAt alone, so a schedule that is still
     * pending fires after this attack ends.
     */
    public static void start(ServerLevel level, Village village) {
        if (village.attack != null) return;
        village.attackCount++;
        // Adds one more wave every two attacks, capped at five: attacks 1-2 get 1 wave, 3-4 get 2,
        // 5-6 get 3, and attack 9 onward gets 5.
        int waves = 1 + Math.min(4, (village.attackCount - 1) / 2);
        ServerBossEvent bar = new ServerBossEvent(
            Component.translatable("village.villagereborn.attack.bar", village.name)
                .withStyle(ChatFormatting.RED),
            BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);
        village.attack = new VillageAttack(bar, waves);
        VillageSavedData.get(level).setDirty();

        for (ServerPlayer p : playersInVillage(level, village)) {
            p.sendSystemMessage(Component.literal("[" + village.name + "] ").withStyle(ChatFormatting.GOLD)
                .append(Component.translatable("village.villagereborn.attack.start",
                    village.attackCount, BONUS_MULTIPLIER).withStyle(ChatFormatting.RED, ChatFormatting.BOLD)));
        }
        level.playSound(null, village.center, SoundEvents.RAID_HORN.value(), SoundSource.HOSTILE, 64f, 1f);
        spawnWave(level, village);
    }

    private static void spawnWave(ServerLevel level, Village village) {
        VillageAttack attack = village.attack;
        attack.wave++;
        // Earlier UUIDs are dropped here; update spawns a new wave only when none of them is found
        // alive.
        attack.attackers.clear();
        // Attackers grow stronger with each attack, capped at 10.
        int n = Math.min(village.attackCount, 10);
        boolean lastWave = attack.wave == attack.totalWaves;

        // For the fifth attack's last wave (n = 5, wave 3 of 3) this gives 3 + 5 + 3 = 11
        // pillagers, 4 vindicators, 1 witch, 1 + 5/5 = 2 ravagers and 1 + 5/8 = 1 evoker, 19 in
        // all before any spawn fails.
        List<EntityType<? extends Mob>> roster = new ArrayList<>();
        for (int i = 0; i < 3 + n + attack.wave; i++) roster.add(EntityType.PILLAGER);
        for (int i = 0; i < n - 1; i++) roster.add(EntityType.VINDICATOR);
        for (int i = 0; i < n / 3; i++) roster.add(EntityType.WITCH);
        if (n >= 3 && lastWave) for (int i = 0; i < 1 + n / 5; i++) roster.add(EntityType.RAVAGER);
        if (n >= 5 && lastWave) for (int i = 0; i < 1 + n / 8; i++) roster.add(EntityType.EVOKER);

        // March in from a random side, 10 blocks beyond the village radius.
        double angle = level.random.nextDouble() * Math.PI * 2;
        int dist = village.radius() + 10;
        int bx = village.center.getX() + (int) (Math.cos(angle) * dist);
        int bz = village.center.getZ() + (int) (Math.sin(angle) * dist);

        for (EntityType<? extends Mob> type : roster) {
            // nextInt(7) - 3 gives -3 to 3, scattering the mobs over a 7 by 7 patch.
            int x = bx + level.random.nextInt(7) - 3;
            int z = bz + level.random.nextInt(7) - 3;
            BlockPos pos = new BlockPos(x, level.getHeight(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            // Unloaded positions and failed spawns are skipped, so a wave can come out smaller
            // than its roster, or even empty.
            if (!level.isLoaded(pos)) continue;
            Mob mob = UpgradeBuilder.spawn(level, type, pos);
            if (mob == null) continue;
            // Glowing for 200 ticks (10 seconds), without particles, picks out the new arrivals.
            mob.addEffect(new MobEffectInstance(MobEffects.GLOWING, 200, 0, false, false));
            mob.getNavigation().moveTo(
                village.center.getX(), village.center.getY(), village.center.getZ(), 1.0);
            attack.attackers.add(mob.getUUID());
        }
        // At least 1, so update never divides by zero. When nothing spawned, update finds zero
        // alive and moves straight on to the next wave or the win.
        attack.waveSize = Math.max(1, attack.attackers.size());

        for (ServerPlayer p : playersInVillage(level, village)) {
            p.displayClientMessage(Component.translatable("village.villagereborn.attack.wave",
                attack.wave, attack.totalWaves).withStyle(ChatFormatting.RED), true);
        }
    }

    private static void update(ServerLevel level, Village village) {
        VillageAttack attack = village.attack;
        List<ServerPlayer> players = playersInVillage(level, village);

        // Iterates a copy because removePlayer changes the set being read.
        for (ServerPlayer p : new ArrayList<>(attack.bar.getPlayers())) {
            if (!players.contains(p)) attack.bar.removePlayer(p);
        }
        for (ServerPlayer p : players) {
            attack.bar.addPlayer(p);
        }

        int alive = 0;
        // An attacker the level cannot return by this UUID, for example a removed one, counts as
        // dead.
        for (UUID id : attack.attackers) {
            Entity e = level.getEntity(id);
            if (e instanceof Mob mob && mob.isAlive()) {
                alive++;
                // Keep marching on the village unless they are actually fighting someone.
                if (mob.getTarget() == null
                    && mob.distanceToSqr(village.center.getCenter()) > 100) {
                    mob.getNavigation().moveTo(
                        village.center.getX(), village.center.getY(), village.center.getZ(), 1.0);
                }
            }
        }
        // Shows the share of the wave still alive, clamped to 0..1: 5 of 19 left shows about 0.26.
        attack.bar.setProgress(Math.max(0f, Math.min(1f, alive / (float) attack.waveSize)));

        // The attack is dropped only when nobody qualifies for playersInVillage and no living
        // player is within 200 blocks; this ends it with neither reward nor wrecking.
        if (players.isEmpty() && !level.hasNearbyAlivePlayer(
                village.center.getX(), village.center.getY(), village.center.getZ(), 200)) {
            end(village); // everyone left: call the attack off
            return;
        }
        if (alive > 0) return;

        if (attack.wave < attack.totalWaves) {
            spawnWave(level, village);
            return;
        }
        // Won!
        village.bonusQuests = BONUS_QUESTS;
        VillageSavedData.get(level).setDirty();
        for (ServerPlayer p : players) {
            p.sendSystemMessage(Component.literal("[" + village.name + "] ").withStyle(ChatFormatting.GOLD)
                .append(Component.translatable("village.villagereborn.attack.won",
                    BONUS_QUESTS, BONUS_MULTIPLIER).withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD)));
            // 24000 ticks is one Minecraft day; only players in range at the moment of victory get
            // the effect.
            p.addEffect(new MobEffectInstance(MobEffects.HERO_OF_THE_VILLAGE, 24000, 0, false, true));
        }
        level.playSound(null, village.center, SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 4f, 1f);
        end(village);
    }

    private static void end(Village village) {
        if (village.attack == null) return;
        village.attack.bar.removeAllPlayers();
        village.attack = null;
    }

    private static List<ServerPlayer> playersInVillage(ServerLevel level, Village village) {
        // Distances are compared squared: a village radius of 48 gives r = 80, so players within
        // 6400 squared blocks of the centre count.
        double r = village.radius() + 32;
        List<ServerPlayer> list = new ArrayList<>();
        for (ServerPlayer p : level.players()) {
            if (!p.isSpectator() && p.isAlive()
                && p.blockPosition().distSqr(village.center) <= r * r) {
                list.add(p);
            }
        }
        return list;
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
            || !(player.level() instanceof ServerLevel level)) return;
        // Every village is checked, so one death inside overlapping areas loses each attack it
        // reaches.
        for (Village village : VillageSavedData.get(level).all()) {
            if (village.attack == null) continue;
            double r = village.radius() + 32;
            if (player.blockPosition().distSqr(village.center) > r * r) continue;
            int wrecked = wreckHalf(level, village);
            Component msg = Component.literal("[" + village.name + "] ").withStyle(ChatFormatting.GOLD)
                .append(Component.translatable("village.villagereborn.attack.lost", wrecked)
                    .withStyle(ChatFormatting.DARK_RED));
            // The loss notice goes to every player within 200 blocks, spectators included, which
            // is a wider set than playersInVillage.
            for (ServerPlayer p : level.players()) {
                if (p.blockPosition().distSqr(village.center) < 200 * 200) {
                    p.sendSystemMessage(msg);
                }
            }
            end(village);
            VillageSavedData.get(level).setDirty();
        }
    }

    /** Knocks down a random half (rounded up) of the standing structures; returns how many. */
    private static int wreckHalf(ServerLevel level, Village village) {
        // reserved and reservedIds are parallel lists read at the same index. Ids already prefixed
        // "ruin:" are excluded, so a wrecked site is never wrecked again.
        List<Integer> standing = new ArrayList<>();
        for (int i = 0; i < village.reserved.size(); i++) {
            if (!village.reservedIds.get(i).startsWith("ruin:")) standing.add(i);
        }
        // A java.util.Random seeded from the level's random drives the shuffle, and the first
        // count entries are then taken.
        Collections.shuffle(standing, new Random(level.random.nextLong()));
        // Rounds up: 5 standing gives 3, 1 gives 1, and 0 gives 0 with no retry delay set.
        int count = (standing.size() + 1) / 2;
        for (int k = 0; k < count; k++) {
            int i = standing.get(k);
            String id = village.reservedIds.get(i);
            wreck(level, village.reserved.get(i));
            // The original id stays after the prefix.
            village.reservedIds.set(i, "ruin:" + id);
            // An empty id gets no upgrade bookkeeping. Otherwise the upgrade is removed from
            // doneUpgrades, its facility from FACILITY_OF is dropped if one is mapped, and the id
            // is queued in pendingUpgrades again.
            if (!id.isEmpty()) {
                village.doneUpgrades.remove(id);
                String facility = FACILITY_OF.get(id);
                if (facility != null) village.facilities.remove(facility);
                village.pendingUpgrades.add(id);
            }
        }
        if (count > 0) {
            // Hold off new building sites for a day.
            village.nextSiteRetry = level.getGameTime() + 24000;
        }
        return count;
    }

    /**
     * Starts five layers above minY, so the bottom five layers survive. A box under six layers
     * tall loses no blocks but still gets the blast effects.
     */
    private static void wreck(ServerLevel level, BoundingBox box) {
        int floor = box.minY() + 5;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // Top-down, leaving about 30% of the blocks standing.
        for (int y = box.maxY(); y >= floor; y--) {
            for (int x = box.minX(); x <= box.maxX(); x++) {
                for (int z = box.minZ(); z <= box.maxZ(); z++) {
                    p.set(x, y, z);
                    if (!level.isLoaded(p)) continue;
                    BlockState s = level.getBlockState(p);
                    // Air and unloaded spots are untouched; other blocks survive when nextFloat
                    // exceeds 0.7, which is about 30% of them.
                    if (s.isAir() || level.random.nextFloat() > 0.7f) continue;
                    // Only the two lowest wrecked layers can get rubble: 30% of the removed blocks
                    // there become cobblestone or gravel at even odds, and everything else becomes
                    // air.
                    BlockState rubble = y <= floor + 1 && level.random.nextFloat() < 0.3f
                        ? (level.random.nextBoolean() ? Blocks.COBBLESTONE : Blocks.GRAVEL).defaultBlockState()
                        : Blocks.AIR.defaultBlockState();
                    // Flag 2 sends the change to clients without the neighbour-update flag.
                    level.setBlock(p, rubble, 2);
                }
            }
        }
        BlockPos c = box.getCenter();
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, c.getX() + 0.5, floor + 2,
            c.getZ() + 0.5, 2, 2.0, 1.0, 2.0, 0);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, c.getX() + 0.5, floor + 2,
            c.getZ() + 0.5, 60, 3.0, 2.0, 3.0, 0.02);
        level.playSound(null, c, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 4f, 0.8f);
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("villageattack")
            .requires(src -> src.hasPermission(2))
            .executes(ctx -> {
                // Fails with a command error when the source is not a player, such as the console.
                ServerPlayer player = ctx.getSource().getPlayerOrException();
                ServerLevel level = player.serverLevel();
                Village village = VillageSavedData.get(level).nearest(player.blockPosition(), 128);
                if (village == null) {
                    ctx.getSource().sendFailure(Component.translatable("village.villagereborn.attack.no_village"));
                    return 0;
                }
                // Returns 1 even when start returns early because an attack is already running.
                start(level, village);
                return 1;
            }));
    }
}
