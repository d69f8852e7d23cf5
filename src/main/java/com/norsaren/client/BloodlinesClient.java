/*
 * Client startup hooks. An EarTagLayer is added to every living entity renderer, and the analysis
 * table menu type is bound to its screen. Each pedigree payload received from the server opens a
 * PedigreeScreen built from that payload.
 */
package com.norsaren.client;

import com.norsaren.client.render.EarTagLayer;
import com.norsaren.client.screen.AnalysisTableScreen;
import com.norsaren.client.screen.PedigreeScreen;
import com.norsaren.network.PedigreePayload;
import com.norsaren.registry.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.RenderLayerParent;

/**
 * Client-side wiring: renderer layers, menu screens and client-only payload
 * receivers.
 */
public class BloodlinesClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Ear tag overlay on every living entity renderer
        LivingEntityRenderLayerRegistrationCallback.EVENT.register((entityType, renderer, helper, context) ->
                helper.register(new EarTagLayer((RenderLayerParent) renderer, context.getItemModelResolver())));

        // The constructor reference serves as the factory, called with the menu, player inventory
        // and title whenever the server opens an analysis table menu.
        MenuScreens.register(ModMenus.ANALYSIS_TABLE, AnalysisTableScreen::new);

        // A pedigree payload opens the pedigree viewer
        ClientPlayNetworking.registerGlobalReceiver(
                PedigreePayload.TYPE,
                (payload, context) -> context.client().gui.setScreen(new PedigreeScreen(payload)));
    }

}
