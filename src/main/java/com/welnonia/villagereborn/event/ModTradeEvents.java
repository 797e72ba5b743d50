/*
 * Adds fixed trades to two custom villager professions as their trade tables are built: the
 * engineer and the blacksmith each get two offers at level 1 and two at level 2. The two private
 * helpers turn plain item and count arguments into listings that build a new MerchantOffer each
 * time one is drawn. Every offer uses a 0.05 price multiplier.
 */
package com.welnonia.villagereborn.event;

import com.welnonia.villagereborn.registry.ModItems;
import com.welnonia.villagereborn.registry.ModVillagers;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

@EventBusSubscriber(modid = "villagereborn")
public final class ModTradeEvents {
    private ModTradeEvents() {
    }

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // Other professions fall through both branches untouched. The lists from getTrades are
        // changed in place, so adding to them extends the existing tables.
        if (event.getType() == ModVillagers.ENGINEER.get()) {
            List<VillagerTrades.ItemListing> lvl1 = event.getTrades().get(1);
            List<VillagerTrades.ItemListing> lvl2 = event.getTrades().get(2);
            // Argument order is pay item, pay count, result item, result count, max uses, xp. Here
            // 5 iron ingots buy 1 emerald, up to 16 times, giving 2 xp per trade.
            lvl1.add(buy(Items.IRON_INGOT, 5, Items.EMERALD, 1, 16, 2));
            lvl1.add(buy(Items.EMERALD, 1, ModItems.STEEL_INGOT.get(), 4, 12, 2));
            lvl2.add(buy(Items.REDSTONE, 10, Items.EMERALD, 1, 16, 5));
            lvl2.add(buy(Items.EMERALD, 3, ModItems.REINFORCED_BRICKS.get(), 4, 8, 5));
        } else if (event.getType() == ModVillagers.BLACKSMITH.get()) {
            List<VillagerTrades.ItemListing> lvl1 = event.getTrades().get(1);
            List<VillagerTrades.ItemListing> lvl2 = event.getTrades().get(2);
            lvl1.add(buy(ModItems.STEEL_INGOT.get(), 4, Items.EMERALD, 1, 16, 2));
            lvl1.add(buy(Items.EMERALD, 6, ModItems.STEEL_SWORD.get(), 1, 4, 5));
            lvl2.add(buy(Items.EMERALD, 8, ModItems.STEEL_PICKAXE.get(), 1, 4, 10));
            // Costs 3 emeralds in the first slot plus 3 steel ingots in the second, and returns
            // one steel axe.
            lvl2.add(buyTwo(Items.EMERALD, 3, ModItems.STEEL_INGOT.get(), 3,
                    ModItems.STEEL_AXE.get(), 1, 4, 10));
        }
    }

    private static VillagerTrades.ItemListing buy(ItemLike pay, int payCount, ItemLike result,
                                                  int resultCount, int maxUses, int xp) {
        // The trader and random arguments are ignored, so every villager of the profession gets
        // identical prices and counts.
        return (trader, random) -> new MerchantOffer(
                new ItemCost(pay, payCount),
                new ItemStack(result, resultCount),
                maxUses, xp, 0.05F);
    }

    private static VillagerTrades.ItemListing buyTwo(ItemLike payA, int payACount, ItemLike payB,
                                                     int payBCount, ItemLike result,
                                                     int resultCount, int maxUses, int xp) {
        return (trader, random) -> new MerchantOffer(
                new ItemCost(payA, payACount),
                Optional.of(new ItemCost(payB, payBCount)),
                new ItemStack(result, resultCount),
                maxUses, xp, 0.05F);
    }
}
