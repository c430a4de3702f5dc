package net.dalmetro.prinegorerouse.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.dalmetro.prinegorerouse.client.renderer.EnergyBladeBEWLR;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only helpers for item code — SHIFT polling and BEWLR wiring — kept
 * in this single client-only class.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientItemHelper {
    private ClientItemHelper() {
    }

    /**
     * Polls whether the key or mouse button bound to SHIFT (sneak) is
     * currently held down, directly through GLFW.
     *
     * <p>Returns {@code false} when the client, its window or its options are
     * not available yet.</p>
     *
     * @return {@code true} when the bound key is held, else {@code false}.
     */
    public static boolean isShiftKeyDown() {
        Minecraft mc = Minecraft.m_91087_();
        // Any of these may be null early in startup; return false then rather than throw.
        if (mc == null || mc.m_91268_() == null || mc.f_91066_ == null) return false;
        KeyMapping shift = mc.f_91066_.f_92090_;
        if (shift == null) return false;
        InputConstants.Key key = shift.getKey();
        // Reads the physical key state at the moment of the call through GLFW.
        long window = mc.m_91268_().m_85439_();
        // Only keyboard keys and mouse buttons are polled; any other binding type returns false.
        if (key.m_84868_() == InputConstants.Type.KEYSYM) {
            return GLFW.glfwGetKey(window, key.m_84873_())
                    == GLFW.GLFW_PRESS;
        }
        if (key.m_84868_() == InputConstants.Type.MOUSE) {
            return GLFW.glfwGetMouseButton(window, key.m_84873_())
                    == GLFW.GLFW_PRESS;
        }
        return false;
    }

    /**
     * Returns an {@link IClientItemExtensions} that supplies
     * {@link EnergyBladeBEWLR} as the item's custom renderer.
     *
     * <p>The renderer is created lazily on first request and then reused
     * by this extensions instance.</p>
     *
     * @return a fresh {@link IClientItemExtensions}.
     */
    public static IClientItemExtensions getEnergyBladeItemExtensions() {
        return new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on first request, not when the extensions object is created; each
                // extensions instance keeps its own renderer.
                if (renderer == null) {
                    renderer = new EnergyBladeBEWLR(
                            Minecraft.m_91087_().m_167982_(),
                            Minecraft.m_91087_().m_167973_());
                }
                return renderer;
            }
        };
    }
}
