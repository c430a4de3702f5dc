// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (plain, for the mod's build and runs): draws nothing, records what was asked so tests can see it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers;
    // stand-in only: records of the drawing calls
    public final List<int[]> fills = new ArrayList<>();          // {x1, y1, x2, y2, color}
    public final List<String> strings = new ArrayList<>();       // text drawn, in order
    public final List<ResourceLocation> blits = new ArrayList<>();
    public final List<String> tooltips = new ArrayList<>();
    public int scissorDepth;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
        this.minecraft = minecraft;
        this.buffers = buffers;
    }

    /** guiWidth */
    public int m_280182_() { return minecraft.m_91268_().m_85445_(); }

    /** guiHeight */
    public int m_280206_() { return minecraft.m_91268_().m_85446_(); }

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** bufferSource */
    public MultiBufferSource.BufferSource m_280091_() { return buffers; }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[]{x1, y1, x2, y2, color});
    }

    /** drawCenteredString(Font, Component, ...) */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        strings.add(text.getString());
    }

    /** drawCenteredString(Font, String, ...) */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        strings.add(text);
    }

    /** drawString(Font, Component, x, y, color) with shadow */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280614_(font, text, x, y, color, true);
    }

    /** drawString(Font, Component, x, y, color, shadow) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        String s = text.getString();
        strings.add(s);
        return x + (font == null ? s.length() * 6 : font.m_92895_(s)) + (shadow ? 1 : 0);
    }

    /** drawString(Font, String, x, y, color) */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        strings.add(text);
        return x + (font == null ? text.length() * 6 : font.m_92895_(text)) + 1;
    }

    /** blit(RL, x, y, u, v, w, h) */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blits.add(texture);
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) { scissorDepth++; }

    /** disableScissor */
    public void m_280618_() {
        if (scissorDepth <= 0) throw new IllegalStateException("Scissor stack underflow");
        scissorDepth--;
    }

    /** renderTooltip(Font, Component, x, y) */
    public void m_280557_(Font font, Component text, int x, int y) {
        tooltips.add(text.getString());
    }

    /** flush */
    public void m_280262_() { buffers.m_109911_(); }
}
