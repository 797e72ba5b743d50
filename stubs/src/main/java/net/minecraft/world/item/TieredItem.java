// Stand-in for Minecraft's net.minecraft.world.item.TieredItem: an item made of a tool tier, wearing out after the tier's uses.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Properties properties) {
        super(properties.durability(tier.getUses()));
    }
}
