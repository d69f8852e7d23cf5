// Stand-in for Brigadier: a float argument within a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float min;
    private final float max;

    private FloatArgumentType(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        float value = reader.readFloat();
        // Brigadier resets the cursor to the value's start before throwing; this leaves it after
        // the value.
        if (value < min) {
            throw CommandSyntaxException.of("Float must not be less than " + min + ", found " + value);
        }
        if (value > max) {
            throw CommandSyntaxException.of("Float must not be more than " + max + ", found " + value);
        }
        return value;
    }
}
