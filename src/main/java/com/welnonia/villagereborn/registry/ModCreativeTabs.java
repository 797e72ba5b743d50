/*
 * Registers the mod's single creative-mode tab, titled through a translation key and showing the
 * steel ingot as its icon. The tab and its contents are built from lambdas, so the ModItems
 * suppliers are read only when the tab is created or displayed, not when this class loads. A new
 * item appears in the tab only if it is added to the list below.
 */
package com.welnonia.villagereborn.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "villagereborn");

    /**
     * The builder runs inside the registration supplier, so the tab itself is created during
     * registration rather than at class load.
     */
    public static final Supplier<CreativeModeTab> MAIN = CREATIVE_MODE_TABS.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.villagereborn"))
                    .icon(() -> new ItemStack(ModItems.STEEL_INGOT.get()))
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in the order they are accepted here, starting
                        // with the ingot and tools and ending with the spawn eggs.
                        output.accept(ModItems.STEEL_INGOT.get());
                        output.accept(ModItems.STEEL_SWORD.get());
                        output.accept(ModItems.STEEL_PICKAXE.get());
                        output.accept(ModItems.STEEL_AXE.get());
                        output.accept(ModItems.STEEL_SHOVEL.get());
                        output.accept(ModItems.STEEL_HOE.get());
                        output.accept(ModItems.STEEL_BLOCK.get());
                        output.accept(ModItems.REINFORCED_BRICKS.get());
                        output.accept(ModItems.WATCHTOWER_LANTERN.get());
                        output.accept(ModItems.FORTIFIED_GATE.get());
                        output.accept(ModItems.ENGINEERS_WORKBENCH.get());
                        output.accept(ModItems.VILLAGE_GUARD_SPAWN_EGG.get());
                        output.accept(ModItems.VILLAGE_ARCHER_SPAWN_EGG.get());
                        output.accept(ModItems.IRON_SENTINEL_SPAWN_EGG.get());
                    }).build());
}
