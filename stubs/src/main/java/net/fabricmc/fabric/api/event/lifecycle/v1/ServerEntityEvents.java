// Stand-in for Fabric API: fired when a server level adds or loads an entity.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class ServerEntityEvents {
    public static final Event<Load> ENTITY_LOAD = Event.create(listeners -> (entity, level) ->
            listeners.forEach(l -> l.onLoad(entity, level)));

    private ServerEntityEvents() {}

    public interface Load {
        void onLoad(Entity entity, ServerLevel level);
    }
}
