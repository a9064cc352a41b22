// Stand-in for DataFixerUpper's RecordCodecBuilder: one field of a record, and the map codec built from its fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public DataResult<F> read(JsonObject input) {
        return field.read(input);
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record::read;
    }

    public static final class Instance<O> {
        /**
         * Only the one-field group exists here, while DataFixerUpper also overloads group for
         * several fields at once.
         */
        public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> field1) {
            return new Products.P1<>(field1);
        }
    }
}
