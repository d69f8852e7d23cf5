// Stand-in for Minecraft: a player on the server: what the network handler does with the player's clicks, the
// messages it is sent (kept, so they can be read), its advancements, menus and commands.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    /** How far a player reaches to use an entity. */
    private static final double REACH = 3.0;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public final List<Component> messages = new ArrayList<>();
    public int permissionLevel;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel);
    }

    /**
     * A click on an entity, as the network handler takes it: the hit point is where the player's look meets the
     * entity's box (no hit, nothing happens); Fabric's callback runs first, then the game's interaction.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        Vec3 eye = getEyePosition();
        Vec3 hit = entity.getBoundingBox().contains(eye) ? eye
                : entity.getBoundingBox().clip(eye, eye.add(getViewVector(1.0F).scale(REACH))).orElse(null);
        if (hit == null) return InteractionResult.PASS;
        InteractionResult result = UseEntityCallback.EVENT.invoker()
                .interact(this, level(), hand, entity, new EntityHitResult(entity, hit));
        return result != InteractionResult.PASS ? result : super.interactOn(entity, hand);
    }

    /** Using the held item in the air. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
        return stack.use(level(), this, hand);
    }

    /** Using the held item on a block's face: the block's own use first (unless sneaking), then the item's. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        BlockState state = level().getBlockState(pos);
        if (state != null && !isShiftKeyDown()) {
            InteractionResult result = state.useWithoutItem(level(), this, pos);
            if (result.consumesAction()) return result;
        }
        ItemStack stack = getItemInHand(hand);
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(this, hand, pos, face));
    }

    /** Breaking a block: its loot drops unless the player is in creative. */
    public void destroyBlock(BlockPos pos) {
        level().destroyBlock(pos, !getAbilities().instabuild);
    }

    /** Opens a menu on the server and its screen on the client, which the server's menu then keeps in sync. */
    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        containerMenu = menu;
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = this;
        MenuScreens.create(menu.getType(), minecraft, id, provider.getDisplayName());
        menu.setSynchronizer(new ContainerSynchronizer() {
            @Override
            public void sendSlotChange(AbstractContainerMenu server, int slot, ItemStack stack) {
                AbstractContainerMenu client = clientMenu(server);
                if (client != null) client.setItem(slot, 0, stack.copy());
            }

            @Override
            public void sendDataChange(AbstractContainerMenu server, int id, int value) {
                AbstractContainerMenu client = clientMenu(server);
                if (client != null) client.setData(id, value);
            }

            private AbstractContainerMenu clientMenu(AbstractContainerMenu server) {
                return minecraft.gui.screen instanceof MenuAccess<?> access
                        && access.getMenu().containerId == server.containerId ? access.getMenu() : null;
            }
        });
        menu.broadcastChanges();
        return OptionalInt.of(id);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
        Minecraft.getInstance().gui.setScreen(null);
    }
}
