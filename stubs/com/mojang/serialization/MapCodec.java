// Stand-in for DataFixerUpper's MapCodec: decodes fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

@FunctionalInterface
public interface MapCodec<A> {
    DataResult<A> read(JsonObject input);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        // The getter is ignored, since this stub only decodes.
        return new RecordCodecBuilder<>(this);
    }

    default Codec<A> codec() {
        return input -> input.isJsonObject() ? read(input.getAsJsonObject()) : DataResult.error(() -> "Not an object: " + input);
    }
}
