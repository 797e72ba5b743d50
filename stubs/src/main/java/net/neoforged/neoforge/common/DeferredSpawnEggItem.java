// Stand-in for NeoForge's net.neoforged.neoforge.common.DeferredSpawnEggItem: a spawn egg item that holds its entity type; nothing here spawns from it (the host's spawn takes an entity id).
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

public class DeferredSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
                                Item.Properties props) {
        super(props);
        this.type = type;
    }

    /** The egg's entity type. */
    public EntityType<?> getType() { return type.get(); }
}
