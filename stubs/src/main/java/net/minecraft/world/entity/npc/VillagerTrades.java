// Stand-in for Minecraft's net.minecraft.world.entity.npc.VillagerTrades: the trade listings of each profession and level.
package net.minecraft.world.entity.npc;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

public final class VillagerTrades {
    /** Stand-in: profession -> level -> listings; the host fills it from VillagerTradesEvent (vanilla trades are not rebuilt). */
    public static final Map<VillagerProfession, Map<Integer, List<ItemListing>>> TRADES = new LinkedHashMap<>();

    @FunctionalInterface
    public interface ItemListing {
        @Nullable
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }
}
