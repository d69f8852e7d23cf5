/*
 * Lists congenital defects, each with a weight for random selection, a one-bit flag and a flag
 * that limits it to sheep. random() sums the weights of the defects that apply, rolls below that
 * sum, and subtracts weights in the same filtered order until the roll goes negative.
 */
package com.norsaren.genetics;

import net.minecraft.util.RandomSource;

/**
 * Congenital defects an animal can carry, each with a roll weight; some apply
 * only to sheep.
 */
public enum Defect {
    WEAK_HEART("weak_heart", 3, false),
    LAME("lame", 2, false),
    STERILE("sterile", 1, false),
    STUNTED("stunted", 2, false),
    BIG_HEAD("big_head", 2, false),
    SMALL_HEAD("small_head", 2, false),
    BLOATED_BODY("bloated_body", 2, false),
    CROOKED_NECK("crooked_neck", 2, false),
    SPARSE_WOOL("sparse_wool", 3, true);

    private final String id;
    private final int weight;
    private final boolean sheepOnly;

    Defect(String id, int weight, boolean sheepOnly) {
        this.id = id;
        this.weight = weight;
        this.sheepOnly = sheepOnly;
    }

    public String id() {
        return this.id;
    }

    /**
     * The bit follows declaration order: WEAK_HEART is 1 and SPARSE_WOOL is 256.
     */
    public int bit() {
        return 1 << this.ordinal();
    }

    public static Defect byId(String id) {
        for (Defect defect : values()) {
            if (defect.id.equals(id)) {
                return defect;
            }
        }
        return null;
    }

    public boolean appliesTo(boolean isSheep) {
        return isSheep || !this.sheepOnly;
    }

    public static Defect random(RandomSource random, boolean isSheep) {
        int total = 0;
        for (Defect defect : values()) {
            if (defect.appliesTo(isSheep)) {
                total += defect.weight;
            }
        }
        // For a non-sheep the total is 16. A roll of 0 to 2 picks WEAK_HEART, 3 to 4 picks LAME
        // and 5 picks STERILE. For a sheep the total is 19.
        int roll = random.nextInt(total);
        for (Defect defect : values()) {
            if (defect.appliesTo(isSheep)) {
                roll -= defect.weight;
                if (roll < 0) {
                    return defect;
                }
            }
        }
        return WEAK_HEART;
    }
}
