// Stand-in for Minecraft: an advancement: its criteria and its display text.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.network.chat.Component;

public record Advancement(Set<String> criteria, Component title, Component description) {
}
