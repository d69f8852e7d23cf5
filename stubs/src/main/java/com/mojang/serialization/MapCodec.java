// Stand-in for DataFixerUpper: a named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface MapCodec<A> {
    /** Reads the field from {@code in}; throws IllegalStateException when it is missing or malformed. */
    A decode(JsonObject in);

    void encode(A value, JsonObject out);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
