// Stand-in for Minecraft: which advancement criteria a player has earned.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;

public final class PlayerAdvancements {
    private final Map<AdvancementHolder, Set<String>> granted = new HashMap<>();

    /** Grants one criterion; false when the advancement has no such criterion or already had it. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return advancement.value().criteria().contains(criterion)
                && granted.computeIfAbsent(advancement, a -> new HashSet<>()).add(criterion);
    }

    /** Done once every criterion is granted. */
    public boolean isDone(AdvancementHolder advancement) {
        return granted.getOrDefault(advancement, Set.of()).containsAll(advancement.value().criteria());
    }
}
