// Stand-in for DataFixerUpper: the JSON format marker (the only format here).
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
