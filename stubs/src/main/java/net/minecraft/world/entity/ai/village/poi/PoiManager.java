// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiManager: an index of the level's blocks that are points of interest.
package net.minecraft.world.entity.ai.village.poi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> pois = new LinkedHashMap<>();

    public PoiManager() {
        PoiTypes.bootstrap();
    }

    /** Stand-in: called whenever a block changes; indexes it under the registered type its state belongs to. */
    public void update(BlockPos pos, BlockState state) {
        pois.remove(pos);
        for (PoiType type : BuiltInRegistries.POINT_OF_INTEREST_TYPE) {
            if (type.is(state)) {
                pois.put(pos.immutable(), BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(type));
                return;
            }
        }
    }

    /** No villager AI takes tickets here, so every POI has space and none is occupied. */
    public Stream<BlockPos> findAll(Predicate<Holder<PoiType>> type, Predicate<BlockPos> pos, BlockPos center, int radius,
                                    Occupancy occupancy) {
        double max = (double) radius * radius;
        return pois.entrySet().stream()
                .filter(e -> type.test(e.getValue())
                        && e.getKey().distSqr(center) <= max && pos.test(e.getKey()))
                .map(Map.Entry::getKey);
    }

    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, BlockPos center, int radius, Occupancy occupancy) {
        BlockPos best = null;
        for (BlockPos p : findAll(type, x -> true, center, radius, occupancy).toList()) {
            if (best == null || p.distSqr(center) < best.distSqr(center)) best = p;
        }
        return Optional.ofNullable(best);
    }

    public enum Occupancy {
        ANY
    }
}
