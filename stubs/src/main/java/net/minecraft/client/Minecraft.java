// Stand-in for Minecraft: the client, started on first use: the mod's client entrypoints, then the entity
// renderers; it holds the screen, the font, the textures, the pack files, the player and the game mode.
package net.minecraft.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public Player player;
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager = new ResourceManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    private Minecraft() {
    }

    /**
     * In the game, getInstance only returns the instance built at startup. This stub builds the
     * client on its first call instead: bootstrap, then client entrypoints, then entity renderers.
     */
    public static Minecraft getInstance() {
        if (instance == null) {
            Bootstrap.bootStrap();
            instance = new Minecraft();
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                    .forEach(ClientModInitializer::onInitializeClient);
            instance.entityRenderDispatcher.createRenderers(new EntityRendererProvider.Context(new ItemModelResolver()));
        }
        return instance;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }
}
