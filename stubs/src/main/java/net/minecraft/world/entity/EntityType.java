// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: a kind of entity (factory, size, tracking range); vanilla ones register as the class loads.
package net.minecraft.world.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Horse;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, MobCategory.MISC, 0.6f, 1.95f, 10);
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem", IronGolem::new, MobCategory.MISC, 1.4f, 2.7f, 10);
    public static final EntityType<Pillager> PILLAGER = register("pillager", Pillager::new, MobCategory.MONSTER, 0.6f, 1.95f, 8);
    public static final EntityType<Vindicator> VINDICATOR = register("vindicator", Vindicator::new, MobCategory.MONSTER, 0.6f, 1.95f, 8);
    public static final EntityType<Witch> WITCH = register("witch", Witch::new, MobCategory.MONSTER, 0.6f, 1.95f, 8);
    public static final EntityType<Ravager> RAVAGER = register("ravager", Ravager::new, MobCategory.MONSTER, 1.95f, 2.2f, 10);
    public static final EntityType<Evoker> EVOKER = register("evoker", Evoker::new, MobCategory.MONSTER, 0.6f, 1.95f, 8);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, MobCategory.MONSTER, 0.6f, 1.95f, 8);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, MobCategory.MONSTER, 0.6f, 1.7f, 8);
    public static final EntityType<Horse> HORSE = register("horse", Horse::new, MobCategory.CREATURE, 1.4f, 1.6f, 10);
    public static final EntityType<Cow> COW = register("cow", Cow::new, MobCategory.CREATURE, 0.9f, 1.4f, 10);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, MobCategory.CREATURE, 0.9f, 1.3f, 10);
    public static final EntityType<Pig> PIG = register("pig", Pig::new, MobCategory.CREATURE, 0.9f, 0.9f, 10);
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, MobCategory.CREATURE, 0.4f, 0.7f, 10);
    public static final EntityType<Bee> BEE = register("bee", Bee::new, MobCategory.CREATURE, 0.7f, 0.6f, 8);
    public static final EntityType<Player> PLAYER = register("player", (type, level) -> null, MobCategory.MISC, 0.6f, 1.8f, 32);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, MobCategory.MISC, 0.5f, 0.5f, 4);

    static {
        // The tag's members are fixed here as the class loads, whereas the game fills entity tags
        // from data packs on each reload.
        bind("raiders", PILLAGER, VINDICATOR, WITCH, RAVAGER, EVOKER);
    }

    private final EntityFactory<T> factory;
    private final float width, height;
    private final int trackingRange;

    private EntityType(EntityFactory<T> factory, float width, float height, int trackingRange) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.trackingRange = trackingRange;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, MobCategory category,
                                                             float width, float height, int range) {
        EntityType<T> type = Builder.of(factory, category).sized(width, height).clientTrackingRange(range).build(name);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    private static void bind(String tag, EntityType<?>... types) {
        BuiltInRegistries.ENTITY_TYPE.bindTag(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(tag)),
                List.of(types));
    }

    /** A new entity of this type in {@code level} (not yet added to it); null for types that cannot be made so (players). */
    @Nullable
    public T create(Level level) { return factory.create(this, level); }

    public boolean is(TagKey<EntityType<?>> tag) { return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this).is(tag); }

    /** "entity.ns.path", from the id this type is registered under. */
    public String getDescriptionId() {
        return BuiltInRegistries.ENTITY_TYPE.getKey(this).toLanguageKey("entity");
    }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public int clientTrackingRange() { return trackingRange; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;
        private int trackingRange = 5;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is ignored here, unlike the game, where the type keeps it as its
         * MobCategory.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            trackingRange = range;
            return this;
        }

        /** The id is the registered name; the type learns it from the registry when it is registered. */
        public EntityType<T> build(String id) {
            return new EntityType<>(factory, width, height, trackingRange);
        }
    }
}
