// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (plain, for the mod's build and runs): renderers by entity type, camera orientation.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import org.joml.Quaternionf;

import net.minecraft.client.Camera;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityModelSet models;
    private final Font font;
    public Camera f_114358_; // camera

    public EntityRenderDispatcher(Font font, EntityModelSet models) {
        this.font = font;
        this.models = models;
    }

    // stand-in only: what EntityRenderersEvent.RegisterRenderers does
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        providers.put(type, provider);
        renderers.remove(type);
    }

    /** getRenderer: built from its provider on first use; null when none is registered */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        EntityType<?> type = entity.m_6095_();
        EntityRenderer<?> r = renderers.get(type);
        if (r == null && providers.containsKey(type)) {
            r = providers.get(type).m_174009_(new EntityRendererProvider.Context(this, models, font));
            renderers.put(type, r);
        }
        return (EntityRenderer<? super T>) r;
    }

    // stand-in only: the camera the next frame renders from
    public void setCamera(Camera camera) { this.f_114358_ = camera; }

    /** cameraOrientation */
    public Quaternionf m_253208_() {
        return f_114358_ == null ? new Quaternionf() : new Quaternionf(f_114358_.m_253121_());
    }
}
