/*
 * Checks the mod's registered content against a running game. One Host is started before any test
 * and shared by all of them, so anything a test spawns stays in the world for the tests that
 * follow. Tests read the game registries directly, find villagers and their trades through the
 * host's text commands, and load tag and loot-table JSON from the test classpath with json. The
 * JSON checks compare the serialized arrays as text, so the order of the values matters as much as
 * which values are present.
 */
package com.welnonia.villagereborn.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class ContentTest {
    /**
     * Shared by every test and assigned only in start, which JUnit runs before any test method.
     */
    private static Host host;

    @BeforeAll
    static void start() {
        host = new Host();
        host.start();
    }

    /** The id of the villager whose name ends with the given text, as {@code list} shows it. */
    private static String villager(String nameEnd) {
        // The group captures the number after '#' on a list line for a minecraft:villager whose
        // text ends with nameEnd just before " at"; [^\n]* stops the match from crossing lines.
        // For example, "#12 minecraft:villager X the Engineer at 3 64 5" with nameEnd "the
        // Engineer" gives "12". nameEnd is placed into the pattern without escaping, so any regex
        // syntax in it takes effect.
        Matcher m = Pattern.compile("#(\\d+) minecraft:villager [^\\n]*" + nameEnd + " at").matcher(host.run("list"));
        // With no matching line, the test fails and the message is the name it looked for.
        assertTrue(m.find(), nameEnd);
        return m.group(1);
    }

    @Test
    void contentIsListedInTheCreativeTab() {
        List<String> tab = new ArrayList<>();
        // Turns each display item into its registry path, keeping the tab's order, so the
        // comparison below also checks the order.
        for (ItemStack stack : ModCreativeTabs.MAIN.get().getDisplayItems()) tab.add(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
        // The expected list is compared exactly, so an extra, missing or reordered entry fails the
        // test.
        assertEquals(List.of("steel_ingot", "steel_sword", "steel_pickaxe", "steel_axe", "steel_shovel", "steel_hoe",
                "steel_block", "reinforced_bricks", "watchtower_lantern", "fortified_gate", "engineers_workbench",
                "village_guard_spawn_egg", "village_archer_spawn_egg", "iron_sentinel_spawn_egg"), tab);
        // The gate item must place the very block instance that is registered as the gate block,
        // not just an equal block.
        assertSame(ModBlocks.FORTIFIED_GATE.get(), ((BlockItem) ModItems.FORTIFIED_GATE.get()).getBlock());
    }

    @Test
    void engineerAndBlacksmithWorkAtTheirOwnJobSitesAndTradeHarder() throws Exception {
        // heldJobSite is a predicate over registry holders, so both POI types are wrapped as
        // holders before they are tested.
        var poi = BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(ModVillagers.ENGINEER_POI.get());
        var anvil = BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(ModVillagers.BLACKSMITH_POI.get());
        assertTrue(ModVillagers.ENGINEER_POI.get().is(ModBlocks.ENGINEERS_WORKBENCH.get().defaultBlockState()));
        // Each profession must accept its own POI and reject the other's, so neither can take the
        // other's job site.
        assertTrue(ModVillagers.ENGINEER.get().heldJobSite().test(poi) && !ModVillagers.ENGINEER.get().heldJobSite().test(anvil));
        assertTrue(ModVillagers.BLACKSMITH.get().heldJobSite().test(anvil) && !ModVillagers.BLACKSMITH.get().heldJobSite().test(poi));
        // An unemployed villager takes only the job sites in this tag.
        assertEquals("[\"villagereborn:engineer_poi\",\"villagereborn:blacksmith_poi\"]",
                json("data/minecraft/tags/point_of_interest_type/acquirable_job_site.json").get("values").toString());

        // The id found in the list output is passed to the trades command for that villager.
        String engineer = host.run("trades " + villager("the Engineer"));
        // Each check matches the numbered line prefix, so a trade counts only in the slot it is
        // expected in.
        assertTrue(engineer.contains("1. 10 Iron Ingot -> "), engineer);           // 5 doubled
        assertTrue(engineer.contains("2. 2 Emerald -> 6 Steel Ingot"), engineer);   // 4 grown by half
        assertFalse(engineer.contains("3. "), engineer);                           // a novice: level 1 only
        String smith = host.run("trades " + villager("the Blacksmith"));
        assertTrue(smith.contains("1. 8 Steel Ingot -> "), smith);
        assertTrue(smith.contains("2. 12 Emerald -> 1 Steel Sword"), smith);       // a sword stays one
        assertTrue(smith.contains("4. 6 Emerald + 6 Steel Ingot -> 1 Steel Axe"), smith);
        assertTrue(host.run("trades " + villager("the Farmer")).contains("Farmer has no trades."));
    }

    @Test
    void theClientHasARendererForEachDefender() {
        // Spawns each defender at the same point so that the following look renders all three at
        // once.
        for (String mob : List.of("village_guard", "village_archer", "iron_sentinel")) host.run("spawn villagereborn:" + mob + " 8 64 8");
        String look = host.run("look");
        // If any renderer fails, the look output is expected to contain "error".
        assertFalse(look.contains("error"), look);
    }

    /** The game reads a block's drops from its loot table, and the pickaxe tag makes a pickaxe the correct tool. */
    @Test
    void everyBlockDropsItselfAndTheHardOnesNeedAPickaxe() throws Exception {
        // Walks the whole block registry and keeps only the blocks in the mod's own namespace.
        for (Block block : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            if (!id.getNamespace().equals("villagereborn")) continue;
            JsonObject table = json("data/villagereborn/loot_table/blocks/" + id.getPath() + ".json");
            // Only the first entry of the first pool is checked, and that entry's name must be the
            // block's own id.
            JsonObject entry = table.getAsJsonArray("pools").get(0).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
            assertEquals(id.toString(), entry.get("name").getAsString());
        }
        // Compared as serialized text, so these three blocks must appear in exactly this order.
        assertEquals("[\"villagereborn:steel_block\",\"villagereborn:reinforced_bricks\",\"villagereborn:fortified_gate\"]",
                json("data/minecraft/tags/block/mineable/pickaxe.json").get("values").toString());
    }

    private static JsonObject json(String path) throws Exception {
        // getResourceAsStream returns null for a missing path, so the InputStreamReader
        // constructor throws and the test fails; try-with-resources closes the reader after
        // parsing.
        try (Reader in = new InputStreamReader(ContentTest.class.getClassLoader().getResourceAsStream(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
