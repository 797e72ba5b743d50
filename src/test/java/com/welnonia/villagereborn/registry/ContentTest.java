package com.welnonia.villagereborn.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnonia.villagereborn.network.OpenQuestScreenPayload;
import com.welnonia.villagereborn.network.QuestActionPayload;
import com.welnonia.villagereborn.network.QuestHudPayload;
import com.welnonia.villagereborn.network.SpeechBubblePayload;
import com.welnonia.villagereborn.network.VillageBarPayload;
import com.welnonia.villagereborn.village.VillagerLife;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class ContentTest {
    private static Host host;

    @BeforeAll
    static void start() {
        host = new Host();
        host.start();
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("villagereborn", path);
    }

    /** The id of the villager whose name ends with the given text, as {@code list} shows it. */
    private static String villager(String nameEnd) {
        Matcher m = Pattern.compile("#(\\d+) minecraft:villager [^\\n]*" + nameEnd + " at").matcher(host.run("list"));
        assertTrue(m.find(), nameEnd);
        return m.group(1);
    }

    // issue 3: the host loads the mod, and what it registers comes from the mod's own code
    @Test
    void hostLoadsTheModThroughItsOwnRegisters() {
        assertSame(ModBlocks.ENGINEERS_WORKBENCH.get(), BuiltInRegistries.BLOCK.get(id("engineers_workbench")));
        assertSame(ModItems.STEEL_SWORD.get(), BuiltInRegistries.ITEM.get(id("steel_sword")));
        assertSame(ModEntities.IRON_SENTINEL.get(), BuiltInRegistries.ENTITY_TYPE.get(id("iron_sentinel")));
        assertSame(ModVillagers.ENGINEER.get(), BuiltInRegistries.VILLAGER_PROFESSION.get(id("engineer")));
        assertSame(ModVillagers.ENGINEER_POI.get(), BuiltInRegistries.POINT_OF_INTEREST_TYPE.get(id("engineer_poi")));
        assertSame(ModCreativeTabs.MAIN.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(id("main")));
        for (ResourceLocation payload : List.of(SpeechBubblePayload.TYPE.id(), OpenQuestScreenPayload.TYPE.id(),
                QuestHudPayload.TYPE.id(), VillageBarPayload.TYPE.id(), QuestActionPayload.TYPE.id())) {
            assertNotNull(PayloadRegistrar.find(payload), payload.toString());
        }
        assertTrue(host.run("say /quests").contains("You have no active quests"));
        assertTrue(host.run("list").contains(" the Engineer at "));
    }

    @Test
    void contentIsRegisteredListedInTheTabAndGiven() {
        String out = host.run("give villagereborn:steel_ingot 3") + host.run("give villagereborn:fortified_gate 2");
        assertTrue(out.contains("Gave 3 [Steel Ingot] to Steve."), out);
        assertTrue(out.contains("Gave 2 [Fortified Gate] to Steve."), out);
        assertEquals(3, host.player().getInventory().countItem(ModItems.STEEL_INGOT.get()));
        assertTrue(host.run("give villagereborn:steel_nugget").contains("Unknown item villagereborn:steel_nugget."));

        List<String> tab = new ArrayList<>();
        for (ItemStack stack : ModCreativeTabs.MAIN.get().getDisplayItems()) tab.add(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
        assertEquals(List.of("steel_ingot", "steel_sword", "steel_pickaxe", "steel_axe", "steel_shovel", "steel_hoe",
                "steel_block", "reinforced_bricks", "watchtower_lantern", "fortified_gate", "engineers_workbench",
                "village_guard_spawn_egg", "village_archer_spawn_egg", "iron_sentinel_spawn_egg"), tab);
        assertSame(ModBlocks.FORTIFIED_GATE.get(), ((BlockItem) ModItems.FORTIFIED_GATE.get()).getBlock());

        for (String tool : List.of("steel_sword", "steel_pickaxe", "steel_axe", "steel_shovel", "steel_hoe")) {
            TieredItem item = (TieredItem) BuiltInRegistries.ITEM.get(id(tool));
            assertSame(ModTiers.STEEL, item.getTier(), tool);
            assertEquals(1200, item.getMaxDamage(), tool);
        }
        assertEquals(7.0F, ModTiers.STEEL.getSpeed());
        assertEquals(3.0F, ModTiers.STEEL.getAttackDamageBonus());
        assertEquals(12, ModTiers.STEEL.getEnchantmentValue());
        assertTrue(ModTiers.STEEL.getRepairIngredient().test(new ItemStack(ModItems.STEEL_INGOT.get())));
        assertFalse(ModTiers.STEEL.getRepairIngredient().test(new ItemStack(Items.IRON_INGOT)));
    }

    @Test
    void mobsSpawnWithTheirSizesAttributesAndEggs() {
        Map<String, float[]> mobs = new LinkedHashMap<>(); // width, height, max health
        mobs.put("village_guard", new float[] {0.6F, 1.95F, 30});
        mobs.put("village_archer", new float[] {0.6F, 1.95F, 24});
        mobs.put("iron_sentinel", new float[] {1.4F, 2.7F, 200});
        for (Map.Entry<String, float[]> mob : mobs.entrySet()) {
            String out = host.run("spawn villagereborn:" + mob.getKey() + " 2 64 8");
            Matcher m = Pattern.compile("Spawned .+ #(\\d+) at \\(2, 64, 8\\)\\.").matcher(out);
            assertTrue(m.find(), out);
            LivingEntity e = (LivingEntity) host.level().getEntity(Integer.parseInt(m.group(1)));
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id(mob.getKey()));
            assertSame(type, e.getType());
            assertEquals(mob.getValue()[0], e.getBbWidth());
            assertEquals(mob.getValue()[1], type.getHeight());
            assertEquals(mob.getValue()[2], e.getMaxHealth());
            assertSame(SpawnPlacementTypes.ON_GROUND, Host.spawnPlacements().get(type).placementType());
            assertSame(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Host.spawnPlacements().get(type).heightmap());
            assertSame(type, ((DeferredSpawnEggItem) BuiltInRegistries.ITEM.get(id(mob.getKey() + "_spawn_egg"))).getType());
        }
        assertTrue(host.run("spawn villagereborn:village_knight 2 64 8").contains("Cannot spawn villagereborn:village_knight."));
    }

    @Test
    void engineerAndBlacksmithWorkAtTheWorkbenchAndTradeHarder() {
        var poi = BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(ModVillagers.ENGINEER_POI.get());
        assertTrue(ModVillagers.ENGINEER_POI.get().is(ModBlocks.ENGINEERS_WORKBENCH.get().defaultBlockState()));
        assertTrue(ModVillagers.ENGINEER.get().heldJobSite().test(poi));
        assertTrue(ModVillagers.BLACKSMITH.get().acquirableJobSite().test(poi));

        String engineer = host.run("trades " + villager("the Engineer"));
        assertTrue(engineer.contains("1. 10 Iron Ingot -> "), engineer);           // 5 doubled
        assertTrue(engineer.contains("2. 2 Emerald -> 6 Steel Ingot"), engineer);   // 4 grown by half
        assertTrue(engineer.contains("4. 6 Emerald -> 6 Reinforced Bricks"), engineer);
        String smith = host.run("trades " + villager("the Blacksmith"));
        assertTrue(smith.contains("1. 8 Steel Ingot -> "), smith);
        assertTrue(smith.contains("2. 12 Emerald -> 1 Steel Sword"), smith);       // a sword stays one
        assertTrue(smith.contains("4. 6 Emerald + 6 Steel Ingot -> 1 Steel Axe"), smith);
        assertTrue(host.run("trades " + villager("the Farmer")).contains("Farmer has no trades."));
    }

    /** One harder offer made from {@code result} for {@code costA} (and costB). */
    private static MerchantOffer harder(int costA, int costB, ItemStack result, RandomSource random) {
        Map<Integer, List<VillagerTrades.ItemListing>> trades = new LinkedHashMap<>();
        trades.put(1, new ArrayList<>(List.of((trader, r) -> new MerchantOffer(new ItemCost(Items.EMERALD, costA),
                Optional.of(new ItemCost(Items.IRON_INGOT, costB)), result.copy(), 12, 2, 0.05F))));
        VillagerLife.onVillagerTrades(new VillagerTradesEvent(trades, VillagerProfession.FARMER));
        return trades.get(1).get(0).getOffer(null, random);
    }

    @Test
    void harderDoublesCostsUpToAStackAndRoundsTheGrownResult() {
        MerchantOffer offer = harder(20, 40, new ItemStack(Items.BREAD, 2), RandomSource.create(1));
        assertEquals(40, offer.getItemCostA().count());
        assertEquals(64, offer.getItemCostB().get().count());
        assertEquals(3, offer.getResult().getCount());                 // 2 * 1.5 is exactly 3
        assertEquals(64, harder(1, 1, new ItemStack(Items.BREAD, 64), RandomSource.create(1)).getResult().getCount());
        RandomSource random = RandomSource.create(1);
        Set<Integer> counts = new HashSet<>();
        for (int i = 0; i < 40; i++) counts.add(harder(1, 1, new ItemStack(Items.BREAD, 3), random).getResult().getCount());
        assertEquals(Set.of(4, 5), counts);                            // 4.5 rounds either way
    }
}
