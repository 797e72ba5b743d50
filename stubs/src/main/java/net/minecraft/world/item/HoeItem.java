// Stand-in for Minecraft's net.minecraft.world.item.HoeItem: a hoe of a tier.
package net.minecraft.world.item;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
