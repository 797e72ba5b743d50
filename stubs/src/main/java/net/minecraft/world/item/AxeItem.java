// Stand-in for Minecraft's net.minecraft.world.item.AxeItem: a axe of a tier.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
