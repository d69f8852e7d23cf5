// Stand-in for Minecraft: what renderers are made with (here the item model resolver).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.item.ItemModelResolver;

public interface EntityRendererProvider {
    final class Context {
        private final ItemModelResolver itemModelResolver;

        public Context(ItemModelResolver itemModelResolver) {
            this.itemModelResolver = itemModelResolver;
        }

        public ItemModelResolver getItemModelResolver() {
            return itemModelResolver;
        }
    }
}
