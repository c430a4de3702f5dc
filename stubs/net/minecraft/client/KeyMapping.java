// Stand-in for Minecraft's net.minecraft.client.KeyMapping with Forge's additions (plain, for the mod's build and runs): a bound key that counts presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    // stand-in only: every mapping made, in order
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final String category;
    private final InputConstants.Key defaultKey;
    private InputConstants.Key key;
    private final IKeyConflictContext context;
    private final KeyModifier modifier;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, type.m_84895_(keyCode), category);
    }

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this(name, context, KeyModifier.NONE, type.m_84895_(keyCode), category);
    }

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Key key, String category) {
        this(name, context, KeyModifier.NONE, key, category);
    }

    public KeyMapping(String name, IKeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int keyCode, String category) {
        this(name, context, modifier, type.m_84895_(keyCode), category);
    }

    public KeyMapping(String name, IKeyConflictContext context, KeyModifier modifier, InputConstants.Key key, String category) {
        this.name = name;
        this.category = category;
        this.defaultKey = key;
        this.key = key;
        this.context = context;
        this.modifier = modifier;
        ALL.add(this);
    }

    /** isDown */
    public boolean m_90857_() { return isDown; }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** setDown */
    public void m_7249_(boolean down) { this.isDown = down; }

    /** getName / getCategory */
    public String m_90860_() { return name; }

    public String m_90858_() { return category; }

    /** getDefaultKey */
    public InputConstants.Key m_90861_() { return defaultKey; }

    /** setKey */
    public void m_90848_(InputConstants.Key key) { this.key = key; }

    // Forge
    public InputConstants.Key getKey() { return key; }

    public IKeyConflictContext getKeyConflictContext() { return context; }

    public KeyModifier getKeyModifier() { return modifier; }

    /** click(key): one press for every mapping bound to the key */
    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping m : ALL) if (m.key == key) m.clickCount++;
    }

    /** set(key, down) */
    public static void m_90837_(InputConstants.Key key, boolean down) {
        for (KeyMapping m : ALL) if (m.key == key) m.isDown = down;
    }

    /** releaseAll */
    public static void m_90847_() {
        for (KeyMapping m : ALL) m.isDown = false;
    }

    // stand-in only: press this mapping once (down and one click), as a user would
    public void press() {
        isDown = true;
        clickCount++;
    }

    // stand-in only: let go
    public void release() { isDown = false; }
}
