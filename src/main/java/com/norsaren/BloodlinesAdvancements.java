package com.norsaren;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side grant helpers: maps gameplay milestones onto the mod's advancement
 * ids, so every grant is one call.
 */
public final class BloodlinesAdvancements {

    /**
     * Each constant is an advancement path under the mod namespace; renaming one changes the id
     * that award() looks up.
     */
    public static final String FIRST_SAMPLE = "first_sample";

    public static final String ANALYSE = "analyse";
    public static final String EAR_TAG = "ear_tag";
    public static final String PEDIGREE = "pedigree";
    public static final String PREDICT = "predict";

    public static final String ALBINO = "albino";
    public static final String MELANISTIC = "melanistic";
    public static final String PIEBALD = "piebald";
    public static final String HETEROCHROMIA = "heterochromia";
    public static final String GIANT = "giant";
    public static final String DWARF = "dwarf";
    public static final String TWINS = "twins";
    public static final String MUTATION = "mutation";
    public static final String DEFECT = "defect";
    public static final String PURE_LINE = "pure_line";
    public static final String ELDER = "elder";

    public static final String BREED_COLLECTOR = "breed_collector";

    private BloodlinesAdvancements() {}

    /** Grants the named advancement's "done" criterion; does nothing for a null player or an unknown advancement. */
    public static void award(ServerPlayer player, String path) {
        if (player == null) return;
        // Resolves e.g. PEDIGREE to "bloodlines:pedigree"; the advancement must define a criterion
        // named "done" for this grant to complete it.
        AdvancementHolder advancement = player.level().getServer().getAdvancements()
                .get(Bloodlines.id(path));
        // A missing advancement is skipped silently, with nothing logged.
        if (advancement != null) {
            player.getAdvancements().award(advancement, "done");
        }
    }
}
