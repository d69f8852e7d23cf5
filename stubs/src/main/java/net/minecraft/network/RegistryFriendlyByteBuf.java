// Stand-in for Minecraft: a packet buffer that may encode registry entries.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
