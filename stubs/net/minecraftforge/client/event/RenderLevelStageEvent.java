// Stand-in for Forge's net.minecraftforge.client.event.RenderLevelStageEvent (plain, for the mod's build and runs).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

/** Posted at each stage of drawing the level. */
public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    private final float partialTick;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, float partialTick, Camera camera) {
        this.stage = stage;
        this.poseStack = poseStack;
        this.partialTick = partialTick;
        this.camera = camera;
    }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }
    public float getPartialTick() { return partialTick; }
    public Camera getCamera() { return camera; }

    /**
     * Only two stages exist here, while Forge's Stage also defines others, such as
     * AFTER_SOLID_BLOCKS and AFTER_PARTICLES.
     */
    public static class Stage {
        public static final Stage AFTER_SKY = new Stage("after_sky");
        public static final Stage AFTER_ENTITIES = new Stage("after_entities");

        private final String name;
        private Stage(String name) { this.name = name; }
        @Override public String toString() { return name; }
    }
}
