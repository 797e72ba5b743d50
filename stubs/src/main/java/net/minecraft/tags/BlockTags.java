// Stand-in for Minecraft's net.minecraft.tags.BlockTags: block tag keys (their contents are bound by Blocks as it loads).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> BASE_STONE_OVERWORLD = create("base_stone_overworld");
    public static final TagKey<Block> DIRT = create("dirt");
    public static final TagKey<Block> INCORRECT_FOR_IRON_TOOL = create("incorrect_for_iron_tool");
    public static final TagKey<Block> LEAVES = create("leaves");
    public static final TagKey<Block> LOGS = create("logs");
    public static final TagKey<Block> PLANKS = create("planks");
    public static final TagKey<Block> SAND = create("sand");
    public static final TagKey<Block> SLABS = create("slabs");
    public static final TagKey<Block> STAIRS = create("stairs");
    public static final TagKey<Block> TERRACOTTA = create("terracotta");
    public static final TagKey<Block> WOOL = create("wool");

    private static TagKey<Block> create(String name) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
    }
}
