// Stand-in for Minecraft: numbers a menu shows, such as progress, synced to the client.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
