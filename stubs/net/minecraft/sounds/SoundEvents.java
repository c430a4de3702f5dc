// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents (the few the mod names; ids are stand-in names where unverified).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12521_ = of("item.trident.thunder");
    public static final SoundEvent f_11871_ = of("entity.experience_orb.pickup");
    public static final SoundEvent f_11893_ = of("stand_in.f_11893_");
    public static final SoundEvent f_12090_ = of("stand_in.f_12090_");

    private static SoundEvent of(String path) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", path)); }
}
