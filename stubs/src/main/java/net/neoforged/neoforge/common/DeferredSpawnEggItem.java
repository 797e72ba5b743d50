// Stand-in for NeoForge's net.neoforged.neoforge.common.DeferredSpawnEggItem: a spawn egg whose entity type is looked up when needed.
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

    /** The egg's entity type (the host's spawning and tests read it). */
    public EntityType<?> getType() { return type.get(); }
}
