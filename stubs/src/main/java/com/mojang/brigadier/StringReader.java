// Stand-in for Brigadier: a cursor over a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Reads up to the next space. */
    public String readUnquotedString() {
        // Brigadier stops at any character but letters, digits and _-.+; this stops only at a
        // space.
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        String text = readNumber();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Brigadier resets the cursor before throwing; here it stays after the text.
            throw CommandSyntaxException.of(text.isEmpty() ? "Expected integer" : "Invalid integer '" + text + "'");
        }
    }

    public float readFloat() throws CommandSyntaxException {
        String text = readNumber();
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            throw CommandSyntaxException.of(text.isEmpty() ? "Expected float" : "Invalid float '" + text + "'");
        }
    }

    private String readNumber() {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) {
            cursor++;
        }
        return string.substring(start, cursor);
    }
}
