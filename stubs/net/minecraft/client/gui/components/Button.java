// Stand-in for Minecraft's net.minecraft.client.gui.components.Button (plain, for the mod's build and runs): runs its OnPress when clicked.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * A button that runs its OnPress when pressed; unlike Minecraft, the constructor ignores the
 * narration supplier and the builder offers no tooltip.
 */
public class Button extends AbstractButton {
    protected static final CreateNarration f_252438_ = Supplier::get; // DEFAULT_NARRATION
    protected final OnPress f_93717_; // onPress

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void m_5691_() { f_93717_.m_93750_(this); }

    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button);
    }

    @FunctionalInterface
    public interface CreateNarration {
        MutableComponent m_253229_(Supplier<MutableComponent> defaultNarration);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;
        private CreateNarration narration = f_252438_;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** pos */
        public Builder m_252794_(int x, int y) { this.x = x; this.y = y; return this; }

        /** size */
        public Builder m_253046_(int width, int height) { this.width = width; this.height = height; return this; }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height) { return m_252794_(x, y).m_253046_(width, height); }

        /** build */
        public Button m_253136_() {
            return new Button(x, y, width, height, message, onPress, narration);
        }
    }
}
