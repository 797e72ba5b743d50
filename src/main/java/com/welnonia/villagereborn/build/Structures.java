/*
 * Builds a fixed catalogue of village buildings, with one static builder per Spec constant. Each
 * builder makes a Blueprint from the origin, the spec's footprint size and the rotation, and
 * passes the spec height and a base block to prepare. It then writes layers of blocks with fill,
 * walls and set, from the floor upward. Order matters throughout, because a later write to a cell
 * replaces an earlier one, as the file's own comments rely on. Markers are added last to tag cells
 * for other code to look up. No state is shared between calls; only the market builder uses a
 * helper, stall.
 */
package com.welnonia.villagereborn.build;

import com.welnonia.villagereborn.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;

/**
 * The hand-built structure library. Every public method returns a {@link Blueprint} whose
 * coordinates are local to the origin and whose markers name points of interest in the structure.
 */
public final class Structures {
    /**
     * The class holds only static builders and constants, so the private constructor keeps it from
     * being instantiated.
     */
    private Structures() {}

    /**
     * Size is the edge of the square footprint; in every builder below, x and z run from 0 to size
     * minus 1, and y=-1 is the floor layer under ground level y=0.
     */
    public record Spec(int size, int height) {}

    /**
     * Each height goes to prepare. In every builder without a gable roof it is larger than the
     * highest y written: WATCHTOWER is 12 with its top lanterns at y=10, and FORGE is 8 with its
     * campfire at y=7.
     */
    public static final Spec FARM = new Spec(9, 3);
    public static final Spec WELL = new Spec(5, 5);
    public static final Spec MARKET = new Spec(9, 4);
    public static final Spec WATCHTOWER = new Spec(5, 12);
    public static final Spec BIG_HOUSE = new Spec(9, 14);
    public static final Spec FORGE = new Spec(7, 8);
    public static final Spec TAVERN = new Spec(11, 8);
    public static final Spec LIBRARY = new Spec(9, 11);
    public static final Spec STABLE = new Spec(11, 5);
    public static final Spec BANK = new Spec(7, 8);
    public static final Spec CASTLE = new Spec(13, 12);
    public static final Spec BEE_GARDEN = new Spec(9, 4);
    public static final Spec ANIMAL_BARN = new Spec(11, 7);
    public static final Spec WINDMILL = new Spec(7, 12);
    public static final Spec MINE = new Spec(7, 6);
    public static final Spec BARRACKS = new Spec(9, 11);
    public static final Spec TEMPLE = new Spec(9, 11);
    public static final Spec WIZARD_TOWER = new Spec(7, 16);

    // ---------------------------------------------------------------- FARM
    public static Blueprint farm(BlockPos or, Rotation rot) {
        // Every builder opens this same way: the blueprint takes the origin, footprint size and
        // rotation, then prepare gets the spec height and a base block before any layer is
        // written.
        Blueprint b = new Blueprint(or, FARM.size(), rot).prepare(FARM.height(), Blocks.DIRT);
        // The log ring takes the outer cells of the floor layer, and the farmland fill after it
        // covers only the 7x7 inside, so the two do not overlap.
        b.walls(0, -1, 0, 8, -1, 8, Blocks.OAK_LOG);
        b.fill(1, -1, 1, 7, -1, 7, Blocks.FARMLAND.defaultBlockState().setValue(BlockStateProperties.MOISTURE, 7));
        // The water cell replaces the centre farmland. The crop loop below then keeps any crop off
        // the cell above it.
        b.set(4, -1, 4, Blocks.WATER);
        // Crops sit at y=0 on the farmland in four bands by x: 1-2 wheat, 3-4 carrots, 5-6
        // potatoes, 7 beetroots. For example, x=3, z=1 gets carrots. The first three use AGE_7 at
        // 3; beetroot has its own AGE_3, set to 1.
        for (int x = 1; x <= 7; x++) for (int z = 1; z <= 7; z++) {
            if (x == 4 && z == 4) continue;
            if (x <= 2) b.set(x, 0, z, Blocks.WHEAT.defaultBlockState().setValue(BlockStateProperties.AGE_7, 3));
            else if (x <= 4) b.set(x, 0, z, Blocks.CARROTS.defaultBlockState().setValue(BlockStateProperties.AGE_7, 3));
            else if (x <= 6) b.set(x, 0, z, Blocks.POTATOES.defaultBlockState().setValue(BlockStateProperties.AGE_7, 3));
            else b.set(x, 0, z, Blocks.BEETROOTS.defaultBlockState().setValue(BlockStateProperties.AGE_3, 1));
        }
        // The composter takes the (0,0) corner, so the loop below puts a fence post topped by a
        // lantern on only the other three corners, each standing above the log ring.
        b.set(0, 0, 0, Blocks.COMPOSTER);
        for (int[] c : new int[][]{{8, 0}, {0, 8}, {8, 8}}) {
            b.set(c[0], 0, c[1], Blocks.OAK_FENCE);
            b.set(c[0], 1, c[1], Blocks.LANTERN);
        }
        return b;
    }

    // ---------------------------------------------------------------- WELL
    public static Blueprint well(BlockPos or, Rotation rot) {
        // The well is stacked from the bottom up: a stone brick base at y=-2 with a sea lantern at
        // its centre, then the basin layer at y=-1.
        Blueprint b = new Blueprint(or, WELL.size(), rot).prepare(WELL.height(), Blocks.COBBLESTONE);
        b.fill(0, -2, 0, 4, -2, 4, Blocks.STONE_BRICKS);
        b.set(2, -2, 2, Blocks.SEA_LANTERN);
        b.fill(0, -1, 0, 4, -1, 4, Blocks.STONE_BRICKS);
        // The water fill runs after the stone brick layer at the same y, so it replaces the inner
        // 3x3 and leaves a one-cell rim; swapping the two lines would cover the water.
        b.fill(1, -1, 1, 3, -1, 3, Blocks.WATER);
        b.walls(0, 0, 0, 4, 0, 4, Blocks.MOSSY_STONE_BRICKS);
        // Each corner gets a two-high fence post at y=1..2 on top of the mossy ring, holding up
        // the slab canopy at y=3.
        for (int[] c : new int[][]{{0, 0}, {4, 0}, {0, 4}, {4, 4}}) b.fill(c[0], 1, c[1], c[0], 2, c[1], Blocks.OAK_FENCE);
        b.fill(0, 3, 0, 4, 3, 4, Blueprint.slab(Blocks.STONE_BRICK_SLAB, SlabType.BOTTOM));
        // The full block replaces the centre slab, so the cell straight above the hanging lantern
        // at (2,2,2) is solid stone bricks.
        b.set(2, 3, 2, Blocks.STONE_BRICKS);
        b.set(2, 2, 2, Blueprint.hangingLantern());
        // The marker cell lies inside the mossy ring, directly over the middle water cell.
        b.marker("well", 2, 0, 2);
        return b;
    }

    // -------------------------------------------------------------- MARKET
    public static Blueprint market(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, MARKET.size(), rot).prepare(MARKET.height(), Blocks.DIRT);
        // Grass goes down first and both aisle fills replace it, leaving a plus-shaped path three
        // cells wide on x=3..5 and z=3..5, with grass in the four corners.
        b.fill(0, -1, 0, 8, -1, 8, Blocks.GRASS_BLOCK);
        b.fill(3, -1, 0, 5, -1, 8, Blocks.DIRT_PATH);   // N-S aisle
        b.fill(0, -1, 3, 8, -1, 5, Blocks.DIRT_PATH);   // E-W aisle
        // Each stall takes a 3x3 square from its corner (x0,z0), so the offsets 0 and 6 give
        // squares 0..2 and 6..8 that stay off the aisles.
        stall(b, 0, 0, Blocks.RED_WOOL, Blocks.SMOKER);
        stall(b, 6, 0, Blocks.YELLOW_WOOL, Blocks.CARTOGRAPHY_TABLE);
        stall(b, 0, 6, Blocks.BLUE_WOOL, Blocks.LOOM);
        stall(b, 6, 6, Blocks.LIME_WOOL, Blocks.FLETCHING_TABLE);
        // The hay and lantern stand at the crossing of the two aisles; the spawn marker beside
        // them at (3,0,4) is on the path.
        b.set(4, 0, 4, Blocks.HAY_BLOCK);
        b.set(4, 1, 4, Blocks.LANTERN);
        b.marker("spawn", 3, 0, 4);
        return b;
    }

    /**
     * Builds one stall at ground level inside the square from (x0,z0) to (x0+2,z0+2): fence posts,
     * a striped canopy, a job block, a barrel and a lantern. It writes only into that square, so
     * callers must keep the squares apart.
     */
    private static void stall(Blueprint b, int x0, int z0, Block wool, Block job) {
        // Posts stand on the four corners of the square and rise two cells, y=0..1, so the canopy
        // at y=2 rests on them.
        for (int[] c : new int[][]{{0, 0}, {2, 0}, {0, 2}, {2, 2}}) b.fill(x0 + c[0], 0, z0 + c[1], x0 + c[0], 1, z0 + c[1], Blocks.OAK_FENCE);
        // The canopy is filled one x column at a time across z0..z0+2. The middle column is white
        // and the outer two use the given wool, giving a striped roof.
        for (int x = 0; x < 3; x++) b.fill(x0 + x, 2, z0, x0 + x, 2, z0 + 2, x == 1 ? Blocks.WHITE_WOOL : wool);
        // The job block takes the centre cell and the barrel the middle of the z0 edge, so the
        // barrel is always on the stall's z0 side, whichever corner the stall sits in.
        b.set(x0 + 1, 0, z0 + 1, job);
        b.set(x0 + 1, 0, z0, Blocks.BARREL);
        // Hangs from the canopy directly above the job block.
        b.set(x0 + 1, 1, z0 + 1, Blueprint.hangingLantern());
    }

    // ----------------------------------------------------------- WATCHTOWER
    public static Blueprint watchtower(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, WATCHTOWER.size(), rot).prepare(WATCHTOWER.height(), Blocks.COBBLESTONE);
        b.fill(0, -1, 0, 4, -1, 4, Blocks.COBBLESTONE);
        // The walls span y=0..7 and the corner logs run to y=8. The platform fill at y=8 comes
        // later and replaces those top log cells with planks.
        b.walls(0, 0, 0, 4, 7, 4, Blocks.SPRUCE_PLANKS);
        for (int[] c : new int[][]{{0, 0}, {4, 0}, {0, 4}, {4, 4}}) b.fill(c[0], 0, c[1], c[0], 8, c[1], Blocks.SPRUCE_LOG);
        // The two-high doorway is cleared to air before the door goes in; every building here with
        // a door uses this same clear-then-door pair.
        b.fill(2, 0, 4, 2, 1, 4, Blocks.AIR);
        b.door(2, 0, 4, Blocks.SPRUCE_DOOR, Direction.NORTH);
        b.set(2, 4, 4, Blocks.GLASS_PANE).set(0, 5, 2, Blocks.GLASS_PANE).set(4, 5, 2, Blocks.GLASS_PANE);
        b.fill(0, 8, 0, 4, 8, 4, Blocks.SPRUCE_PLANKS);                 // platform floor
        // Ladder facing south hangs on the wall block at z=0 behind it. Running it to y=8 after
        // the platform fill replaces the floor cell at (2,8,1), which leaves the hatch up to the
        // platform; moving this loop above the platform fill would seal it.
        for (int y = 0; y <= 8; y++) b.set(2, y, 1, Blueprint.facing(Blocks.LADDER, Direction.SOUTH));
        // The fence ring stands on the outer cells of the platform, and the lanterns at y=10 sit
        // on its four corner posts.
        b.walls(0, 9, 0, 4, 9, 4, Blocks.SPRUCE_FENCE);
        for (int[] c : new int[][]{{0, 0}, {4, 0}, {0, 4}, {4, 4}}) b.set(c[0], 10, c[1], Blocks.LANTERN);
        b.set(2, 3, 2, Blueprint.hangingLantern());
        // Marks a cell on top of the platform, inside the fence ring.
        b.marker("tower_top", 3, 9, 3);
        return b;
    }

    // --------------------------------------------------------- BIG HOUSE (dwelling)
    public static Blueprint bigHouse(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, BIG_HOUSE.size(), rot).prepare(BIG_HOUSE.height(), Blocks.COBBLESTONE);
        b.fill(0, -1, 0, 8, -1, 8, Blocks.COBBLESTONE);
        b.fill(1, -1, 1, 7, -1, 7, Blocks.OAK_PLANKS);
        // The lower storey is cobblestone (y=0..3) and the upper storey spruce (y=4..7); the
        // corner logs written next run through both and replace their corner cells.
        b.walls(0, 0, 0, 8, 3, 8, Blocks.COBBLESTONE);
        b.walls(0, 4, 0, 8, 7, 8, Blocks.SPRUCE_PLANKS);
        for (int[] c : new int[][]{{0, 0}, {8, 0}, {0, 8}, {8, 8}}) b.fill(c[0], 0, c[1], c[0], 7, c[1], Blocks.OAK_LOG);
        // The upper floor fills only the 7x7 inside, because the y=4 ring of the upper walls
        // already holds the outer cells.
        b.fill(1, 4, 1, 7, 4, 7, Blocks.OAK_PLANKS);                       // second floor
        // In every call in this class the first argument is one above the wall top: 8 here over
        // walls ending at y=7, and 5 in the library, barracks and temple over walls ending at y=4.
        b.gableRoof(8, Blocks.DARK_OAK_STAIRS, Blocks.DARK_OAK_PLANKS);
        // Each pass cuts a two-high window (y..y+1) at offset p into all four walls. With y in
        // {1,5} and p in {2,6} that gives sixteen pane columns, two per wall on each storey.
        for (int y : new int[]{1, 5}) for (int p : new int[]{2, 6}) {
            b.fill(p, y, 0, p, y + 1, 0, Blocks.GLASS_PANE); b.fill(0, y, p, 0, y + 1, p, Blocks.GLASS_PANE);
            b.fill(8, y, p, 8, y + 1, p, Blocks.GLASS_PANE); b.fill(p, y, 8, p, y + 1, 8, Blocks.GLASS_PANE);
        }
        b.fill(4, 0, 8, 4, 1, 8, Blocks.AIR);
        b.door(4, 0, 8, Blocks.OAK_DOOR, Direction.NORTH);
        // The ladder faces east against the x=0 wall. Its top rung at y=4 replaces the upper floor
        // cell (1,4,1), opening a hatch to the second storey, so it must follow the floor fill.
        for (int y = 0; y <= 4; y++) b.set(1, y, 1, Blueprint.facing(Blocks.LADDER, Direction.EAST));
        b.bed(7, 0, 2, Blocks.RED_BED, Direction.NORTH);
        b.set(1, 0, 6, Blocks.CRAFTING_TABLE).set(1, 0, 7, Blueprint.facing(Blocks.CHEST, Direction.EAST));
        b.set(7, 0, 7, Blueprint.facing(Blocks.FURNACE, Direction.WEST));
        // The three upper beds sit on the second floor at y=5, one above the plank layer at y=4.
        b.bed(3, 5, 3, Blocks.WHITE_BED, Direction.NORTH);                  // upper floor beds
        b.bed(5, 5, 3, Blocks.LIGHT_BLUE_BED, Direction.NORTH);
        b.bed(7, 5, 3, Blocks.YELLOW_BED, Direction.NORTH);
        b.set(4, 3, 4, Blueprint.hangingLantern());
        // A south-facing wall torch hangs on the cell north of it, here the z=0 wall; the one at
        // z=7 faces north onto the z=8 wall.
        b.set(4, 6, 1, Blueprint.facing(Blocks.WALL_TORCH, Direction.SOUTH)); // decor
        b.set(4, 6, 7, Blueprint.facing(Blocks.WALL_TORCH, Direction.NORTH));
        b.marker("spawn", 4, 0, 5);
        return b;
    }

    // ------------------------------------------------------------------ FORGE
    public static Blueprint forge(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, FORGE.size(), rot).prepare(FORGE.height(), Blocks.COBBLESTONE);
        // The north side at z=0 is a solid wall up to y=3. The other sides stay open between four
        // pillars at (0,3), (6,3), (0,6) and (6,6).
        b.fill(0, -1, 0, 6, -1, 6, Blocks.STONE_BRICKS);
        b.fill(0, 0, 0, 6, 3, 0, Blocks.STONE_BRICKS);                         // north wall
        for (int[] c : new int[][]{{0, 3}, {6, 3}, {0, 6}, {6, 6}}) b.fill(c[0], 0, c[1], c[0], 3, c[1], Blocks.STONE_BRICKS);
        // The slab roof covers the whole 7x7 at y=4. The chimney fill after it replaces the slab
        // at (1,4,0), so the bricks rise from the roof to y=6 under the campfire.
        b.fill(0, 4, 0, 6, 4, 6, Blueprint.slab(Blocks.STONE_BRICK_SLAB, SlabType.BOTTOM));
        b.fill(1, 4, 0, 1, 6, 0, Blocks.BRICKS);                               // chimney
        b.set(1, 7, 0, Blocks.CAMPFIRE);
        // The lava cauldron sits one cell south of the chimney column, against the north wall.
        b.set(1, 0, 1, Blocks.LAVA_CAULDRON);
        b.set(2, 0, 1, Blueprint.facing(Blocks.BLAST_FURNACE, Direction.SOUTH));
        b.set(4, 0, 1, Blocks.SMITHING_TABLE);
        // The grindstone needs both a facing and ATTACH_FACE; the second setValue puts it on the
        // floor, whatever face its default state holds.
        b.set(5, 0, 1, Blueprint.facing(Blocks.GRINDSTONE, Direction.SOUTH).setValue(BlockStateProperties.ATTACH_FACE, AttachFace.FLOOR));
        b.set(3, 0, 4, Blueprint.facing(Blocks.ANVIL, Direction.EAST));
        b.set(3, 3, 3, Blueprint.hangingLantern());
        // The marker shares the anvil's cell.
        b.marker("forge", 3, 0, 4);
        return b;
    }

    // ----------------------------------------------------------------- TAVERN
    public static Blueprint tavern(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, TAVERN.size(), rot).prepare(TAVERN.height(), Blocks.COBBLESTONE);
        b.fill(0, -1, 0, 10, -1, 10, Blocks.SPRUCE_PLANKS);
        b.walls(0, 0, 0, 10, 4, 10, Blocks.OAK_PLANKS);
        for (int[] c : new int[][]{{0, 0}, {10, 0}, {0, 10}, {10, 10}}) b.fill(c[0], 0, c[1], c[0], 4, c[1], Blocks.SPRUCE_LOG);
        // Each p puts a single pane at y=2 in all four walls, so {2,3,7,8} gives two window pairs
        // per wall and leaves the door column x=5 free on the south side.
        for (int p : new int[]{2, 3, 7, 8}) {
            b.set(p, 2, 0, Blocks.GLASS_PANE).set(p, 2, 10, Blocks.GLASS_PANE);
            b.set(0, 2, p, Blocks.GLASS_PANE).set(10, 2, p, Blocks.GLASS_PANE);
        }
        // The ceiling covers the whole 11x11 at y=5, capping the y=0..4 walls; the slab layer
        // above it is inset by one cell.
        b.fill(0, 5, 0, 10, 5, 10, Blocks.SPRUCE_PLANKS);            // ceiling
        b.fill(1, 6, 1, 9, 6, 9, Blueprint.slab(Blocks.SPRUCE_SLAB, SlabType.BOTTOM));
        b.fill(5, 0, 10, 5, 1, 10, Blocks.AIR);
        b.door(5, 0, 10, Blocks.SPRUCE_DOOR, Direction.NORTH);
        // Lays a row of barrels at y=0 from x=2 to 8. The next line then stacks a second barrel at
        // every even x.
        b.fill(2, 0, 1, 8, 0, 1, Blocks.BARREL);                     // ale casks
        for (int x : new int[]{2, 4, 6, 8}) b.set(x, 1, 1, Blocks.BARREL);
        // The smoker and the water cauldron take x=1 and x=9, one at each end of the barrel row.
        b.set(1, 0, 1, Blueprint.facing(Blocks.SMOKER, Direction.SOUTH));
        b.set(9, 0, 1, Blocks.WATER_CAULDRON.defaultBlockState().setValue(BlockStateProperties.LEVEL_CAULDRON, 3));
        // Skipping x=5 leaves a gap in the counter in line with the door, so the space behind the
        // bar can be reached.
        for (int x = 2; x <= 8; x++) if (x != 5) b.set(x, 0, 3, Blueprint.slab(Blocks.SPRUCE_SLAB, SlabType.TOP));  // bar counter
        // Each table is a fence with a pressure plate on top and a stair seat on each side. For
        // (3,6) the seats land at (2,0,6) facing west and (4,0,6) facing east.
        for (int[] t : new int[][]{{3, 6}, {7, 6}, {5, 8}}) {
            b.set(t[0], 0, t[1], Blocks.OAK_FENCE).set(t[0], 1, t[1], Blocks.OAK_PRESSURE_PLATE);
            b.set(t[0] - 1, 0, t[1], Blueprint.stairs(Blocks.OAK_STAIRS, Direction.WEST));
            b.set(t[0] + 1, 0, t[1], Blueprint.stairs(Blocks.OAK_STAIRS, Direction.EAST));
        }
        // Two lanterns hang over the tables at x=3 and x=7, and the third over the counter gap at
        // (5,4,3); y=4 is just under the ceiling at y=5.
        b.set(3, 4, 6, Blueprint.hangingLantern()).set(7, 4, 6, Blueprint.hangingLantern()).set(5, 4, 3, Blueprint.hangingLantern());
        // The marker lies between the seats at (4,0,6) and (6,0,6) of the two side tables.
        b.marker("tavern", 5, 0, 6);
        return b;
    }

    // ---------------------------------------------------------------- LIBRARY
    public static Blueprint library(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, LIBRARY.size(), rot).prepare(LIBRARY.height(), Blocks.COBBLESTONE);
        b.fill(0, -1, 0, 8, -1, 8, Blocks.STONE_BRICKS);
        b.fill(1, -1, 1, 7, -1, 7, Blocks.OAK_PLANKS);
        b.walls(0, 0, 0, 8, 4, 8, Blocks.STONE_BRICKS);
        for (int[] c : new int[][]{{0, 0}, {8, 0}, {0, 8}, {8, 8}}) b.fill(c[0], 0, c[1], c[0], 4, c[1], Blocks.CHISELED_STONE_BRICKS);
        // Each p cuts a two-high window at y=2..3 into all four walls.
        for (int p : new int[]{2, 6}) {
            b.fill(p, 2, 0, p, 3, 0, Blocks.GLASS_PANE).fill(p, 2, 8, p, 3, 8, Blocks.GLASS_PANE);
            b.fill(0, 2, p, 0, 3, p, Blocks.GLASS_PANE).fill(8, 2, p, 8, 3, p, Blocks.GLASS_PANE);
        }
        b.gableRoof(5, Blocks.STONE_BRICK_STAIRS, Blocks.STONE_BRICKS);
        b.fill(4, 0, 8, 4, 1, 8, Blocks.AIR);
        b.door(4, 0, 8, Blocks.DARK_OAK_DOOR, Direction.NORTH);
        // The west and east runs cover z=1..6 at x=1 and x=7, two high. The north run then covers
        // only x=2..6, so its end cells are not written twice.
        b.fill(1, 0, 1, 1, 1, 6, Blocks.BOOKSHELF);                  // west wall shelves
        b.fill(7, 0, 1, 7, 1, 6, Blocks.BOOKSHELF);                  // east
        b.fill(2, 0, 1, 6, 1, 1, Blocks.BOOKSHELF);                  // north
        // The enchanting table stands two cells south of the north shelf row at z=1.
        b.set(4, 0, 3, Blocks.ENCHANTING_TABLE);
        b.set(4, 0, 5, Blueprint.facing(Blocks.LECTERN, Direction.SOUTH));
        b.set(4, 4, 4, Blueprint.hangingLantern());
        b.marker("spawn", 3, 0, 6);
        return b;
    }

    // ----------------------------------------------------------------- STABLE
    public static Blueprint stable(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, STABLE.size(), rot).prepare(STABLE.height(), Blocks.DIRT);
        b.fill(0, -1, 0, 10, -1, 10, Blocks.GRASS_BLOCK);
        // The gate set below replaces one fence post of this ring.
        b.walls(0, 0, 0, 10, 0, 10, Blocks.OAK_FENCE);               // paddock fence
        // The gate replaces the fence at the middle of the south run, x=5 on z=10.
        b.set(5, 0, 10, Blueprint.facing(Blocks.OAK_FENCE_GATE, Direction.SOUTH));
        // The back wall stops at x=1..9 because the corner logs below take x=0 and x=10.
        b.fill(1, 0, 0, 9, 2, 0, Blocks.SPRUCE_PLANKS);              // stable back wall
        // The logs at z=0 and z=3 take fence cells of the ring at x=0 and x=10, and they carry the
        // slab roof at y=3 over x=0..10, z=0..3.
        for (int[] c : new int[][]{{0, 0}, {10, 0}, {0, 3}, {10, 3}}) b.fill(c[0], 0, c[1], c[0], 2, c[1], Blocks.SPRUCE_LOG);
        b.fill(0, 3, 0, 10, 3, 3, Blueprint.slab(Blocks.SPRUCE_SLAB, SlabType.BOTTOM)); // roof overhang
        b.set(1, 0, 1, Blocks.HAY_BLOCK).set(2, 0, 1, Blocks.HAY_BLOCK).set(1, 1, 1, Blocks.HAY_BLOCK);
        b.set(9, 0, 1, Blocks.HAY_BLOCK);
        b.set(8, 0, 1, Blocks.WATER_CAULDRON.defaultBlockState().setValue(BlockStateProperties.LEVEL_CAULDRON, 3));
        b.set(5, 0, 1, Blueprint.facing(Blocks.CHEST, Direction.SOUTH));
        b.set(5, 2, 2, Blueprint.hangingLantern());
        // The paddock marker is in the open fenced area south of the roofed shelter; the chest
        // marker shares the chest's cell.
        b.marker("paddock", 5, 0, 6);
        b.marker("chest", 5, 0, 1);
        return b;
    }

    // ------------------------------------------------------------------- BANK
    public static Blueprint bank(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, BANK.size(), rot).prepare(BANK.height(), Blocks.COBBLESTONE);
        b.fill(0, -1, 0, 6, -1, 6, Blocks.POLISHED_ANDESITE);
        b.walls(0, 0, 0, 6, 4, 6, Blocks.POLISHED_ANDESITE);
        // The pillars are filled to y=5, one above the walls. The smooth stone roof fill at y=5
        // comes next and replaces their top cells.
        for (int[] c : new int[][]{{0, 0}, {6, 0}, {0, 6}, {6, 6}}) b.fill(c[0], 0, c[1], c[0], 5, c[1], Blocks.CHISELED_STONE_BRICKS);
        b.fill(0, 5, 0, 6, 5, 6, Blocks.SMOOTH_STONE);
        b.fill(1, 6, 1, 5, 6, 5, Blueprint.slab(Blocks.SMOOTH_STONE_SLAB, SlabType.BOTTOM));
        // The grilles at x=1 and x=5 on the south wall flank the door column x=3. The next line
        // adds two more on each of the west and east walls at z=2 and z=4, all two high at y=1..2.
        for (int p : new int[]{1, 5}) b.fill(p, 1, 6, p, 2, 6, Blocks.IRON_BARS); // teller grille (south)
        for (int p : new int[]{2, 4}) { b.fill(0, 1, p, 0, 2, p, Blocks.IRON_BARS); b.fill(6, 1, p, 6, 2, p, Blocks.IRON_BARS); }
        b.fill(3, 0, 6, 3, 1, 6, Blocks.AIR);
        b.door(3, 0, 6, Blocks.DARK_OAK_DOOR, Direction.NORTH);
        b.set(3, 0, 1, Blocks.BARREL);                               // the strongbox
        // The steel blocks come from ModBlocks through get() on each call, not from Blocks like
        // every other block here.
        b.set(2, 0, 1, ModBlocks.STEEL_BLOCK.get()).set(4, 0, 1, ModBlocks.STEEL_BLOCK.get());
        b.set(3, 4, 3, Blueprint.hangingLantern());
        // The marker shares the strongbox barrel's cell.
        b.marker("bank", 3, 0, 1);
        return b;
    }

    // ----------------------------------------------------------------- CASTLE
    public static Blueprint castle(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, CASTLE.size(), rot).prepare(CASTLE.height(), Blocks.COBBLESTONE);
        b.fill(0, -1, 0, 12, -1, 12, Blocks.STONE_BRICKS);
        b.fill(1, -1, 1, 11, -1, 11, Blocks.POLISHED_ANDESITE);             // floor inlay
        // The walls run y=0..8 and the corner columns are filled to y=10. The crenellation loop
        // later writes stone bricks into their y=9 cells, since i=0 and i=12 land on the corners.
        b.walls(0, 0, 0, 12, 8, 12, Blocks.STONE_BRICKS);
        for (int[] c : new int[][]{{0, 0}, {12, 0}, {0, 12}, {12, 12}}) b.fill(c[0], 0, c[1], c[0], 10, c[1], Blocks.CHISELED_STONE_BRICKS);
        b.fill(1, 4, 1, 11, 4, 11, Blocks.SPRUCE_PLANKS);                   // 2nd floor
        // The inner fill meets the wall ring at y=8, making a solid roof across the whole 13x13.
        b.fill(1, 8, 1, 11, 8, 11, Blocks.STONE_BRICKS);                    // battlements base
        // Stepping i by 2 places merlons at 0, 2, ..., 12, seven per edge, with gaps at the odd
        // positions.
        for (int i = 0; i <= 12; i += 2) {                                  // crenellations
            b.set(i, 9, 0, Blocks.STONE_BRICKS).set(i, 9, 12, Blocks.STONE_BRICKS);
            b.set(0, 9, i, Blocks.STONE_BRICKS).set(12, 9, i, Blocks.STONE_BRICKS);
        }
        // One pane per storey, at y=2 and y=6, at p=3 and p=9 on each wall.
        for (int y : new int[]{2, 6}) for (int p : new int[]{3, 9}) {
            b.set(p, y, 0, Blocks.GLASS_PANE).set(p, y, 12, Blocks.GLASS_PANE);
            b.set(0, y, p, Blocks.GLASS_PANE).set(12, y, p, Blocks.GLASS_PANE);
        }
        b.fill(6, 0, 12, 6, 1, 12, Blocks.AIR);
        b.door(6, 0, 12, Blocks.SPRUCE_DOOR, Direction.NORTH);
        // The crests sit at y=2 on either side of the door column x=6.
        b.set(5, 2, 12, Blocks.CHISELED_STONE_BRICKS).set(7, 2, 12, Blocks.CHISELED_STONE_BRICKS); // heraldic crests
        // The ladder hangs on the x=0 wall and runs to y=8. Its rungs replace the second floor
        // cell (1,4,1) and the roof cell (1,8,1), opening hatches to both, so it must follow both
        // fills.
        for (int y = 0; y <= 8; y++) b.set(1, y, 1, Blueprint.facing(Blocks.LADDER, Direction.EAST));
        // The carpet stops at z=3, leaving (6,0,2) bare between it and the throne at z=1.
        b.fill(6, 0, 3, 6, 0, 11, Blocks.RED_CARPET);                       // throne carpet
        b.set(6, 0, 1, Blueprint.stairs(Blocks.STONE_BRICK_STAIRS, Direction.NORTH)); // throne
        b.set(5, 0, 1, Blocks.GOLD_BLOCK).set(7, 0, 1, Blocks.GOLD_BLOCK);            // arm rails
        b.set(5, 1, 1, Blocks.LANTERN).set(7, 1, 1, Blocks.LANTERN);
        // These hang at y=3, just under the second floor at y=4, one over each quarter of the
        // hall.
        for (int[] c : new int[][]{{3, 3}, {9, 3}, {3, 9}, {9, 9}}) b.set(c[0], 3, c[1], Blueprint.hangingLantern());
        // The bed is on the second floor at y=5, above the spruce layer at y=4.
        b.bed(9, 5, 3, Blocks.RED_BED, Direction.NORTH);                    // royal bed
        b.set(11, 5, 2, Blueprint.facing(Blocks.CHEST, Direction.WEST));    // treasury
        b.set(6, 5, 6, Blocks.RED_CARPET);
        b.set(6, 7, 6, Blueprint.hangingLantern());
        // These lanterns stand on the y=8 roof at y=9, one cell in from each corner.
        for (int[] c : new int[][]{{2, 2}, {10, 2}, {2, 10}, {10, 10}}) b.set(c[0], 9, c[1], Blocks.LANTERN);
        b.marker("castle", 6, 0, 6);
        // The chief marker is on the second floor, beside the carpet cell at (6,5,6).
        b.marker("chief", 6, 5, 7);
        return b;
    }

    // ------------------------------------------------------------- BEE GARDEN
    public static Blueprint beeGarden(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, BEE_GARDEN.size(), rot).prepare(BEE_GARDEN.height(), Blocks.DIRT);
        b.fill(0, -1, 0, 8, -1, 8, Blocks.GRASS_BLOCK);
        b.fill(4, -1, 1, 4, -1, 7, Blocks.DIRT_PATH);                // centre path
        // The array has eight entries, which sets the modulus in the index below.
        Block[] flowers = {Blocks.POPPY, Blocks.DANDELION, Blocks.CORNFLOWER, Blocks.ALLIUM, Blocks.OXEYE_DAISY,
                Blocks.AZURE_BLUET, Blocks.BLUE_ORCHID, Blocks.PINK_TULIP};
        for (int x = 1; x <= 7; x++) for (int z = 1; z <= 7; z++) {
            // Skips the x=4 column, which keeps the centre path clear of flowers.
            if (x == 4) continue;
            // The index is (3x + 5z) mod 8. For x=1, z=1 it is 8 mod 8 = 0, a poppy; for x=2, z=1
            // it is 11 mod 8 = 3, an allium. The same cell always gets the same flower.
            b.set(x, 0, z, flowers[(x * 3 + z * 5) % flowers.length]);  // fixed pseudo-random mix
        }
        // The fence ring holds only the edge cells and the flowers only 1..7, so they do not
        // overlap. The gate then replaces the fence at the south end of the path.
        b.walls(0, 0, 0, 8, 0, 8, Blocks.OAK_FENCE);
        b.set(4, 0, 8, Blueprint.facing(Blocks.OAK_FENCE_GATE, Direction.SOUTH));
        // The four hives replace the flowers already set at these cells.
        for (int[] h : new int[][]{{2, 2}, {6, 2}, {2, 6}, {6, 6}}) b.set(h[0], 0, h[1], Blueprint.facing(Blocks.BEEHIVE, Direction.SOUTH));
        // The chest stands at the north end of the path and shares the apiary marker's cell.
        b.set(4, 0, 1, Blueprint.facing(Blocks.CHEST, Direction.SOUTH));
        // The lanterns sit on the four corner fence posts.
        for (int[] c : new int[][]{{0, 0}, {8, 0}, {0, 8}, {8, 8}}) b.set(c[0], 1, c[1], Blocks.LANTERN);
        b.marker("apiary", 4, 0, 1);
        b.marker("spawn", 4, 0, 4);
        return b;
    }

    // ------------------------------------------------------------ ANIMAL BARN
    public static Blueprint animalBarn(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, ANIMAL_BARN.size(), rot).prepare(ANIMAL_BARN.height(), Blocks.DIRT);
        b.fill(0, -1, 0, 10, -1, 10, Blocks.GRASS_BLOCK);
        // The plank fill replaces the grass under the barn at z=0..5, leaving grass only in the
        // pen at z=6..10.
        b.fill(0, -1, 0, 10, -1, 5, Blocks.SPRUCE_PLANKS);           // barn floor
        b.walls(0, 0, 0, 10, 3, 5, Blocks.SPRUCE_PLANKS);
        // The stripped logs replace the wall corners, including the two at z=5 where the pen fence
        // begins.
        for (int[] c : new int[][]{{0, 0}, {10, 0}, {0, 5}, {10, 5}}) b.fill(c[0], 0, c[1], c[0], 3, c[1], Blocks.STRIPPED_SPRUCE_LOG);
        // This cuts a 3 by 3 hole, x=4..6 and y=0..2, in the barn's south wall at z=5, the side
        // that faces the pen.
        b.fill(4, 0, 5, 6, 2, 5, Blocks.AIR);                        // barn opening
        // The plank roof caps walls ending at y=3, and the slab layer above it is inset one cell.
        b.fill(0, 4, 0, 10, 4, 5, Blocks.DARK_OAK_PLANKS);
        b.fill(1, 5, 1, 9, 5, 4, Blueprint.slab(Blocks.DARK_OAK_SLAB, SlabType.BOTTOM));
        b.set(2, 2, 0, Blocks.GLASS_PANE).set(8, 2, 0, Blocks.GLASS_PANE);
        // fill returns the blueprint, which lets set be chained on it.
        b.fill(1, 0, 1, 3, 0, 1, Blocks.HAY_BLOCK).set(1, 1, 1, Blocks.HAY_BLOCK);
        b.set(9, 0, 1, Blocks.WATER_CAULDRON.defaultBlockState().setValue(BlockStateProperties.LEVEL_CAULDRON, 3));
        b.set(8, 0, 1, Blocks.COMPOSTER);
        b.set(5, 3, 3, Blueprint.hangingLantern());
        // The pen has no north side of its own; the barn's south wall at z=5 closes it. The gate
        // set below replaces one fence in the south run.
        b.fill(0, 0, 6, 0, 0, 10, Blocks.OAK_FENCE).fill(10, 0, 6, 10, 0, 10, Blocks.OAK_FENCE)
                .fill(1, 0, 10, 9, 0, 10, Blocks.OAK_FENCE);         // pen fence
        b.set(5, 0, 10, Blueprint.facing(Blocks.OAK_FENCE_GATE, Direction.SOUTH));
        // The pen gets its own water cauldron, separate from the one inside the barn at (9,0,1).
        b.set(2, 0, 8, Blocks.WATER_CAULDRON.defaultBlockState().setValue(BlockStateProperties.LEVEL_CAULDRON, 3));
        // The marker is inside the pen, two cells south of the barn opening.
        b.marker("animals", 5, 0, 7);
        return b;
    }

    // --------------------------------------------------------------- WINDMILL
    public static Blueprint windmill(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, WINDMILL.size(), rot).prepare(WINDMILL.height(), Blocks.COBBLESTONE);
        b.fill(0, -1, 0, 6, -1, 6, Blocks.COBBLESTONE);
        b.fill(2, -1, 2, 4, -1, 4, Blocks.SPRUCE_PLANKS);
        // The tower is inset one cell, to x and z = 1..5, leaving a free margin at 0 and 6; the
        // sails use the z=6 side of it.
        b.walls(1, 0, 1, 5, 7, 5, Blocks.COBBLESTONE);
        for (int[] c : new int[][]{{1, 1}, {5, 1}, {1, 5}, {5, 5}}) b.fill(c[0], 0, c[1], c[0], 7, c[1], Blocks.STRIPPED_OAK_LOG);
        // Each roof layer shrinks by one cell per side: 5x5 at y=8, 3x3 at y=9, one block at y=10.
        b.fill(1, 8, 1, 5, 8, 5, Blocks.SPRUCE_PLANKS);              // stepped roof
        b.fill(2, 9, 2, 4, 9, 4, Blocks.SPRUCE_PLANKS);
        b.set(3, 10, 3, Blocks.SPRUCE_PLANKS);
        b.set(1, 3, 3, Blocks.GLASS_PANE).set(5, 3, 3, Blocks.GLASS_PANE).set(3, 5, 1, Blocks.GLASS_PANE);
        // The door is in the south wall, the same side as the sails.
        b.fill(3, 0, 5, 3, 1, 5, Blocks.AIR);
        b.door(3, 0, 5, Blocks.SPRUCE_DOOR, Direction.NORTH);
        // The barrel, smoker and furnace line the z=2 row just inside the north wall.
        b.set(2, 0, 2, Blocks.BARREL);
        b.set(3, 0, 2, Blueprint.facing(Blocks.SMOKER, Direction.SOUTH));
        b.set(4, 0, 2, Blueprint.facing(Blocks.FURNACE, Direction.SOUTH));
        b.set(4, 0, 4, Blocks.HAY_BLOCK);
        b.set(3, 6, 3, Blueprint.hangingLantern());
        // The hub sits outside the south wall. Each arm runs out from it in the z=6 plane: fence
        // shafts up at y=7..10, down at y=2..5, west at x=0..2 and east at x=4..6.
        b.set(3, 6, 6, Blocks.OAK_LOG);                              // sail hub
        // Each arm's wool is on a different side of its shaft: east of the upper, west of the
        // lower, above the left, below the right. This makes the four sails a pinwheel around the
        // hub.
        b.fill(3, 7, 6, 3, 10, 6, Blocks.OAK_FENCE).fill(4, 8, 6, 4, 10, 6, Blocks.WHITE_WOOL);   // upper sail
        b.fill(3, 2, 6, 3, 5, 6, Blocks.OAK_FENCE).fill(2, 2, 6, 2, 4, 6, Blocks.WHITE_WOOL);     // lower sail
        b.fill(0, 6, 6, 2, 6, 6, Blocks.OAK_FENCE).fill(0, 7, 6, 2, 7, 6, Blocks.WHITE_WOOL);     // left sail
        b.fill(4, 6, 6, 6, 6, 6, Blocks.OAK_FENCE).fill(4, 5, 6, 6, 5, 6, Blocks.WHITE_WOOL);     // right sail
        // The marker shares the barrel's cell.
        b.marker("bakery", 2, 0, 2);
        return b;
    }

    // ------------------------------------------------------------------- MINE
    public static Blueprint mine(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, MINE.size(), rot).prepare(MINE.height(), Blocks.COBBLESTONE);
        b.fill(0, -1, 0, 6, -1, 6, Blocks.STONE_BRICKS);
        // The corner posts at y=0..3 hold the slab roof at y=4, and the plank beams at y=3 span
        // between them on the north and south sides.
        for (int[] c : new int[][]{{0, 0}, {6, 0}, {0, 6}, {6, 6}}) b.fill(c[0], 0, c[1], c[0], 3, c[1], Blocks.OAK_LOG);
        b.fill(0, 4, 0, 6, 4, 6, Blueprint.slab(Blocks.SPRUCE_SLAB, SlabType.BOTTOM));
        b.fill(1, 3, 0, 5, 3, 0, Blocks.OAK_PLANKS).fill(1, 3, 6, 5, 3, 6, Blocks.OAK_PLANKS);
        // Thirteen layers, y=-13..-1, line the four cells around (3,y,3); the shaft column itself
        // is left for the ladder.
        for (int y = -13; y <= -1; y++) {                            // shaft lining
            b.set(2, y, 3, Blocks.COBBLESTONE).set(4, y, 3, Blocks.COBBLESTONE).set(3, y, 4, Blocks.COBBLESTONE)
                    .set(3, y, 2, Blocks.COBBLESTONE);
        }
        // The chamber has a 3x3 floor at y=-16 and two-high air at y=-15..-14, while the lining
        // stops at y=-13, one above. The shaft works reach y=-16, well below MINE.height() of 6.
        b.fill(2, -16, 2, 4, -16, 4, Blocks.COBBLESTONE);            // bottom chamber
        b.fill(2, -15, 2, 4, -14, 4, Blocks.AIR);
        // A south-facing ladder hangs on the cell north of it. This block serves the top rung at
        // y=0, as the cobblestone at (3,y,2) serves the rungs below.
        b.set(3, 0, 2, Blocks.STONE_BRICKS);
        // The ladder ends at y=-13, directly above the chamber's open cell at (3,-14,3).
        for (int y = -13; y <= 0; y++) b.set(3, y, 3, Blueprint.facing(Blocks.LADDER, Direction.SOUTH));
        // The fences flank the shaft mouth on its west and east sides.
        b.set(2, 0, 3, Blocks.OAK_FENCE).set(4, 0, 3, Blocks.OAK_FENCE);
        // The torch stands on the chamber floor, beside the ladder's foot.
        b.set(2, -15, 4, Blocks.TORCH);
        b.set(1, 0, 1, Blueprint.facing(Blocks.CHEST, Direction.SOUTH));
        b.set(5, 0, 1, Blocks.BARREL);
        // The rail row runs along z=5, just inside the south beam.
        b.fill(1, 0, 5, 5, 0, 5, Blocks.RAIL);
        b.set(3, 3, 3, Blueprint.hangingLantern());
        // The marker shares the chest's cell.
        b.marker("mine", 1, 0, 1);
        return b;
    }

    // --------------------------------------------------------------- BARRACKS
    public static Blueprint barracks(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, BARRACKS.size(), rot).prepare(BARRACKS.height(), Blocks.COBBLESTONE);
        b.fill(0, -1, 0, 8, -1, 8, Blocks.COBBLESTONE);
        b.fill(1, -1, 1, 7, -1, 7, Blocks.SPRUCE_PLANKS);
        b.walls(0, 0, 0, 8, 4, 8, Blocks.STONE_BRICKS);
        for (int[] c : new int[][]{{0, 0}, {8, 0}, {0, 8}, {8, 8}}) b.fill(c[0], 0, c[1], c[0], 4, c[1], Blocks.POLISHED_ANDESITE);
        // Each p puts a single barred window at y=2 into all four walls.
        for (int p : new int[]{2, 6}) {
            b.set(p, 2, 0, Blocks.IRON_BARS).set(p, 2, 8, Blocks.IRON_BARS);
            b.set(0, 2, p, Blocks.IRON_BARS).set(8, 2, p, Blocks.IRON_BARS);
        }
        b.gableRoof(5, Blocks.DARK_OAK_STAIRS, Blocks.DARK_OAK_PLANKS);
        b.fill(4, 0, 8, 4, 1, 8, Blocks.AIR);
        b.door(4, 0, 8, Blocks.DARK_OAK_DOOR, Direction.NORTH);
        // The four beds sit in two rows, along x=1 and x=7, leaving the middle aisle open.
        b.bed(1, 0, 3, Blocks.BLUE_BED, Direction.NORTH);
        b.bed(1, 0, 6, Blocks.BLUE_BED, Direction.NORTH);
        b.bed(7, 0, 3, Blocks.BLUE_BED, Direction.NORTH);
        b.bed(7, 0, 6, Blocks.BLUE_BED, Direction.NORTH);
        // The pumpkin faces south, toward the door at z=8.
        b.set(4, 0, 2, Blocks.HAY_BLOCK).set(4, 1, 2, Blueprint.facing(Blocks.CARVED_PUMPKIN, Direction.SOUTH)); // training dummy
        b.set(3, 0, 1, Blueprint.facing(Blocks.CHEST, Direction.SOUTH));
        b.set(5, 0, 1, Blocks.SMITHING_TABLE);
        b.set(4, 4, 4, Blueprint.hangingLantern());
        // The barracks marker is on the open floor in the middle; the armoury marker shares the
        // chest's cell.
        b.marker("barracks", 4, 0, 5);
        b.marker("armoury", 3, 0, 1);
        return b;
    }

    // ----------------------------------------------------------------- TEMPLE
    public static Blueprint temple(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, TEMPLE.size(), rot).prepare(TEMPLE.height(), Blocks.COBBLESTONE);
        b.fill(0, -1, 0, 8, -1, 8, Blocks.POLISHED_DIORITE);
        b.walls(0, 0, 0, 8, 4, 8, Blocks.CALCITE);
        for (int[] c : new int[][]{{0, 0}, {8, 0}, {0, 8}, {8, 8}}) b.fill(c[0], 0, c[1], c[0], 4, c[1], Blocks.QUARTZ_PILLAR);
        // Yellow panes go into the west and east walls and light blue into the north wall only,
        // each three high at y=1..3; the south wall with the door gets none.
        for (int p : new int[]{2, 6}) {
            b.fill(0, 1, p, 0, 3, p, Blocks.YELLOW_STAINED_GLASS_PANE).fill(8, 1, p, 8, 3, p, Blocks.YELLOW_STAINED_GLASS_PANE);
            b.fill(p, 1, 0, p, 3, 0, Blocks.LIGHT_BLUE_STAINED_GLASS_PANE);
        }
        b.gableRoof(5, Blocks.QUARTZ_STAIRS, Blocks.QUARTZ_BLOCK);
        b.fill(4, 0, 8, 4, 1, 8, Blocks.AIR);
        b.door(4, 0, 8, Blocks.BIRCH_DOOR, Direction.NORTH);
        // The altar is three quartz blocks across x=3..5 at z=1, with lit candles on its ends and
        // a gold block between them.
        b.fill(3, 0, 1, 5, 0, 1, Blocks.QUARTZ_BLOCK);               // altar
        b.set(3, 1, 1, Blocks.WHITE_CANDLE.defaultBlockState().setValue(BlockStateProperties.LIT, true));
        b.set(5, 1, 1, Blocks.WHITE_CANDLE.defaultBlockState().setValue(BlockStateProperties.LIT, true));
        b.set(4, 1, 1, Blocks.GOLD_BLOCK);
        b.set(4, 0, 3, Blocks.BREWING_STAND);
        // The carpet runs from z=4 to z=7, from the brewing stand at z=3 to the door at z=8.
        b.fill(4, 0, 4, 4, 0, 7, Blocks.YELLOW_CARPET);
        // Pews at x=2 and x=6 flank the x=4 aisle in rows z=4 and z=6, all facing south.
        for (int z : new int[]{4, 6}) {                              // pews
            b.set(2, 0, z, Blueprint.stairs(Blocks.BIRCH_STAIRS, Direction.SOUTH))
                    .set(6, 0, z, Blueprint.stairs(Blocks.BIRCH_STAIRS, Direction.SOUTH));
        }
        b.set(4, 4, 4, Blueprint.hangingLantern());
        // The marker is on the first carpet cell.
        b.marker("temple", 4, 0, 4);
        return b;
    }

    // ----------------------------------------------------------- WIZARD TOWER
    public static Blueprint wizardTower(BlockPos or, Rotation rot) {
        Blueprint b = new Blueprint(or, WIZARD_TOWER.size(), rot).prepare(WIZARD_TOWER.height(), Blocks.COBBLESTONE);
        b.fill(0, -1, 0, 6, -1, 6, Blocks.DEEPSLATE_TILES);
        // As with the windmill, the tower is inset to x and z = 1..5 within the 7x7 tiled base.
        b.walls(1, 0, 1, 5, 11, 5, Blocks.DEEPSLATE_BRICKS);
        for (int[] c : new int[][]{{1, 1}, {5, 1}, {1, 5}, {5, 5}}) b.fill(c[0], 0, c[1], c[0], 11, c[1], Blocks.POLISHED_BLACKSTONE);
        // Each y puts one pane in the middle of the west, east and south walls; the north wall at
        // z=1, behind the ladder, gets none.
        for (int y : new int[]{2, 6, 10}) {
            b.set(1, y, 3, Blocks.PURPLE_STAINED_GLASS_PANE).set(5, y, 3, Blocks.PURPLE_STAINED_GLASS_PANE)
                    .set(3, y, 5, Blocks.PURPLE_STAINED_GLASS_PANE);
        }
        // The inner floors fill only the 3x3 inside the walls, at y=4 and y=8.
        b.fill(2, 4, 2, 4, 4, 4, Blocks.DARK_OAK_PLANKS);            // inner floors
        b.fill(2, 8, 2, 4, 8, 4, Blocks.DARK_OAK_PLANKS);
        b.fill(1, 12, 1, 5, 12, 5, Blocks.DEEPSLATE_TILES);          // rooftop platform
        // The ladder replaces (3,4,2), (3,8,2) and (3,12,2), opening hatches through both inner
        // floors and the rooftop, so it must follow those three fills.
        for (int y = 0; y <= 12; y++) b.set(3, y, 2, Blueprint.facing(Blocks.LADDER, Direction.SOUTH));
        b.fill(3, 0, 5, 3, 1, 5, Blocks.AIR);
        b.door(3, 0, 5, Blocks.DARK_OAK_DOOR, Direction.NORTH);
        // The fence ring lines the roof edge at y=13, and the soul lanterns stand on its corner
        // posts.
        b.walls(1, 13, 1, 5, 13, 5, Blocks.DARK_OAK_FENCE);
        for (int[] c : new int[][]{{1, 1}, {5, 1}, {1, 5}, {5, 5}}) b.set(c[0], 14, c[1], Blocks.SOUL_LANTERN);
        b.set(4, 13, 4, Blocks.ENCHANTING_TABLE);
        b.set(2, 13, 4, Blocks.AMETHYST_CLUSTER);
        b.set(2, 0, 3, Blocks.BREWING_STAND).set(4, 0, 3, Blocks.CAULDRON).set(2, 0, 4, Blocks.BOOKSHELF)
                .set(4, 0, 4, Blocks.BOOKSHELF);
        // These set HANGING on the default state directly instead of using
        // Blueprint.hangingLantern(). Each hangs one cell under an inner floor, at y=4 and y=8.
        b.set(3, 3, 4, Blocks.SOUL_LANTERN.defaultBlockState().setValue(BlockStateProperties.HANGING, true));
        b.set(3, 7, 4, Blocks.SOUL_LANTERN.defaultBlockState().setValue(BlockStateProperties.HANGING, true));
        // The marker is in the middle of the ground floor, between the brewing stand and the
        // cauldron.
        b.marker("wizard", 3, 0, 3);
        return b;
    }
}
