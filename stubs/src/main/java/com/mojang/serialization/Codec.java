// Stand-in for DataFixerUpper: codecs between values and Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public interface Codec<A> {
    Codec<String> STRING = of(JsonPrimitive::new, in -> primitive(in, "string", JsonPrimitive::isString).getAsString());
    Codec<Integer> INT = of(JsonPrimitive::new, in -> primitive(in, "number", JsonPrimitive::isNumber).getAsInt());
    Codec<Long> LONG = of(JsonPrimitive::new, in -> primitive(in, "number", JsonPrimitive::isNumber).getAsLong());
    Codec<Float> FLOAT = of(JsonPrimitive::new, in -> primitive(in, "number", JsonPrimitive::isNumber).getAsFloat());
    Codec<Boolean> BOOL = of(JsonPrimitive::new, in -> primitive(in, "boolean", JsonPrimitive::isBoolean).getAsBoolean());

    /**
     * The ops argument is ignored and every codec here works only on Gson JSON, unlike
     * DataFixerUpper, whose codecs work through any DynamicOps format.
     */
    DataResult<JsonElement> encodeStart(JsonOps ops, A value);

    DataResult<A> parse(JsonOps ops, JsonElement input);

    /** A codec from two functions that signal failure with IllegalStateException or IllegalArgumentException. */
    static <A> Codec<A> of(Function<? super A, ? extends JsonElement> encode, Function<JsonElement, ? extends A> decode) {
        return new Codec<>() {
            public DataResult<JsonElement> encodeStart(JsonOps ops, A value) {
                return attempt(() -> encode.apply(value));
            }

            public DataResult<A> parse(JsonOps ops, JsonElement input) {
                return attempt(() -> decode.apply(input));
            }
        };
    }

    private static <R> DataResult<R> attempt(Supplier<? extends R> work) {
        try {
            return DataResult.success(work.get());
        } catch (IllegalStateException | IllegalArgumentException e) {
            return DataResult.error(e.getMessage());
        }
    }

    private static JsonPrimitive primitive(JsonElement in, String kind, Predicate<JsonPrimitive> test) {
        if (in instanceof JsonPrimitive p && test.test(p)) {
            return p;
        }
        throw new IllegalStateException("Not a " + kind + ": " + in);
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            JsonObject out = new JsonObject();
            // A key that encodes to a number or boolean becomes its text here; DataFixerUpper's
            // JSON format refuses map keys that are not strings.
            map.forEach((k, v) -> out.add(keyCodec.encodeStart(JsonOps.INSTANCE, k).getOrThrow().getAsString(),
                    valueCodec.encodeStart(JsonOps.INSTANCE, v).getOrThrow()));
            return out;
        }, in -> {
            Map<K, V> map = new LinkedHashMap<>();
            in.getAsJsonObject().asMap().forEach((k, v) -> map.put(
                    keyCodec.parse(JsonOps.INSTANCE, new JsonPrimitive(k)).getOrThrow(),
                    valueCodec.parse(JsonOps.INSTANCE, v).getOrThrow()));
            return map;
        });
    }

    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return of(value -> primary.encodeStart(JsonOps.INSTANCE, value).getOrThrow(), in -> {
            DataResult<A> first = primary.parse(JsonOps.INSTANCE, in);
            return first.result().isPresent() ? first.getOrThrow() : alternative.parse(JsonOps.INSTANCE, in).getOrThrow();
        });
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray out = new JsonArray();
            list.forEach(v -> out.add(encodeStart(JsonOps.INSTANCE, v).getOrThrow()));
            return out;
        }, in -> in.getAsJsonArray().asList().stream().map(e -> parse(JsonOps.INSTANCE, e).getOrThrow()).toList());
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encodeStart(JsonOps.INSTANCE, from.apply(value)).getOrThrow(),
                in -> to.apply(parse(JsonOps.INSTANCE, in).getOrThrow()));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            public A decode(JsonObject in) {
                if (!in.has(name)) {
                    throw new IllegalStateException("Missing field \"" + name + "\" in " + in);
                }
                return parse(JsonOps.INSTANCE, in.get(name)).getOrThrow();
            }

            public void encode(A value, JsonObject out) {
                out.add(name, encodeStart(JsonOps.INSTANCE, value).getOrThrow());
            }
        };
    }

    /** An absent field decodes as empty; an empty value is left out. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            public Optional<A> decode(JsonObject in) {
                return in.has(name) ? Optional.of(field.decode(in)) : Optional.empty();
            }

            public void encode(Optional<A> value, JsonObject out) {
                value.ifPresent(v -> field.encode(v, out));
            }
        };
    }

    /** An absent field decodes as the default; a value equal to the default is left out. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> field = optionalFieldOf(name);
        return new MapCodec<>() {
            public A decode(JsonObject in) {
                return field.decode(in).orElse(defaultValue);
            }

            public void encode(A value, JsonObject out) {
                field.encode(value.equals(defaultValue) ? Optional.empty() : Optional.of(value), out);
            }
        };
    }
}
