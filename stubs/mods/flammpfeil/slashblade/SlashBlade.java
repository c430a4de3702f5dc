// Stand-in for SlashBlade's mods.flammpfeil.slashblade.SlashBlade (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.capability.slashblade.SlashBladeState;
import mods.flammpfeil.slashblade.entity.EntityJudgementCut;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import mods.flammpfeil.slashblade.slasharts.SlashArts;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

public class SlashBlade {
    private static boolean booted;

    // stand-in only: SlashBlade's own mod construction (data-pack registry, forge-bus hooks, the default slash art
    // judgement_cut); idempotent.
    public static synchronized void bootstrap() {
        if (booted) return;
        booted = true;
        RegistryDataLoader.register(SlashBladeDefinition.REGISTRY_KEY, SlashBladeDefinition::fromJson);
        MinecraftForge.EVENT_BUS.register(SlashBladeHooks.class);
        BuiltInRegistries.byKey(ComboState.REGISTRY_KEY).register(SlashBladeState.JUDGEMENT_CUT, ComboState.Builder.newInstance()
                .startAndEnd(0, 10).nextOfTimeout(e -> SlashArts.NONE)
                .addTickAction(ComboState.TimeLineTickAction.getBuilder().put(2, SlashBlade::judgementCut).build()).build());
        BuiltInRegistries.byKey(SlashArts.REGISTRY_KEY).register(SlashBladeState.JUDGEMENT_CUT, new SlashArts(e -> SlashBladeState.JUDGEMENT_CUT));
    }

    // stand-in only: a judgement cut at the blade's target, else 5 blocks ahead of the eyes.
    private static void judgementCut(LivingEntity user) {
        ISlashBladeState state = user.m_21205_().getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
        Entity target = state == null ? null : state.getTargetEntity(user.m_9236_());
        Vec3 at = target != null ? target.m_20182_() : user.m_146892_().m_82549_(user.m_20154_().m_82490_(5));
        EntityJudgementCut jc = new EntityJudgementCut(RegistryEvents.JudgementCut, user.m_9236_());
        jc.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        jc.setShooter(user);
        user.m_9236_().m_7967_(jc);
    }

    public static Registry<SlashBladeDefinition> getSlashBladeDefinitionRegistry(Level level) {
        return level.m_9598_().m_175515_(SlashBladeDefinition.REGISTRY_KEY);
    }

    public static HolderLookup.RegistryLookup<SlashBladeDefinition> getSlashBladeDefinitionRegistry(HolderLookup.Provider access) {
        return access.m_255025_(SlashBladeDefinition.REGISTRY_KEY);
    }

    public static class RegistryEvents {
        public static final EntityType<EntitySlashEffect> SlashEffect = EntityType.Builder
                .<EntitySlashEffect>m_20704_(EntitySlashEffect::new, MobCategory.MISC).m_20699_(3.0F, 3.0F)
                .m_20712_("slashblade:slasheffect");
        public static final EntityType<EntityJudgementCut> JudgementCut = EntityType.Builder
                .<EntityJudgementCut>m_20704_(EntityJudgementCut::new, MobCategory.MISC).m_20699_(2.5F, 2.5F)
                .m_20712_("slashblade:judgementcut");
    }
}
