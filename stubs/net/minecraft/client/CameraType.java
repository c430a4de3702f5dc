// Stand-in for Minecraft's net.minecraft.client.CameraType (plain, for the mod's build and runs).
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON(true);

    private final boolean firstPerson;

    CameraType(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    /** isFirstPerson */
    public boolean m_90612_() { return firstPerson; }
}
