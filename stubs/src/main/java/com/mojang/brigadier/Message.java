// Stand-in for Brigadier: a text that commands show.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
