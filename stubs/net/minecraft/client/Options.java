// Stand-in for Minecraft's net.minecraft.client.Options (plain, for the mod's build and runs): the sneak key, the key list and the camera type.
package net.minecraft.client;

import net.minecraftforge.client.settings.KeyConflictContext;
import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, 340, "key.categories.movement"); // keyShift
    public KeyMapping[] f_92059_ = {f_92090_}; // keyMappings (Forge's key registration appends here)
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** getCameraType / setCameraType */
    public CameraType m_92176_() { return cameraType; }

    public void m_92157_(CameraType type) { this.cameraType = type; }
}
