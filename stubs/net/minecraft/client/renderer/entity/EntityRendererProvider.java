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
        private final EntityModelSet models;
        private final Font font;

        public Context(EntityRenderDispatcher dispatcher, EntityModelSet models, Font font) {
            this.dispatcher = dispatcher;
            this.models = models;
            this.font = font;
        }

        /** getEntityRenderDispatcher */
        public EntityRenderDispatcher m_174022_() { return dispatcher; }

        /** getModelSet */
        public EntityModelSet m_174027_() { return models; }

        /** getFont */
        public Font m_174028_() { return font; }
    }
}
