/*
 * Runs once at mod startup. It reads the config, sets up the attachment, component, block,
 * block-entity, menu and item registries, and registers the client-bound pedigree payload type. It
 * then hooks command registration, right-clicks on entities and server-side entity loading into
 * the mod's own handlers. The static id helper builds identifiers in the mod's namespace, and
 * BloodlinesAdvancements uses it to look up advancements.
 */
package com.norsaren;

import com.norsaren.command.BloodlinesCommand;
import com.norsaren.genetics.Genetics;
import com.norsaren.item.EarTagInteraction;
import com.norsaren.network.PedigreePayload;
import com.norsaren.registry.ModAttachments;
import com.norsaren.registry.ModBlockEntities;
import com.norsaren.registry.ModBlocks;
import com.norsaren.registry.ModComponents;
import com.norsaren.registry.ModItems;
import com.norsaren.registry.ModMenus;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.Animal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint: loads the config, wires the mod's registries and registers
 * its commands, payloads and event hooks.
 */
public class Bloodlines implements ModInitializer {

    public static final String MOD_ID = "bloodlines";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // The config is read before any registry or hook is set up. load also writes the file
        // back, so a missing file is created with the defaults.
        BloodlinesConfig.load();

        ModAttachments.init();
        ModComponents.init();
        ModBlocks.init();
        ModBlockEntities.init();
        ModMenus.init();

        // S2C pedigree payload
        PayloadTypeRegistry.clientboundPlay().register(PedigreePayload.TYPE, PedigreePayload.STREAM_CODEC);

        ModItems.init();

        // Only the dispatcher is passed on; the build context and the environment selection are
        // ignored, so the commands are registered the same way in every environment.
        CommandRegistrationCallback.EVENT.register((dispatcher, context, selection) -> BloodlinesCommand.register(dispatcher));

        // Ear-tag application interaction
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) ->
                EarTagInteraction.onUseEntity(player, level, hand, entity, hit));

        // Let the genetics system handle every animal loaded on the server
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            // Only Animal subclasses reach the genetics system; every other loaded entity is
            // ignored here.
            if (entity instanceof Animal animal) {
                Genetics.onAnimalLoaded(animal);
            }
        });
    }

    /**
     * Puts the path under the mod's namespace, so id("ear_tag") gives bloodlines:ear_tag.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
