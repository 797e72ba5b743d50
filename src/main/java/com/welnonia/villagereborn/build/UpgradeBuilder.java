/*
 * Turns a chosen village upgrade into either an immediate effect or a construction job stored in
 * the village's build field, then applies the completion effects once that job ends. start
 * dispatches on the upgrade. Defence upgrades spawn mobs around the centre at once, and ring
 * upgrades hand off to RingBuilder. Building upgrades search for a site and reserve its box and
 * upgrade id before creating a job, and the dock uses DockBuilder. finish later reads the finished
 * job's named marker positions to register facilities, fill chests and spawn staff, while a static
 * flag shared with spawn silences spawning for an upgrade whose staff already arrived.
 */
package com.welnonia.villagereborn.build;

import com.welnonia.villagereborn.registry.ModEntities;
import com.welnonia.villagereborn.village.Speech;
import com.welnonia.villagereborn.village.Upgrade;
import com.welnonia.villagereborn.village.Village;
import com.welnonia.villagereborn.village.VillagerLife;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** Starts and finishes the construction jobs attached to upgrades. */
public final class UpgradeBuilder {

    /**
     * Holds only static methods, so no instances are made.
     */
    private UpgradeBuilder() {}

    /**
     * DONE means nothing remains to build, and BUILDING means v.build now holds the requested job.
     * NO_SITE means nothing was reserved or started. EXPANDING means v.build holds a wall
     * expansion instead of the requested building.
     */
    public enum Result { DONE, BUILDING, NO_SITE, EXPANDING }

    /**
     * Entry point from the upgrade flow. Either completes "instant" upgrades immediately, or sets
     * {@code village.build} to a freshly created job (after reserving its build box).
     */
    public static Result start(ServerLevel level, Village v, Upgrade upgrade) {
        // Instant upgrades spawn their mobs right away and leave v.build untouched; ALARM_BELL and
        // any upgrade without its own case also return DONE with no effect here.
        return switch (upgrade) {
            // ---- instant upgrades ----
            case IRON_GOLEM -> {
                spawnNearCenter(level, v, EntityType.IRON_GOLEM, 1);
                yield Result.DONE;
            }
            case GUARDS -> {
                spawnNearCenter(level, v, ModEntities.VILLAGE_GUARD.get(), 2);
                yield Result.DONE;
            }
            case ARCHERS -> {
                spawnNearCenter(level, v, ModEntities.VILLAGE_ARCHER.get(), 2);
                yield Result.DONE;
            }
            case IRON_SENTINEL -> {
                spawnNearCenter(level, v, ModEntities.IRON_SENTINEL.get(), 1);
                yield Result.DONE;
            }
            case ALARM_BELL -> Result.DONE;

            // ---- systemic builds ----
            case PATH_LANTERNS -> { v.build = RingBuilder.pathLanterns(level, v); yield Result.BUILDING; }
            case WOODEN_FENCE -> { v.build = RingBuilder.woodenFence(level, v); yield Result.BUILDING; }
            case STONE_WALL -> { v.build = RingBuilder.stoneWall(level, v); yield Result.BUILDING; }
            case FORTIFIED_GATES -> { v.build = RingBuilder.gatehouses(level, v); yield Result.BUILDING; }

            // ---- building upgrades ----
            case BIGGER_FARMS -> building(level, v, upgrade, Structures.FARM, Structures::farm);
            case HEALING_WELL -> building(level, v, upgrade, Structures.WELL, Structures::well);
            case MARKET -> building(level, v, upgrade, Structures.MARKET, Structures::market);
            case WATCHTOWER -> building(level, v, upgrade, Structures.WATCHTOWER, Structures::watchtower);
            case BIG_HOUSES -> building(level, v, upgrade, Structures.BIG_HOUSE, Structures::bigHouse);
            case FORGE -> building(level, v, upgrade, Structures.FORGE, Structures::forge);
            case TAVERN -> building(level, v, upgrade, Structures.TAVERN, Structures::tavern);
            case LIBRARY -> building(level, v, upgrade, Structures.LIBRARY, Structures::library);
            case STABLE -> building(level, v, upgrade, Structures.STABLE, Structures::stable);
            case BANK -> building(level, v, upgrade, Structures.BANK, Structures::bank);
            case CASTLE -> building(level, v, upgrade, Structures.CASTLE, Structures::castle);
            case BEE_GARDEN -> building(level, v, upgrade, Structures.BEE_GARDEN, Structures::beeGarden);
            case ANIMAL_BARN -> building(level, v, upgrade, Structures.ANIMAL_BARN, Structures::animalBarn);
            case WINDMILL -> building(level, v, upgrade, Structures.WINDMILL, Structures::windmill);
            case MINE -> building(level, v, upgrade, Structures.MINE, Structures::mine);
            case BARRACKS -> building(level, v, upgrade, Structures.BARRACKS, Structures::barracks);
            case TEMPLE -> building(level, v, upgrade, Structures.TEMPLE, Structures::temple);
            case WIZARD_TOWER -> building(level, v, upgrade, Structures.WIZARD_TOWER, Structures::wizardTower);
            case FISHING_DOCK -> {
                // The dock has its own site search; on success it reserves the box and id the same
                // way building does, but its job comes ready-made from DockBuilder rather than
                // from a blueprint.
                Optional<DockBuilder.Dock> dock = DockBuilder.find(level, v);
                if (dock.isEmpty()) { yield Result.NO_SITE; }
                v.reserved.add(dock.get().box());
                v.reservedIds.add(upgrade.id());
                v.build = dock.get().job();
                yield Result.BUILDING;
            }
            default -> Result.DONE;
        };
    }

    /**
     * The job is tagged with the upgrade id so finish can look the upgrade up again when
     * construction ends; the box and id are recorded before the job exists so other searches avoid
     * this site.
     */
    private static Result building(ServerLevel level, Village v, Upgrade upgrade,
                                   Structures.Spec spec, BiFunction<BlockPos, Rotation, Blueprint> design) {
        Optional<SiteFinder.Site> site = SiteFinder.find(level, v, spec);
        if (site.isEmpty()) {
            // No room — if a wall stands and may still grow, push it outward and wait.
            if (RingBuilder.wallBuilt(v) && v.wallRadius < RingBuilder.MAX_RADIUS) {
                // With wallRadius 40 and a spec size of 12, the wall is asked to move out to 40 +
                // 12 + 14 = 66. The requested building is neither reserved nor started on this
                // path.
                v.build = RingBuilder.expand(level, v, v.wallRadius + spec.size() + 14);
                return Result.EXPANDING;
            }
            return Result.NO_SITE;
        }
        v.reserved.add(site.get().box());
        v.reservedIds.add(upgrade.id());
        v.build = design.apply(site.get().origin(), site.get().rotation()).toJob(upgrade.id());
        return Result.BUILDING;
    }

    /** While set, {@link #spawn} spawns nothing; used when an upgrade's staff was already spawned. */
    private static boolean suppressSpawns;

    /** Effects applied the moment a building finishes going up. */
    public static void finish(ServerLevel level, Village v, BuildJob job) {
        Upgrade upgrade = Upgrade.byId(job.upgradeId);
        // When job.upgradeId maps to no upgrade, no completion effect is applied at all.
        if (upgrade == null) { return; }
        // A building spawns its staff once per upgrade, even if rebuilt. BIG_HOUSES is excluded
        // from that guard, so every big house brings its own family.
        suppressSpawns = upgrade != Upgrade.BIG_HOUSES && !v.spawned.add(upgrade.id());
        // The flag is true when v.spawned.add reports the id as already recorded, except for
        // BIG_HOUSES. Clearing it in finally keeps an exception here from leaving later spawn
        // calls silenced. Suppression only affects spawn, so a rebuild still registers facilities,
        // refills chests and adds librarian trades.
        try {
            finishInner(level, v, job, upgrade);
        } finally {
            suppressSpawns = false;
        }
    }

    /**
     * Marker positions come from the job by name; a marker that is absent gives spawn a null
     * position, and spawn then creates nothing.
     */
    private static void finishInner(ServerLevel level, Village v, BuildJob job, Upgrade upgrade) {
        switch (upgrade) {
            case FORTIFIED_GATES -> { // up to three guards stand watch at the gates
                int guards = 0;
                for (var e : job.markers.entrySet()) {
                    // The post-increment compares before counting, so the first three gate markers
                    // pass (counts 0, 1, 2) and later ones fail. Because && short-circuits, only
                    // keys starting with "gate" are counted, and which three win depends on the
                    // markers' iteration order.
                    if (e.getKey().startsWith("gate") && guards++ < 3) {
                        spawn(level, ModEntities.VILLAGE_GUARD.get(), e.getValue());
                    }
                }
            }
            case HEALING_WELL -> v.facilities.put("well", job.markers.get("well"));
            case MARKET -> { // two merchants arrive with the stalls
                spawn(level, EntityType.VILLAGER, job.markers.get("spawn"));
                spawn(level, EntityType.VILLAGER, job.markers.get("spawn"));
            }
            case WATCHTOWER -> {
                spawn(level, ModEntities.VILLAGE_ARCHER.get(), job.markers.get("tower_top"));
            }
            case BIG_HOUSES -> { // a new family moves in with the new capacity
                spawn(level, EntityType.VILLAGER, job.markers.get("spawn"));
            }
            case FORGE -> {
                v.facilities.put("forge", job.markers.get("forge"));
            }
            case TAVERN -> {
                v.facilities.put("tavern", job.markers.get("tavern"));
            }
            case LIBRARY -> {
                spawn(level, EntityType.VILLAGER, job.markers.get("spawn"));
                improveLibrarians(level, v);
            }
            case STABLE -> {
                spawn(level, EntityType.HORSE, job.markers.get("paddock"));
                spawn(level, EntityType.HORSE, job.markers.get("paddock"));
                // The chest is filled only when the block entity at the marker is a Container;
                // slots 0 to 3 are set outright, replacing anything already there.
                if (level.getBlockEntity(job.markers.get("chest")) instanceof Container c) {
                    c.setItem(0, new ItemStack(Items.SADDLE));
                    c.setItem(1, new ItemStack(Items.SADDLE));
                    c.setItem(2, new ItemStack(Items.LEAD, 2));
                    c.setItem(3, new ItemStack(Items.GOLDEN_CARROT, 8));
                }
            }
            case BANK -> v.facilities.put("bank", job.markers.get("bank"));
            case CASTLE -> { // the chief arrives
                v.facilities.put("castle", job.markers.get("castle"));
                // spawn returns null while suppressed, so a rebuilt castle re-registers its
                // facility but appoints no second chief. The name is refreshed after the flag and
                // profession change so it reflects both.
                if (spawn(level, EntityType.VILLAGER, job.markers.get("chief")) instanceof Villager chief) {
                    chief.getPersistentData().putBoolean(VillagerLife.CHIEF_KEY, true);
                    chief.setVillagerData(chief.getVillagerData().setProfession(
                            VillagerProfession.NITWIT));
                    VillagerLife.refreshName(chief);
                    Speech.say(chief,
                            "I will lead " + v.name + " to glory!");
                }
            }
            case BEE_GARDEN -> {
                v.facilities.put("apiary", job.markers.get("apiary"));
                for (int i = 0; i < 3; i++) {
                    spawn(level, EntityType.BEE, job.markers.get("spawn"));
                }
            }
            case ANIMAL_BARN -> {
                BlockPos pen = job.markers.get("animals");
                // Nine animals in all (two cows, two sheep, two pigs, three chickens) appear at
                // the same pen marker.
                for (EntityType<?> t : new EntityType[]{EntityType.COW, EntityType.COW,
                        EntityType.SHEEP, EntityType.SHEEP, EntityType.PIG, EntityType.PIG,
                        EntityType.CHICKEN, EntityType.CHICKEN, EntityType.CHICKEN}) {
                    spawn(level, t, pen);
                }
            }
            case WINDMILL -> v.facilities.put("bakery", job.markers.get("bakery"));
            case MINE -> v.facilities.put("mine", job.markers.get("mine"));
            case BARRACKS -> {
                v.facilities.put("barracks", job.markers.get("barracks"));
                if (level.getBlockEntity(job.markers.get("armoury")) instanceof Container c) {
                    c.setItem(0, new ItemStack(Items.IRON_SWORD));
                    c.setItem(1, new ItemStack(Items.IRON_SWORD));
                    c.setItem(2, new ItemStack(Items.SHIELD));
                    c.setItem(3, new ItemStack(Items.CROSSBOW));
                    c.setItem(4, new ItemStack(Items.ARROW, 32));
                }
                spawn(level, ModEntities.VILLAGE_GUARD.get(), job.markers.get("barracks"));
            }
            case TEMPLE -> {
                v.facilities.put("temple", job.markers.get("temple"));
                // The priest is a plain villager; no profession is assigned here.
                spawn(level, EntityType.VILLAGER, job.markers.get("temple")); // a priest moves in
            }
            case WIZARD_TOWER -> v.facilities.put("wizard", job.markers.get("wizard"));
            case FISHING_DOCK -> {
                if (level.getBlockEntity(job.markers.get("dock_chest")) instanceof Container c) {
                    c.setItem(0, new ItemStack(Items.OAK_BOAT));
                    c.setItem(1, new ItemStack(Items.OAK_BOAT));
                    c.setItem(2, new ItemStack(Items.FISHING_ROD));
                    c.setItem(3, new ItemStack(Items.FISHING_ROD));
                }
                spawn(level, EntityType.VILLAGER, job.markers.get("spawn")); // the fisher moves in
            }
            default -> { }
        }
    }

    /** The library teaches: every librarian adds an enchanted-book trade. */
    private static void improveLibrarians(ServerLevel level, Village v) {
        // registryOrThrow throws if the level has no enchantment registry.
        Registry<Enchantment> registry =
                level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        int r = v.radius();
        // The box spans the centre block inflated by the radius sideways and 32 vertically. For
        // example, a radius of 48 gives 1 + 2 × 48 = 97 blocks across and 65 blocks tall.
        AABB box = new AABB(v.center).inflate(r, 32.0, r);
        for (Villager villager : level.getEntitiesOfClass(
                Villager.class, box,
                candidate -> candidate.getVillagerData().getProfession()
                        == VillagerProfession.LIBRARIAN)) {
            Optional<Holder<Enchantment>> ench =
                    registry.getRandomElementOf(EnchantmentTags.TRADEABLE, level.random);
            if (ench.isEmpty()) {
                continue;
            }
            Holder<Enchantment> holder = ench.get();
            // The book always carries the enchantment at its maximum level.
            ItemStack book = EnchantedBookItem.createForEnchantment(
                    new EnchantmentInstance(holder, holder.value().getMaxLevel()));
            // The trade costs 32 emeralds plus a book and allows 3 uses, with 15 experience and a
            // 0.05 price multiplier. It is appended to the existing offers, so each run of this
            // method adds another trade.
            villager.getOffers().add(new MerchantOffer(
                    new ItemCost(Items.EMERALD, 32),
                    Optional.of(new ItemCost(Items.BOOK)),
                    book, 3, 15, 0.05f));
            Speech.say(villager, "The new library has such rare books!");
        }
    }

    /** Spawn near the village centre at y of the surface. */
    private static void spawnNearCenter(ServerLevel level, Village v, EntityType<?> type, int count) {
        for (int i = 0; i < count; i++) {
            // nextInt(9) - 4 yields offsets from -4 to 4, covering a 9 × 9 square. For example,
            // centre x 100 with a roll of 0 gives x 96.
            int x = v.center.getX() + level.random.nextInt(9) - 4;
            int z = v.center.getZ() + level.random.nextInt(9) - 4;
            // The surface height ignores leaves, so mobs land on the ground or a solid roof rather
            // than in tree canopies.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            spawn(level, type, new BlockPos(x, y, z));
        }
    }

    /** Spawn an entity at a marker with puff particles. */
    public static Mob spawn(ServerLevel level, EntityType<?> type, BlockPos pos) {
        // Returns null without creating anything when the marker is absent or spawning is
        // suppressed.
        if (pos == null || suppressSpawns) { return null; }
        Entity entity = type.create(level);
        // A type that is not a Mob is created but never added to the level, and the method returns
        // null.
        if (entity instanceof Mob mob) {
            // The mob is centred on the block and given a random yaw between 0 and 360 degrees
            // with level pitch.
            mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360f, 0f);
            // finalizeSpawn runs before addFreshEntity, so the mob's equipment and data are set
            // before it enters the level.
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.MOB_SUMMONED, null);
            mob.setPersistenceRequired(); // construction folk and guards aren't despawned out
            level.addFreshEntity(mob);
            // Twenty particles burst one block above the spawn point, spread 0.5 sideways and 0.8
            // vertically, at speed 0.1.
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5,
                    20, 0.5, 0.8, 0.5, 0.1);
            return mob;
        }
        return null;
    }
}
