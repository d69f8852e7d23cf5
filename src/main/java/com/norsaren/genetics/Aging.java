/*
 * Turns a creature's birth tick and the current game time into an age in ticks or days, a fraction
 * of its lifespan, and a lifecycle stage. Lifespan is the configured lifespanDays times 24000
 * ticks, scaled by the phenotype's lifespanMultiplier. stage() divides age by that lifespan and
 * picks a stage by thresholds.
 */
package com.norsaren.genetics;

import com.norsaren.BloodlinesConfig;

/**
 * Converts a creature's age (derived from {@link Lineage#bornAt()}) into a
 * lifecycle {@link Stage}.
 */
public final class Aging {
    public static final long TICKS_PER_DAY = 24000L;

    public enum Stage {
        YOUNG("young", 1.0F, 1.0F),
        ADULT("adult", 1.0F, 1.0F),
        OLD("old", 0.92F, 1.5F),
        /**
         * ELDERLY is the only stage for which canBreed() is false, and its cooldown multiplier is
         * infinite.
         */
        ELDERLY("elderly", 0.8F, Float.POSITIVE_INFINITY);

        private final String id;
        private final float speedMultiplier;
        private final float breedingCooldownMultiplier;

        Stage(String id, float speedMultiplier, float breedingCooldownMultiplier) {
            this.id = id;
            this.speedMultiplier = speedMultiplier;
            this.breedingCooldownMultiplier = breedingCooldownMultiplier;
        }

        public String id() {
            return this.id;
        }

        public float speedMultiplier() {
            return this.speedMultiplier;
        }

        public float breedingCooldownMultiplier() {
            return this.breedingCooldownMultiplier;
        }

        public boolean canBreed() {
            return this != ELDERLY;
        }
    }

    private Aging() {
    }

    public static long lifespanTicks(GeneticData data) {
        return Math.round(BloodlinesConfig.get().lifespanDays * TICKS_PER_DAY * data.phenotype().lifespanMultiplier);
    }

    public static long ageTicks(GeneticData data, long gameTime) {
        long born = data.lineage().bornAt();
        // An unknown birth time (-1) counts as age 0, and a game time earlier than birth is clamped
        // to 0 rather than going negative. Other negative times are births back-dated before the
        // world began.
        return born == -1L ? 0L : Math.max(0L, gameTime - born);
    }

    public static float ageFraction(GeneticData data, long gameTime) {
        // The divisor is at least 1, so a lifespan that rounds to 0 does not divide by zero. For
        // example, age 12000 over lifespan 0 gives a fraction of 12000, which is ELDERLY.
        return (float) ageTicks(data, gameTime) / Math.max(1L, lifespanTicks(data));
    }

    public static Stage stage(GeneticData data, long gameTime) {
        if (!BloodlinesConfig.get().enableAging) {
            return Stage.ADULT;
        }
        // Below 0.1 is YOUNG, below 0.75 ADULT, below 1 OLD, and otherwise ELDERLY. For example,
        // age 200000 over lifespan 240000 is about 0.83, which is OLD.
        float frac = ageFraction(data, gameTime);
        if (frac >= 1.0F) {
            return Stage.ELDERLY;
        }
        if (frac >= 0.75F) {
            return Stage.OLD;
        }
        return frac < 0.1F ? Stage.YOUNG : Stage.ADULT;
    }

    public static long ageDays(GeneticData data, long gameTime) {
        // Integer division truncates, so 47999 ticks counts as 1 day.
        return ageTicks(data, gameTime) / TICKS_PER_DAY;
    }
}
