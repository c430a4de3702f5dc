// Stand-in for Minecraft's net.minecraft.client.renderer.texture.AbstractTexture (plain, for the mod's build and runs): no GL, an id and filter flags.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
    private static int nextId = 1;
    protected int f_117949_ = -1; // id
    protected boolean f_117950_; // blur
    protected boolean f_117951_; // mipmap

    /** setFilter */
    public void m_117960_(boolean blur, boolean mipmap) {
        this.f_117950_ = blur;
        this.f_117951_ = mipmap;
    }

    /** getId: assigned on first use */
    public int m_117963_() {
        if (f_117949_ == -1) f_117949_ = nextId++;
        return f_117949_;
    }

    /** releaseId */
    public void m_117964_() { f_117949_ = -1; }

    // stand-in only: filter flags as set
    public boolean isBlur() { return f_117950_; }

    public boolean isMipmap() { return f_117951_; }
}
