// Stand-in for Minecraft's net.minecraft.client.renderer.texture.AbstractTexture (plain, for the mod's build and runs): no GL, just an id.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
    private static int nextId = 1;
    protected int f_117949_ = -1; // id

    /** setFilter */
    public void m_117960_(boolean blur, boolean mipmap) {}

    /** getId: assigned on first use */
    public int m_117963_() {
        if (f_117949_ == -1) f_117949_ = nextId++;
        return f_117949_;
    }
}
