// Stand-in for Minecraft: the client's actions; a slot click goes to the player's open menu, as the server does on the click packet.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        if (player.containerMenu.containerId == containerId) {
            player.containerMenu.clicked(slotId, button, clickType, player);
        }
    }
}
