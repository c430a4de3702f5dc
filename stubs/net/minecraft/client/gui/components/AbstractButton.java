// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractButton (plain, for the mod's build and runs).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Draws its box as a flat fill instead of the button texture, and plays no click sound on a key
 * press.
 */
public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void m_5691_();

    @Override
    public void m_5716_(double mx, double my) { m_5691_(); }

    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        if (!f_93623_ || !f_93624_) return false;
        if (key == 257 || key == 32 || key == 335) { // enter, space, keypad enter
            m_5691_();
            return true;
        }
        return false;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, f_93623_ ? (f_93622_ ? 0xFF7F7F7F : 0xFF5F5F5F) : 0xFF2F2F2F);
        g.m_280653_(null, m_6035_(), x + f_93618_ / 2, y + (f_93619_ - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }
}
