// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (plain, for the mod's build and runs): the main camera and the core shader suppliers.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance PARTICLE = new ShaderInstance("particle");

    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) {}

    /** getMainCamera */
    public Camera m_109153_() { return mainCamera; }

    public static ShaderInstance m_172817_() { return POSITION_TEX; }

    public static ShaderInstance m_172811_() { return POSITION_COLOR; }

    public static ShaderInstance m_172829_() { return PARTICLE; }
}
