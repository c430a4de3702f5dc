// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher (plain, for the mod's build and runs): no block entities are rendered.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
    public BlockEntityRenderDispatcher() {}
}
