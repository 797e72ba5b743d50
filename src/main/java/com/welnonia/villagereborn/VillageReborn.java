/*
 * Mod entry point that the mod loader constructs with the mod event bus; the constructor attaches
 * each deferred registry to that bus so the entries they declare get registered during loading,
 * then logs a startup line.
 */
package com.welnonia.villagereborn;

import com.welnonia.villagereborn.registry.ModAttachments;
import com.welnonia.villagereborn.registry.ModBlocks;
import com.welnonia.villagereborn.registry.ModCreativeTabs;
import com.welnonia.villagereborn.registry.ModEntities;
import com.welnonia.villagereborn.registry.ModItems;
import com.welnonia.villagereborn.registry.ModVillagers;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Mod entry point: registers all deferred registries on the mod event bus.
 */
@Mod(VillageReborn.MODID)
public class VillageReborn {
    public static final String MODID = "villagereborn";
    public static final Logger LOGGER = LogUtils.getLogger();

    public VillageReborn(IEventBus modEventBus, ModContainer modContainer) {
        // All seven registries have to be attached here, because the mod bus fires its
        // registration events after mod construction.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModVillagers.POI_TYPES.register(modEventBus);
        ModVillagers.PROFESSIONS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);

        LOGGER.info("Super Village loaded — bringing your villages to life.");
    }
}
