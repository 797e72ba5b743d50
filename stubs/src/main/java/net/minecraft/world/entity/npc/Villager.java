// Stand-in for Minecraft's net.minecraft.world.entity.npc.Villager: profession data, age, trade offers and gossip.
package net.minecraft.world.entity.npc;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private final GossipContainer gossips = new GossipContainer();
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE, 1);
    private boolean baby;
    @Nullable
    private MerchantOffers offers;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() { return villagerData; }

    /** A new profession drops offers made for the old one. */
    public void setVillagerData(VillagerData data) {
        if (data.getProfession() != villagerData.getProfession()) offers = null;
        villagerData = data;
    }

    @Override
    public boolean isBaby() { return baby; }
    public void setBaby(boolean baby) { this.baby = baby; }
    public GossipContainer getGossips() { return gossips; }

    /** Made on first read by running every listing of the profession's trades from level 1 up to the villager's own. */
    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            Map<Integer, List<VillagerTrades.ItemListing>> trades = VillagerTrades.TRADES.get(villagerData.getProfession());
            // Minecraft picks at most two listings at random per level instead of all.
            for (int level = 1; level <= villagerData.getLevel() && trades != null; level++) {
                for (VillagerTrades.ItemListing listing : trades.getOrDefault(level, List.of())) {
                    MerchantOffer offer = listing.getOffer(this, getRandom());
                    if (offer != null) offers.add(offer);
                }
            }
        }
        return offers;
    }
}
