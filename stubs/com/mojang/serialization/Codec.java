// Stand-in for DataFixerUpper's Codec: decodes JSON into values (the stand-in reads, it does not write).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

@FunctionalInterface
public interface Codec<A> {
    Codec<Integer> INT = input -> input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()
            ? DataResult.success(input.getAsInt()) : DataResult.error(() -> "Not a number: " + input);
    Codec<Float> FLOAT = input -> input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()
            ? DataResult.success(input.getAsFloat()) : DataResult.error(() -> "Not a number: " + input);
    Codec<String> STRING = input -> input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()
            ? DataResult.success(input.getAsString()) : DataResult.error(() -> "Not a string: " + input);

    DataResult<A> read(JsonElement input);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        // The ops argument is ignored and the input is cast to a gson JsonElement, so only JSON
        // can be parsed, unlike DataFixerUpper, which reads any format through its ops.
        return read((JsonElement) input);
    }

    default MapCodec<A> fieldOf(String name) {
        return map -> map.has(name) ? read(map.get(name)) : DataResult.error(() -> "No key " + name + " in " + map);
    }

    default Codec<List<A>> listOf() {
        return input -> {
            if (!input.isJsonArray()) {
                return DataResult.error(() -> "Not a list: " + input);
            }
            List<A> list = new ArrayList<>();
            for (JsonElement element : input.getAsJsonArray()) {
                DataResult<A> item = read(element);
                if (item.isError()) {
                    return DataResult.error(item.error().get().messageSupplier());
                }
                list.add(item.getOrThrow());
            }
            return DataResult.success(list);
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        // The from function is ignored here and in comapFlatMap, since this stub only decodes.
        return input -> read(input).map(to);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends A> from) {
        return input -> read(input).flatMap(to);
    }

    /** Reads the type under typeKey with this codec, then the whole object with the map codec that type names. */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return input -> {
            if (!input.isJsonObject() || !input.getAsJsonObject().has(typeKey)) {
                return DataResult.error(() -> "No key " + typeKey + " in " + input);
            }
            JsonObject object = input.getAsJsonObject();
            return read(object.get(typeKey)).flatMap(t -> codec.apply(t).read(object).map(e -> (E) e));
        };
    }
}
