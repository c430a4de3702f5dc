// Stand-in only: SlashBlade's forge-bus handlers (attack update during hurt, rank capability on living entities).
package mods.flammpfeil.slashblade;

import mods.flammpfeil.slashblade.capability.concentrationrank.ConcentrationRankCapabilityProvider;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SlashBladeHooks {
    public static final ResourceLocation RANK_ID = new ResourceLocation("slashblade", "concentration");

    // Damage caused by a living entity holding a blade goes through UpdateAttackEvent.
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        ItemStack blade = attacker.m_21205_();
        if (blade.m_41619_() || !(blade.m_41720_() instanceof ItemSlashBlade)) return;
        blade.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(state -> {
            SlashBladeEvent.UpdateAttackEvent e = new SlashBladeEvent.UpdateAttackEvent(blade, state, event.getAmount());
            MinecraftForge.EVENT_BUS.post(e);
            event.setAmount((float) e.getNewDamage());
        });
    }

    @SubscribeEvent
    public static void onAttach(AttachCapabilitiesEvent<?> event) {
        Object o = event.getObject();
        if (o instanceof LivingEntity) event.addCapability(RANK_ID, new ConcentrationRankCapabilityProvider());
    }
}
