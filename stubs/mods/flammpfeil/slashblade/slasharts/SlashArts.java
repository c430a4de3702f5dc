// Stand-in for SlashBlade's mods.flammpfeil.slashblade.slasharts.SlashArts (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.slasharts;

import java.util.function.Function;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

public class SlashArts {
    public static final ResourceKey<Registry<SlashArts>> REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("slashblade", "slash_arts"));
    public static final ResourceLocation NONE = new ResourceLocation("slashblade", "none"); // stand-in only: the idle combo state

    public enum ArtsType { Fail, Success }

    private final Function<LivingEntity, ResourceLocation> comboState;

    public SlashArts(Function<LivingEntity, ResourceLocation> comboState) {
        this.comboState = comboState;
    }

    // The combo state id this art runs for the user; a failed art runs slashblade:none.
    public ResourceLocation doArts(ArtsType type, LivingEntity user) {
        return type == ArtsType.Fail ? NONE : comboState.apply(user);
    }

    // stand-in only: performs the blade's slash art (broken blade -> Fail).
    public static boolean perform(LivingEntity user, ItemStack blade) {
        return perform(user, blade, null);
    }

    // stand-in only: looks the blade's slash-arts key up, posts PerformSlashArtEvent and puts the blade in the combo state,
    // whose tick actions then run while the blade is held (ComboState.tick).
    public static boolean perform(LivingEntity user, ItemStack blade, ArtsType forced) {
        if (user == null || blade == null || blade.m_41619_()) return false;
        ISlashBladeState state = blade.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
        if (state == null) return false;
        SlashArts arts = state.getSlashArtsKey() == null ? null : BuiltInRegistries.byKey(REGISTRY_KEY).m_7745_(state.getSlashArtsKey());
        if (arts == null) return false;
        ArtsType type = forced != null ? forced : state.isBroken() ? ArtsType.Fail : ArtsType.Success;
        SlashBladeEvent.PerformSlashArtEvent event =
                new SlashBladeEvent.PerformSlashArtEvent(blade, state, type, user, arts.doArts(type, user));
        MinecraftForge.EVENT_BUS.post(event);
        state.setComboSeq(event.getComboState());
        state.setLastActionTime(user.m_9236_().m_46467_());
        return type != ArtsType.Fail;
    }
}
