// Stand-in for LWJGL's org.lwjgl.glfw.GLFW (plain, for the mod's build and runs): key/button state kept in a map that tests and the launcher set.
package org.lwjgl.glfw;

import java.util.HashSet;
import java.util.Set;

public class GLFW {
    public static final int GLFW_RELEASE = 0, GLFW_PRESS = 1, GLFW_REPEAT = 2;
    public static final int GLFW_KEY_UNKNOWN = -1, GLFW_KEY_SPACE = 32, GLFW_KEY_GRAVE_ACCENT = 96;
    public static final int GLFW_KEY_0 = 48, GLFW_KEY_1 = 49, GLFW_KEY_2 = 50, GLFW_KEY_3 = 51, GLFW_KEY_4 = 52,
            GLFW_KEY_5 = 53, GLFW_KEY_6 = 54, GLFW_KEY_7 = 55, GLFW_KEY_8 = 56, GLFW_KEY_9 = 57;
    public static final int GLFW_KEY_A = 65, GLFW_KEY_B = 66, GLFW_KEY_C = 67, GLFW_KEY_D = 68, GLFW_KEY_E = 69,
            GLFW_KEY_F = 70, GLFW_KEY_G = 71, GLFW_KEY_H = 72, GLFW_KEY_I = 73, GLFW_KEY_J = 74, GLFW_KEY_K = 75,
            GLFW_KEY_L = 76, GLFW_KEY_M = 77, GLFW_KEY_N = 78, GLFW_KEY_O = 79, GLFW_KEY_P = 80, GLFW_KEY_Q = 81,
            GLFW_KEY_R = 82, GLFW_KEY_S = 83, GLFW_KEY_T = 84, GLFW_KEY_U = 85, GLFW_KEY_V = 86, GLFW_KEY_W = 87,
            GLFW_KEY_X = 88, GLFW_KEY_Y = 89, GLFW_KEY_Z = 90;
    public static final int GLFW_KEY_ESCAPE = 256, GLFW_KEY_ENTER = 257, GLFW_KEY_TAB = 258, GLFW_KEY_BACKSPACE = 259;
    public static final int GLFW_KEY_F1 = 290, GLFW_KEY_F2 = 291, GLFW_KEY_F3 = 292, GLFW_KEY_F4 = 293, GLFW_KEY_F5 = 294;
    public static final int GLFW_KEY_LEFT_SHIFT = 340, GLFW_KEY_LEFT_CONTROL = 341, GLFW_KEY_LEFT_ALT = 342,
            GLFW_KEY_RIGHT_SHIFT = 344, GLFW_KEY_RIGHT_CONTROL = 345, GLFW_KEY_RIGHT_ALT = 346;
    public static final int GLFW_MOUSE_BUTTON_LEFT = 0, GLFW_MOUSE_BUTTON_RIGHT = 1, GLFW_MOUSE_BUTTON_MIDDLE = 2;

    private static final Set<Integer> KEYS = new HashSet<>();
    private static final Set<Integer> BUTTONS = new HashSet<>();

    public static int glfwGetKey(long window, int key) {
        synchronized (KEYS) { return KEYS.contains(key) ? GLFW_PRESS : GLFW_RELEASE; }
    }

    public static int glfwGetMouseButton(long window, int button) {
        synchronized (BUTTONS) { return BUTTONS.contains(button) ? GLFW_PRESS : GLFW_RELEASE; }
    }

    // stand-in only: set a key's held state
    public static void setKey(int key, boolean down) {
        synchronized (KEYS) { if (down) KEYS.add(key); else KEYS.remove(key); }
    }

    // stand-in only: set a mouse button's held state
    public static void setMouseButton(int button, boolean down) {
        synchronized (BUTTONS) { if (down) BUTTONS.add(button); else BUTTONS.remove(button); }
    }
}
