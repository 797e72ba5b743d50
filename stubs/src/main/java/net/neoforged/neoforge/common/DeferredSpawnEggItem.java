// Stand-in for NeoForge's net.neoforged.neoforge.common.DeferredSpawnEggItem: a spawn egg item; nothing here spawns from it (the host's spawn takes an entity id), so its entity type is not kept.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

public class DeferredSpawnEggItem extends Item {
    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
                                Item.Properties props) {
        // The colors are dropped too; NeoForge keeps them to tint the egg.
        super(props);
    }
}
