// Stand-in for Minecraft: a player: inventory, abilities, cooldowns and the use of items and entities.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    @Override
    public float getEyeHeight() {
        // Fixed here, unlike Minecraft, where the eye height changes with the pose, for example
        // when crouching.
        return 1.62F;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        // The off hand always gives an empty stack here, because this inventory has no off-hand
        // slot as Minecraft's does.
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : ItemStack.EMPTY;
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setSelectedItem(stack);
    }

    public abstract void sendSystemMessage(Component message);

    /** Only a player on the server opens menus. */
    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    /** The game's part of using an entity: its own interaction, then the held item's. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction()) return result;
        if (!stack.isEmpty() && entity instanceof LivingEntity living) {
            return stack.interactLivingEntity(this, living, hand);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
