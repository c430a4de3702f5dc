// Stand-in for Minecraft's net.minecraft.client.CameraType (plain, for the mod's build and runs).
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON(true, false), THIRD_PERSON_BACK(false, false), THIRD_PERSON_FRONT(false, true);

    private final boolean firstPerson, mirrored;

    CameraType(boolean firstPerson, boolean mirrored) {
        this.firstPerson = firstPerson;
        this.mirrored = mirrored;
    }

    /** isFirstPerson */
    public boolean m_90612_() { return firstPerson; }

    /** isMirrored */
    public boolean m_90613_() { return mirrored; }

    /** cycle */
    public CameraType m_90614_() { return values()[(ordinal() + 1) % values().length]; }
}
