// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;

/** Decodes a value from the fields of a JSON object (the only direction the host needs). */
public abstract class MapCodec<A> {

    public abstract A decode(JsonObject input);

    public static <A> MapCodec<A> of(final Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override
            public A decode(final JsonObject input) {
                return decoder.apply(input);
            }
        };
    }
}
