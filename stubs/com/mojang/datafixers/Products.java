// Stand-in for DataFixerUpper's Products: the fields of a record codec, combined by a constructor.
package com.mojang.datafixers;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class Products {
    private Products() {
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> field1) {
        public <T2> P2<O, T1, T2> and(RecordCodecBuilder<O, T2> field2) {
            return new P2<>(field1, field2);
        }

        /**
         * The instance argument goes unused here, and in P2.apply.
         */
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, O> constructor) {
            return new RecordCodecBuilder<>(input -> field1.read(input).map(constructor));
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> field1, RecordCodecBuilder<O, T2> field2) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, O> constructor) {
            return new RecordCodecBuilder<>(input -> field1.read(input)
                    .flatMap(v1 -> field2.read(input).map(v2 -> constructor.apply(v1, v2))));
        }
    }
}
