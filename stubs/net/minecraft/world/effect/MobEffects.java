// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects (vanilla effects, registered under minecraft:<name>).
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Only twenty effects are registered, and regeneration, poison, wither and hunger are plain
 * effects here with no periodic action, unlike Minecraft's.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF));
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0));
    public static final MobEffect f_19599_ = register("mining_fatigue", new MobEffect(MobEffectCategory.HARMFUL, 0x4A4217));
    public static final MobEffect f_19600_ = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFC700));
    public static final MobEffect f_19602_ = register("instant_damage", new Instant(MobEffectCategory.HARMFUL, 0xA9656A));
    public static final MobEffect f_19604_ = register("nausea", new MobEffect(MobEffectCategory.HARMFUL, 0x551D4A));
    public static final MobEffect f_19605_ = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB));
    public static final MobEffect f_19606_ = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
    public static final MobEffect f_19607_ = register("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF9900));
    public static final MobEffect f_19610_ = register("blindness", new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23));
    public static final MobEffect f_19611_ = register("night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 0xC2FF66));
    public static final MobEffect f_19612_ = register("hunger", new MobEffect(MobEffectCategory.HARMFUL, 0x587653));
    public static final MobEffect f_19613_ = register("weakness", new MobEffect(MobEffectCategory.HARMFUL, 0x484D48));
    public static final MobEffect f_19614_ = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 0x87A363));
    public static final MobEffect f_19615_ = register("wither", new MobEffect(MobEffectCategory.HARMFUL, 0x736156));
    public static final MobEffect f_19618_ = register("saturation", new Instant(MobEffectCategory.BENEFICIAL, 0xF82423));
    public static final MobEffect f_19619_ = register("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 0x94A061));
    public static final MobEffect f_19620_ = register("levitation", new MobEffect(MobEffectCategory.HARMFUL, 0xCEFFFF));
    public static final MobEffect f_19621_ = register("luck", new MobEffect(MobEffectCategory.BENEFICIAL, 0x59C106));
    public static final MobEffect f_19590_ = register("unluck", new MobEffect(MobEffectCategory.HARMFUL, 0xC0A44D));

    private static MobEffect register(String name, MobEffect effect) {
        BuiltInRegistries.byKey(Registries.f_256929_).register(ResourceKey.m_135785_(Registries.f_256929_, new ResourceLocation("minecraft", name)), effect);
        return effect;
    }

    public static void bootstrap() {} // stand-in only: loading this class registers the effects

    // instant effects: instant_damage hurts (6 << amp, magic), saturation feeds
    private static final class Instant extends MobEffect {
        Instant(MobEffectCategory category, int color) { super(category, color); }
        @Override public boolean m_8093_() { return true; }
        @Override public void m_6742_(LivingEntity entity, int amp) {
            if (this == f_19618_) {
                if (entity instanceof net.minecraft.world.entity.player.Player p) p.m_36324_().m_38707_(amp + 1, 1.0F);
            } else {
                // Every entity is hurt here, undead included, whereas Minecraft heals entities
                // whose heal and harm are inverted.
                entity.m_6469_(entity.m_269291_().m_269425_(), (float) (6 << amp));
            }
        }
    }
}
