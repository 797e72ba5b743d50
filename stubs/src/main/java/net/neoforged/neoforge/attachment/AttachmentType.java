// Stand-in for NeoForge's net.neoforged.neoforge.attachment.AttachmentType: a kind of data attached to entities, with its default, codec and copy on death.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.serialization.Codec;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    @Nullable
    private final Codec<T> codec;
    private final boolean copyOnDeath;

    private AttachmentType(Supplier<T> defaultValue, @Nullable Codec<T> codec, boolean copyOnDeath) {
        this.defaultValue = defaultValue;
        this.codec = codec;
        this.copyOnDeath = copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    /** Stand-in: a fresh default value (the holder calls it on first read). */
    public T createDefault() { return defaultValue.get(); }

    /** Stand-in: the codec the data is saved with, or null when the data is not saved. */
    @Nullable
    public Codec<T> codec() { return codec; }

    /** Stand-in: true when a player's data is copied to the new player entity made at its respawn. */
    public boolean copyOnDeath() { return copyOnDeath; }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** The data goes with the player through death (it must be serialized). */
        public Builder<T> copyOnDeath() {
            // Nothing here checks that serialize was called first; NeoForge throws when
            // copyOnDeath comes before a serializer.
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(defaultValue, codec, copyOnDeath); }
    }
}
