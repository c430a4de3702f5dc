// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (plain, for the mod's build and runs).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create */
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        final EntityRenderDispatcher dispatcher;

        /**
         * Drops the model set and font, which the game's Context keeps.
         */
        public Context(EntityRenderDispatcher dispatcher, EntityModelSet models, Font font) {
            this.dispatcher = dispatcher;
        }
    }
}
