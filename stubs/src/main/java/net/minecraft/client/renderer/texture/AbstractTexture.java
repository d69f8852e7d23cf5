// Stand-in for Minecraft: a texture known to the texture manager.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
