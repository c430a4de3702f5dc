package net.dalmetro.prinegorerouse.client;

import static org.junit.jupiter.api.Assertions.*;

import launcher.Game;
import launcher.Launcher;
import net.dalmetro.prinegorerouse.config.NRClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The HUD editor: the key opens the HUD editor; a drag moves the gauge; closing saves the position to the client config file. */
class AquaHudEditScreenTest {

    @Test
    void keyOpensEditorAndDraggedGaugeIsSavedToClientConfig() {
        Game game = Launcher.start();
        Minecraft mc = game.minecraft();
        mc.pressKey(GLFW.GLFW_KEY_J);
        game.tick(1);
        assertInstanceOf(AquaHudEditScreen.class, mc.f_91080_);

        int w = mc.m_91268_().m_85445_(), h = mc.m_91268_().m_85446_();
        int x = AquaHudLayout.x(w), y = AquaHudLayout.y(h);
        mc.click(x + 9, y + 9, 0); // grab the gauge's middle
        mc.drag(40 + 9, 30 + 9, 0);
        mc.release(40 + 9, 30 + 9, 0);
        mc.pressKey(GLFW.GLFW_KEY_ESCAPE);
        game.tick(1);
        assertNull(mc.f_91080_);

        NRClientConfig.AQUA_HUD_EDGE_X.set(-1); // forget the value in memory, read it back from the file
        NRClientConfig.AQUA_HUD_EDGE_Y.set(-1);
        Launcher.container().getConfigs().stream().filter(c -> c.getType() == ModConfig.Type.CLIENT).forEach(ModConfig::load);
        assertEquals(40, AquaHudLayout.x(w));
        assertEquals(30, AquaHudLayout.y(h));

        NRClientConfig.AQUA_HUD_EDGE_X.set(-1); // leave the run folder's config as it was (auto)
        NRClientConfig.AQUA_HUD_EDGE_Y.set(-1);
        NRClientConfig.save();
    }
}
