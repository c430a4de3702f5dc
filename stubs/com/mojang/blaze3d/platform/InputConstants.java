// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants (plain, for the mod's build and runs): key identities.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public enum Type {
        KEYSYM, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        /** getOrCreate */
        public Key m_84895_(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type m_84868_() { return type; }

        public int m_84873_() { return value; }

        /** getName */
        public String m_84874_() {
            // Builds the name from the enum name and the raw code, unlike the game, whose names
            // read like key.keyboard.a.
            return "key." + type.name().toLowerCase() + "." + value;
        }

        @Override
        public String toString() { return m_84874_(); }
    }
}
