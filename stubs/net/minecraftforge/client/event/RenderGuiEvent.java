// Stand-in for Forge's net.minecraftforge.client.event.RenderGuiEvent (plain, for the mod's build and runs).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    private final GuiGraphics guiGraphics;

    /**
     * partialTick is dropped here, while Forge's event keeps it for getPartialTick.
     */
    protected RenderGuiEvent(GuiGraphics guiGraphics, float partialTick) {
        this.guiGraphics = guiGraphics;
    }

    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    @Cancelable
    public static class Pre extends RenderGuiEvent {
        public Pre(GuiGraphics guiGraphics, float partialTick) { super(guiGraphics, partialTick); }
    }

    public static class Post extends RenderGuiEvent {
        public Post(GuiGraphics guiGraphics, float partialTick) { super(guiGraphics, partialTick); }
    }
}
