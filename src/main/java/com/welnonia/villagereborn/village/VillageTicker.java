package com.welnonia.villagereborn.village;

import com.welnonia.villagereborn.build.BuildJob;
import com.welnonia.villagereborn.build.Relocator;
import com.welnonia.villagereborn.build.RingBuilder;
import com.welnonia.villagereborn.build.UpgradeBuilder;
import com.welnonia.villagereborn.entity.VillageArcher;
import com.welnonia.villagereborn.entity.VillageGuard;
import com.welnonia.villagereborn.registry.ModEntities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CrossCollisionBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Ticks every village of a server level near a player: walks any in-progress build, and when idle, starts a wall
 * expansion, a relocation or the next pending upgrade; also runs facility effects, the alarm, raids, the bank,
 * production and the barracks.
 */
@EventBusSubscriber(modid = "villagereborn")
public final class VillageTicker {

    private static final int BLOCKS_PER_STEP = 1; // a calm construction pace
    private static final int MAX_SKIPS = 512; // cap on already-matching entries skipped per step so a huge build can't stall the server

    private VillageTicker() {
    }

    /** Runs after every server level tick. */
    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        long time = level.getGameTime();
        // Skipping odd ticks halves the rate of everything below, so every interval here is in
        // even ticks: 40 = 2 s, 100 = 5 s, 200 = 10 s, 3000 = 150 s.
        if (time % 2 != 0) {
            return; // every other tick is plenty for construction
        }
        VillageSavedData data = VillageSavedData.get(level);
        for (Village village : data.all()) {
            BlockPos c = village.center;
            // Villages in unloaded chunks or with no living player within 160 blocks do nothing,
            // so they neither build nor produce while unattended; a running attack still ticks, so
            // that it is called off.
            if (!level.isLoaded(c) || !level.hasNearbyAlivePlayer(c.getX(), c.getY(), c.getZ(), 160)) {
                if (village.attack != null && time % 40 == 0) {
                    PillagerAttacks.tick(level, village);
                }
                continue;
            }
            if (village.build != null) {
                stepBuild(level, village);
                if (time % 100 == 0 && village.build != null) {
                    sendBuilder(level, village);
                }
                data.setDirty();
            } else if (time % 200 == 0 && RingBuilder.wallBuilt(village)
                    && RingBuilder.enclosingRadius(village) > village.wallRadius && village.wallRadius < RingBuilder.MAX_RADIUS) {
                // fold in buildings that grew past the wall since it was raised
                village.build = RingBuilder.expand(level, village, RingBuilder.enclosingRadius(village) + 2);
                announceText(level, village, Component.translatable("village.villagereborn.wall_enclose"));
                data.setDirty();
            } else if (time % 200 == 100 && Relocator.relocateOne(level, village)) {
                // This relies on relocateOne setting village.build to a job whose upgradeId begins
                // with "relocate:" whenever it returns true, since the suffix names the upgrade
                // being moved.
                announceText(level, village, Component.translatable("village.villagereborn.relocate",
                        Component.translatable("upgrade.villagereborn."
                                + village.build.upgradeId.substring(Relocator.PREFIX.length()))
                          .withStyle(ChatFormatting.AQUA)));
                data.setDirty();
            } else if (!village.pendingUpgrades.isEmpty() && time >= village.nextSiteRetry) {
                startNext(level, village);
                data.setDirty();
            }
            // every 2s: facility effects, the alarm, and pillager raids
            if (time % 40 == 0) {
                facilityEffects(level, village);
                if (village.has(Upgrade.ALARM_BELL)) {
                    alarm(level, village);
                }
                PillagerAttacks.tick(level, village);
            }
            // every 10s: check for the day's interest on the bank's hoard
            if (time % 200 == 0 && village.facilities.containsKey("bank")) {
                bankInterest(level, village, data);
            }
            // every 10s: check for the day's facility production
            if (time % 200 == 0) {
                dailyProduction(level, village, data);
            }
            // every 150s: a barracks slowly mans the walls
            if (time % 3000 == 0 && village.facilities.containsKey("barracks")) {
                reinforce(level, village);
            }
        }
    }

    /** Starts the first pending upgrade — finishing it at once, starting its build, or expanding the wall. */
    private static void startNext(ServerLevel level, Village village) {
        Upgrade upgrade = Upgrade.byId(village.pendingUpgrades.get(0));
        if (upgrade == null) {
            // Dropping an unknown id keeps it from blocking every upgrade queued behind it.
            village.pendingUpgrades.remove(0); // unknown id — drop it
            return;
        }
        switch (UpgradeBuilder.start(level, village, upgrade)) {
            case DONE -> {
                village.pendingUpgrades.remove(0);
                village.doneUpgrades.add(upgrade.id());
                announce(level, village, "village.villagereborn.upgrade_done", upgrade);
            }
            case BUILDING -> {
                village.pendingUpgrades.remove(0);
                announce(level, village, "village.villagereborn.build_started", upgrade);
            }
            // EXPANDING leaves the upgrade at the head of the queue, so it is started again once
            // the wall has been pushed out.
            case EXPANDING -> announceText(level, village, Component.translatable("village.villagereborn.wall_expand",
                    Component.translatable("upgrade.villagereborn." + upgrade.id()).withStyle(ChatFormatting.AQUA)));
            // Moving the head to the back lets the other queued upgrades try for a site after the
            // 600-tick (30 s) back-off, instead of one blocked upgrade holding up the queue; with
            // a single entry the order stays the same.
            case NO_SITE -> { // no site right now — back off and rotate to try the others
                village.nextSiteRetry = level.getGameTime() + 600;
                if (village.pendingUpgrades.size() > 1) {
                    village.pendingUpgrades.add(village.pendingUpgrades.remove(0));
                }
            }
            default -> {
            }
        }
    }

    /** Places up to BLOCKS_PER_STEP blocks of the active job, then — if it finished — applies its contents and unlocks its upgrade. */
    private static void stepBuild(ServerLevel level, Village village) {
        BuildJob job = village.build;
        int placed = 0;
        int skipped = 0;
        // Each step places at most BLOCKS_PER_STEP blocks but may skip up to MAX_SKIPS entries
        // that already match, so a mostly-finished job still advances by at most 512 + 1 entries
        // per call, and the loop always ends.
        while (!job.isDone() && placed < BLOCKS_PER_STEP && skipped < MAX_SKIPS) {
            BuildJob.Entry entry = job.entries.get(job.index);
            if (!level.isLoaded(entry.pos())) {
                // Leaving without advancing the index means the same entry is retried on a later
                // tick, so an unloaded chunk pauses the whole job instead of dropping blocks.
                return; // chunk unloaded — resume later
            }
            BlockState current = level.getBlockState(entry.pos());
            // An entry counts as already done when the exact state is in place, when it may only
            // fill replaceable blocks and the spot holds a solid one, or when both the target and
            // the current block are air; skipping these keeps finished work from being redone and
            // avoids useless sounds.
            if (current == entry.state()
                    || entry.onlyIfReplaceable() && !current.canBeReplaced()
                    || entry.state().isAir() && current.isAir()) {
                job.index++;
                skipped++;
                continue;
            }
            BlockState state = entry.state();
            // a fence/pane/wall/stair: settle its shape against its neighbours
            if (hasConnections(state)) {
                // Shapes are settled against the world as it is right now, so a fence set before
                // its neighbour may keep a stale connection until something updates it.
                state = Block.updateFromNeighbourShapes(state, level, entry.pos());
            }
            // replacing a container's block would wipe it: spill its contents rather than erase them
            if (level.getBlockEntity(entry.pos()) instanceof Container box
                    && state.getBlock() != current.getBlock()) {
                Containers.dropContents(level, entry.pos(), box);
            }
            // Flag 3 makes neighbours update and sends the change to clients.
            level.setBlock(entry.pos(), state, 3); // notify neighbours + sync to clients
            if (!state.isAir()) {
                level.playSound(null, entry.pos(), state.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 0.5f, 0.9f);
                if (level.random.nextInt(4) == 0) { // a little puff on some blocks, not all
                    level.sendParticles(ParticleTypes.POOF, entry.pos().getX() + 0.5, entry.pos().getY() + 0.5,
                            entry.pos().getZ() + 0.5, 2, 0.3, 0.3, 0.3, 0.01);
                }
            }
            job.index++;
            placed++;
        }
        // A relocation job only tears the old site down; it clears the build without unlocking an
        // upgrade or running finish, so the move itself has to be handled elsewhere.
        if (job.isDone() && job.upgradeId.startsWith(Relocator.PREFIX)) { // a tear-down, not a build
            village.build = null;
            return;
        }
        if (job.isDone() && job.upgradeId.equals("wall_expansion")) {
            village.build = null;
            announceText(level, village, Component.translatable("village.villagereborn.wall_done"));
            return;
        }
        if (job.isDone()) {
            village.build = null;
            Upgrade upgrade = Upgrade.byId(job.upgradeId);
            // The upgrade is marked done only when it is not queued again in pendingUpgrades, so a
            // queued repeat is not recorded as already finished.
            if (upgrade != null && !village.pendingUpgrades.contains(upgrade.id())) {
                village.doneUpgrades.add(upgrade.id());
            }
            // finish runs for every completed upgrade job, including one whose id no longer
            // resolves to an Upgrade, so the job's contents are still applied.
            UpgradeBuilder.finish(level, village, job);
            if (upgrade != null) {
                announce(level, village, "village.villagereborn.build_done", upgrade);
            }
        }
    }

    /** Blocks whose shape wires to their neighbours — these need a shape-settle when set. */
    private static boolean hasConnections(BlockState state) {
        var b = state.getBlock();
        return b instanceof CrossCollisionBlock || b instanceof WallBlock || b instanceof StairBlock;
    }

    /** Walks the nearest idle villager over to work the job, with a spoken progress line now and then. */
    private static void sendBuilder(ServerLevel level, Village village) {
        BlockPos focus = village.build.focus();
        // Villagers are searched for within 48 blocks across and 16 blocks up or down from the
        // job's focus; only the closest awake adult is sent.
        AABB box = new AABB(focus).inflate(48, 16, 48);
        level.getEntitiesOfClass(Villager.class, box, v -> !v.isBaby() && !v.isSleeping()).stream()
                .min(Comparator.comparingDouble(v -> v.distanceToSqr(focus.getCenter())))
                .ifPresent(v -> {
                    v.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(focus, 0.6f, 3));
                    if (level.random.nextInt(3) == 0 && !Speech.isTalking(v)) {
                        Upgrade u = Upgrade.byId(village.build.upgradeId);
                        String what = u != null ? "Building the " + u.displayName
                                : village.build.upgradeId.equals("wall_expansion") ? "Moving the wall out"
                                : village.build.upgradeId.startsWith(Relocator.PREFIX) ? "Taking this down to move it"
                                : "Building";
                        // Progress is given as a whole percent of entries passed, skipped ones
                        // included. For example, index 45 of 180 entries gives 25%. Math.max
                        // guards against an empty job.
                        Speech.say(v, what + "! " + (100 * village.build.index / Math.max(1, village.build.entries.size())) + "%");
                    }
                });
    }

    /** A pre-built component announcement, for wall work that isn't tied to one upgrade. */
    private static void announceText(ServerLevel level, Village village, Component text) {
        Component msg = Component.literal("[" + village.name + "] ").withStyle(ChatFormatting.GOLD)
                .append(text.copy().withStyle(ChatFormatting.WHITE));
        for (ServerPlayer p : level.players()) {
            if (p.blockPosition().distSqr(village.center) < 160.0 * 160.0) {
                p.sendSystemMessage(msg);
            }
        }
    }

    /** Village-tagged line about an upgrade to nearby players. */
    private static void announce(ServerLevel level, Village village, String key, Upgrade upgrade) {
        Component msg = Component.literal("[" + village.name + "] ").withStyle(ChatFormatting.GOLD)
                .append(Component.translatable(key,
                        Component.translatable("upgrade.villagereborn." + upgrade.id())
                                .withStyle(ChatFormatting.AQUA)).withStyle(ChatFormatting.WHITE));
        for (ServerPlayer p : level.players()) {
            if (p.blockPosition().distSqr(village.center) < 160.0 * 160.0) {
                p.sendSystemMessage(msg);
            }
        }
    }

    /** The buffs the village's own facilities grant to people near them. */
    private static void facilityEffects(ServerLevel level, Village village) {
        BlockPos well = village.facilities.get("well");
        BlockPos forge = village.facilities.get("forge");
        BlockPos tavern = village.facilities.get("tavern");
        BlockPos castle = village.facilities.get("castle");
        BlockPos temple = village.facilities.get("temple");
        BlockPos wizard = village.facilities.get("wizard");
        for (ServerPlayer p : level.players()) {
            // This is a cheap cut before the per-facility checks: players more than radius + 16
            // blocks from the centre get no buffs.
            if (p.blockPosition().distSqr(village.center) > (village.radius() + 16L) * (village.radius() + 16L)) {
                continue;
            }
            if (near(p, well, 5)) {
                refresh(p, new MobEffectInstance(MobEffects.REGENERATION, 100, 0, true, true));
            }
            if (near(p, forge, 5)) { // slowly field-repairs what you're holding
                ItemStack held = p.getMainHandItem();
                if (held.isDamaged()) {
                    // Each 2 s pass takes away 10 points of damage, and the value never goes below
                    // zero.
                    held.setDamageValue(Math.max(0, held.getDamageValue() - 10));
                    level.sendParticles(ParticleTypes.FLAME, p.getX(), p.getY() + 1, p.getZ(), 3, 0.3, 0.3, 0.3, 0.01);
                }
            }
            if (near(p, tavern, 7)) { // a pub meal and good cheer
                if (p.getFoodData().needsFood()) {
                    p.getFoodData().eat(2, 0.5f);
                }
                refresh(p, new MobEffectInstance(MobEffects.DAMAGE_BOOST, 2400, 0, true, true));
                refresh(p, new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 2400, 0, true, true));
            }
            if (near(p, castle, 14)) { // lord's protection — the Hero of the Village
                refresh(p, new MobEffectInstance(MobEffects.HERO_OF_THE_VILLAGE, 1200, 0, true, true));
            }
            if (near(p, temple, 8)) { // the temple's blessing
                refresh(p, new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 1200, 0, true, true));
            }
            if (near(p, wizard, 16)) { // study by the wizard's tower keeps you sharp
                refresh(p, new MobEffectInstance(MobEffects.NIGHT_VISION, 3600, 0, true, true));
                refresh(p, new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 2400, 0, true, true));
            }
        }
    }

    /** Within {@code range} blocks of {@code pos}; false when the facility is missing. */
    private static boolean near(ServerPlayer p, BlockPos pos, int range) {
        return pos != null && p.blockPosition().distSqr(pos) <= range * range;
    }

    /** Reapplies an effect when it has run down, without trampling a longer one. */
    private static void refresh(ServerPlayer p, MobEffectInstance effect) {
        MobEffectInstance current = p.getEffect(effect.getEffect());
        // An effect is reapplied once less than a third of its full length is left. For example, a
        // 2400-tick effect is renewed below 800 ticks, so it stays on constantly while the player
        // remains nearby.
        if (current == null || current.getDuration() < effect.getDuration() / 3) {
            p.addEffect(effect);
        }
    }

    /** The village's producing trades put stock into the container at their building once per in-game day. */
    private static void dailyProduction(ServerLevel level, Village village, VillageSavedData data) {
        // The day number comes from day time, which can be changed with time commands; a skipped
        // or repeated day number starts a new production run.
        long day = level.getDayTime() / 24000L;
        if (day == village.lastProduceDay) {
            return; // already produced today
        }
        for (String key : new String[]{"bakery", "mine", "apiary"}) {
            BlockPos pos = village.facilities.get(key);
            if (pos != null && !level.isLoaded(pos)) {
                // Checked before any producer is filled, so none is filled twice while waiting.
                return; // a producer chunk is unloaded — try again when it loads back
            }
        }
        boolean any = false;
        for (String key : new String[]{"bakery", "mine", "apiary"}) {
            BlockPos pos = village.facilities.get(key);
            if (pos == null) {
                continue;
            }
            any = true;
            // A producer whose block is not a container still counts toward marking the day, so
            // its goods for that day are lost.
            if (!(level.getBlockEntity(pos) instanceof Container box)) {
                continue;
            }
            List<ItemStack> goods = new ArrayList<>();
            switch (key) {
                case "bakery" -> {
                    goods.add(new ItemStack(Items.BREAD, 16));
                    goods.add(new ItemStack(Items.PUMPKIN_PIE, 4));
                    if (level.random.nextInt(4) == 0) {
                        goods.add(new ItemStack(Items.CAKE));
                    }
                }
                case "mine" -> {
                    goods.add(new ItemStack(Items.COAL, 12 + level.random.nextInt(8)));
                    goods.add(new ItemStack(Items.RAW_IRON, 4 + level.random.nextInt(4)));
                    goods.add(new ItemStack(Items.RAW_GOLD, 1 + level.random.nextInt(3)));
                    goods.add(new ItemStack(Items.REDSTONE, 4 + level.random.nextInt(6)));
                    if (level.random.nextInt(5) == 0) {
                        goods.add(new ItemStack(Items.DIAMOND));
                    }
                }
                default -> { // apiary
                    goods.add(new ItemStack(Items.HONEY_BOTTLE, 3));
                    goods.add(new ItemStack(Items.HONEYCOMB, 2 + level.random.nextInt(3)));
                }
            }
            for (ItemStack g : goods) {
                insert(box, g);
            }
            box.setChanged();
        }
        if (any) { // only mark the day once some producer exists
            village.lastProduceDay = day;
            data.setDirty();
        }
    }

    /** Drops a stack into a container's free or matching slots; any remainder that doesn't fit is discarded. */
    private static void insert(Container box, ItemStack stack) {
        // The stack passed in is used up as it goes; the copy placed into an empty slot is a
        // separate stack.
        for (int i = 0; i < box.getContainerSize() && !stack.isEmpty(); i++) {
            ItemStack s = box.getItem(i);
            if (s.isEmpty()) {
                box.setItem(i, stack.copy());
                stack.setCount(0);
            } else if (ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
            }
        }
    }

    /** A barracks slowly restocks the defenders — one at a time, up to six within the village radius. */
    private static void reinforce(ServerLevel level, Village village) {
        BlockPos barracks = village.facilities.get("barracks");
        // Only the barracks chunk has to be loaded; defenders spawn at the barracks itself.
        if (!level.isLoaded(barracks)) {
            return;
        }
        int r = village.radius();
        AABB box = new AABB(village.center).inflate(r, 32, r);
        List<Mob> defenders = level.getEntitiesOfClass(Mob.class, box,
                m -> m instanceof VillageGuard || m instanceof VillageArcher);
        // Anything in the box counts toward the cap of six, including defenders that did not come
        // from the barracks, and the box reaches 32 blocks up and down.
        if (defenders.size() >= 6) {
            return; // enough on the books
        }
        long guards = defenders.stream().filter(m -> m instanceof VillageGuard).count();
        // A guard is spawned while guards make up half or fewer of the defenders. With none at
        // all, a guard comes first, so the mix stays about even.
        UpgradeBuilder.spawn(level,
                guards <= defenders.size() - guards ? ModEntities.VILLAGE_GUARD.get() : ModEntities.VILLAGE_ARCHER.get(),
                barracks);
    }

    /** The alarm bell's call to arms: monsters in the village glow and draw the defenders when the bell rings. */
    private static void alarm(ServerLevel level, Village village) {
        int r = village.radius();
        AABB box = new AABB(village.center).inflate(r, 24, r);
        List<Monster> monsters = level.getEntitiesOfClass(Monster.class, box, LivingEntity::isAlive);
        if (monsters.isEmpty()) {
            // Clearing the flag when no monsters are left lets the bell ring again for the next
            // siege.
            village.alarmActive = false;
            return;
        }
        for (Monster m : monsters) {
            // The 60-tick glow outlasts the 40-tick check interval, so monsters keep glowing for
            // as long as the alarm finds them.
            m.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, false, false)); // every 2s: visible through walls
        }
        List<Mob> defenders = level.getEntitiesOfClass(Mob.class, box,
                m -> m instanceof IronGolem || m instanceof VillageGuard || m instanceof VillageArcher);
        for (Mob d : defenders) {
            // Defenders that already have a living target keep it; only idle ones are given the
            // nearest monster that is not a creeper.
            if (d.getTarget() == null || !d.getTarget().isAlive()) {
                monsters.stream()
                        .filter(m -> !(m instanceof Creeper)) // never steer anything into a blast
                        .min(Comparator.comparingDouble(m -> m.distanceToSqr(d)))
                        .ifPresent(d::setTarget);
            }
        }
        if (!village.alarmActive) { // ring in, loud — once per siege, to the village's ears
            village.alarmActive = true;
            level.playSound(null, village.center, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 2.0f, 1.0f);
            Component msg = Component.literal("[" + village.name + "] ").withStyle(ChatFormatting.GOLD)
                    .append(Component.translatable("village.villagereborn.alarm").withStyle(ChatFormatting.RED));
            for (ServerPlayer p : level.players()) {
                if (p.blockPosition().distSqr(village.center) < (r + 32.0) * (r + 32.0)) {
                    // This is shown in the action bar rather than chat, to players within radius +
                    // 32 blocks.
                    p.displayClientMessage(msg, true);
                }
            }
        }
    }

    /** Once a day the bank's hoard grows by 5% of its emeralds (at least one, once it holds ten or more). */
    private static void bankInterest(ServerLevel level, Village village, VillageSavedData data) {
        long day = level.getDayTime() / 24000L;
        if (day == village.lastInterestDay) {
            return;
        }
        BlockPos bank = village.facilities.get("bank");
        if (!level.isLoaded(bank)) {
            return;
        }
        // The day is marked before the vault is checked, so a bank that is not a container, or
        // that holds under ten emeralds, gets no payout for that day.
        village.lastInterestDay = day;
        data.setDirty();
        if (!(level.getBlockEntity(bank) instanceof Container vault)) {
            return;
        }
        int emeralds = 0;
        for (int i = 0; i < vault.getContainerSize(); i++) {
            if (vault.getItem(i).is(Items.EMERALD)) {
                emeralds += vault.getItem(i).getCount();
            }
        }
        if (emeralds < 10) {
            return; // nothing worth a payout yet
        }
        // Interest is the emerald count divided by 20, rounded down. For example, 10–39 emeralds
        // pay 1, 40 pay 2, and 200 pay 10.
        int interest = Math.max(1, emeralds / 20); // 5%
        for (int i = 0; i < vault.getContainerSize() && interest > 0; i++) { // pay into free or partial emerald slots; what doesn't fit is lost
            ItemStack s = vault.getItem(i);
            if (s.isEmpty()) {
                // Emeralds stack to 64, so an empty slot takes a full stack at most.
                int n = Math.min(64, interest);
                vault.setItem(i, new ItemStack(Items.EMERALD, n));
                interest -= n;
            } else if (s.is(Items.EMERALD) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(s.getMaxStackSize() - s.getCount(), interest);
                s.grow(n);
                interest -= n;
            }
        }
        vault.setChanged();
        level.playSound(null, bank, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 1.0f, 1.2f);
    }

}
