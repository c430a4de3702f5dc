// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (plain, for the mod's build and runs): draws nothing, records what was asked so tests can see it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    // stand-in only: records of the drawing calls
    public final List<int[]> fills = new ArrayList<>();          // {x1, y1, x2, y2, color}
    public final List<String> strings = new ArrayList<>();       // text drawn, in order
    public int scissorDepth;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {}

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[]{x1, y1, x2, y2, color});
    }

    /** drawCenteredString(Font, Component, ...) */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        strings.add(text.getString());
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

    /** blit(RL, x, y, u, v, w, h) */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) { scissorDepth++; }

    /** disableScissor */
    public void m_280618_() {
        if (scissorDepth <= 0) throw new IllegalStateException("Scissor stack underflow");
        scissorDepth--;
    }

    /** renderTooltip(Font, Component, x, y) */
    public void m_280557_(Font font, Component text, int x, int y) {}
}
