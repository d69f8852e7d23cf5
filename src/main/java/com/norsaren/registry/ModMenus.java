/*
 * Registers the analysis table menu type under the mod's id, so opening the table's screen can
 * refer to it.
 */
package com.norsaren.registry;

import com.norsaren.Bloodlines;
import com.norsaren.menu.AnalysisTableMenu;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public final class ModMenus {

    /**
     * The constructor reference builds the menu from a container id and the player's inventory.
     * VANILLA_SET means no extra feature flag is needed to enable it.
     */
    public static final MenuType<AnalysisTableMenu> ANALYSIS_TABLE = Registry.register(
            BuiltInRegistries.MENU,
            Bloodlines.id("analysis_table"),
            new MenuType<>(AnalysisTableMenu::new, FeatureFlags.VANILLA_SET)
    );

    private ModMenus() {}

    // Loads the class so the static registrations above run.
    public static void init() {
    }
}
