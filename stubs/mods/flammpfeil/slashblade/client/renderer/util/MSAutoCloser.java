// Stand-in for SlashBlade's mods.flammpfeil.slashblade.client.renderer.util.MSAutoCloser (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.client.renderer.util;

import com.mojang.blaze3d.vertex.PoseStack;

public class MSAutoCloser implements AutoCloseable {
    private final PoseStack stack;

    private MSAutoCloser(PoseStack stack) {
        this.stack = stack;
        stack.m_85836_();
    }

    // Pushes the pose stack now, pops it on close.
    public static MSAutoCloser pushMatrix(PoseStack stack) {
        return new MSAutoCloser(stack);
    }

    @Override
    public void close() {
        stack.m_85849_();
    }
}
