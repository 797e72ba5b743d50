// Stand-in for Minecraft's net.minecraft.core.Holder: a value, registered (Reference) or bare (Direct).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(ResourceLocation id);

    boolean is(ResourceKey<T> key);

    boolean is(TagKey<T> tag);

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    /** An unregistered value: it has no key and is in no tag. */
    record Direct<T>(T value) implements Holder<T> {
        public boolean is(ResourceLocation id) {
            return false;
        }

        public boolean is(ResourceKey<T> key) {
            return false;
        }

        public boolean is(TagKey<T> tag) {
            return false;
        }
    }

    /** A registry entry; one instance per entry, made by {@link Registry#register}. */
    final class Reference<T> implements Holder<T> {
        private final Registry<T> owner;
        private final ResourceKey<T> key;
        private final T value;

        /**
         * Always bound here; in the game a Reference can be made before its value and throws if
         * read while unbound.
         */
        Reference(Registry<T> owner, ResourceKey<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        public T value() {
            return value;
        }

        public boolean is(ResourceLocation id) {
            return key.location().equals(id);
        }

        public boolean is(ResourceKey<T> k) {
            return key.equals(k);
        }

        public boolean is(TagKey<T> tag) {
            return owner.getTag(tag).map(set -> set.contains(this)).orElse(false);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
