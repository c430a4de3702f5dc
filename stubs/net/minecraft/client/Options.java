// Stand-in for Minecraft's net.minecraft.client.Options (plain, for the mod's build and runs): the sneak key and the camera type.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement"); // keyShift
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** getCameraType */
    public CameraType m_92176_() { return cameraType; }
}
