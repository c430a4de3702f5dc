// Stand-in for LWJGL's org.lwjgl.glfw.GLFW (plain, for the mod's build and runs): no device, so no key or button is held.
package org.lwjgl.glfw;

public class GLFW {
    public static final int GLFW_RELEASE = 0, GLFW_PRESS = 1;
    public static final int GLFW_KEY_J = 74, GLFW_KEY_K = 75, GLFW_KEY_P = 80;
    public static final int GLFW_KEY_ESCAPE = 256;

    public static int glfwGetKey(long window, int key) { return GLFW_RELEASE; }

    public static int glfwGetMouseButton(long window, int button) { return GLFW_RELEASE; }
}
