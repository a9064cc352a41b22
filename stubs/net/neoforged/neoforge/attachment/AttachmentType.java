// Stand-in for NeoForge's AttachmentType: per-entity data with a default, optionally saved and synced.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.codec.StreamCodec;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValueSupplier;
    @Nullable
    private final Codec<T> serializer;
    @Nullable
    private final StreamCodec<? super ByteBuf, T> syncCodec;

    private AttachmentType(Builder<T> builder) {
        this.defaultValueSupplier = builder.defaultValueSupplier;
        this.serializer = builder.serializer;
        this.syncCodec = builder.syncCodec;
    }

    /**
     * The default here takes no holder, whereas NeoForge's builder can also take a function of the
     * holder.
     */
    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return new Builder<>(defaultValueSupplier);
    }

    /** A fresh value for a holder that has none yet. */
    public T createDefault() {
        return defaultValueSupplier.get();
    }

    @Nullable
    public Codec<T> serializer() {
        return serializer;
    }

    @Nullable
    public StreamCodec<? super ByteBuf, T> syncCodec() {
        return syncCodec;
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValueSupplier;
        @Nullable
        private Codec<T> serializer;
        @Nullable
        private StreamCodec<? super ByteBuf, T> syncCodec;

        private Builder(Supplier<T> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
        }

        public Builder<T> serialize(Codec<T> codec) {
            this.serializer = codec;
            return this;
        }

        public Builder<T> sync(StreamCodec<? super ByteBuf, T> codec) {
            this.syncCodec = codec;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
