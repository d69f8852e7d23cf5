// Stand-in for Minecraft: the sounds the mod and the animals play.
package net.minecraft.sounds;

/**
 * Just five sounds, as bare names that are never registered, unlike the game's.
 */
public final class SoundEvents {
    public static final SoundEvent BREWING_STAND_BREW = new SoundEvent("block.brewing_stand.brew");
    public static final SoundEvent SHEEP_SHEAR = new SoundEvent("entity.sheep.shear");
    public static final SoundEvent ITEM_FRAME_ADD_ITEM = new SoundEvent("entity.item_frame.add_item");
    public static final SoundEvent BOTTLE_FILL = new SoundEvent("item.bottle.fill");
    public static final SoundEvent BOOK_PAGE_TURN = new SoundEvent("item.book.page_turn");

    private SoundEvents() {}
}
