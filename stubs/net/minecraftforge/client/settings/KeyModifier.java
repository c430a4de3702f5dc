// Stand-in for Forge's net.minecraftforge.client.settings.KeyModifier (plain, for the mod's build and runs).
package net.minecraftforge.client.settings;

public enum KeyModifier { CONTROL, SHIFT, ALT, NONE }
