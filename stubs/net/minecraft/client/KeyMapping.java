// Stand-in for Minecraft's net.minecraft.client.KeyMapping with Forge's additions (plain, for the mod's build and runs): a bound key that counts presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    // stand-in only: every mapping made, in order
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.key = InputConstants.Type.KEYSYM.m_84895_(keyCode);
        ALL.add(this);
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    // Forge
    public InputConstants.Key getKey() { return key; }

    /** click(key): one press for every mapping bound to the key */
    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping m : ALL) if (m.key == key) m.clickCount++;
    }
}
