/*
 * The three key objects are created once as static fields. Forge registers them through
 * Registration on the mod bus, and the tick handler on the game bus then drains their presses.
 */
package net.dalmetro.prinegorerouse.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.PowerSwitchPacket;

import org.lwjgl.glfw.GLFW;

/**
 * The mod's keys: open SEActiveScreen, open AquaHudEditScreen, and switch the held energy blade's
 * power (PowerSwitchPacket). Registered on the mod bus, read on client ticks.
 */
@Mod.EventBusSubscriber(modid = "prinegorerouse", value = Dist.CLIENT)
public final class NRKeyMappings {
    /**
     * Translation key shared by all three bindings, which groups them under one heading in the
     * controls menu.
     */
    private static final String CATEGORY = "key.categories.prinegorerouse";
    public static final KeyMapping SE_ACTIVE = new KeyMapping("key.prinegorerouse.se_active", GLFW.GLFW_KEY_K, CATEGORY);
    public static final KeyMapping AQUA_HUD_EDIT = new KeyMapping("key.prinegorerouse.aqua_hud_edit", GLFW.GLFW_KEY_J, CATEGORY);
    public static final KeyMapping POWER_SWITCH = new KeyMapping("key.prinegorerouse.power_switch", GLFW.GLFW_KEY_P, CATEGORY);

    private NRKeyMappings() {}

    /**
     * This is a nested class because key registration happens on the mod bus, while the outer
     * class listens on the game bus for ticks.
     */
    @Mod.EventBusSubscriber(modid = "prinegorerouse", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            event.register(SE_ACTIVE);
            event.register(AQUA_HUD_EDIT);
            event.register(POWER_SWITCH);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The client tick fires in both START and END phases, so handling only END reads the keys
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // SEActiveScreen and the power switch wait for a non-null f_91074_, so they do nothing
        // without it, while the HUD editor opens without that check.
        Minecraft mc = Minecraft.m_91087_();
        // Each press is used up here, so one press opens or sends once.
        while (SE_ACTIVE.m_90859_()) if (mc.f_91074_ != null) mc.m_91152_(new SEActiveScreen());
        while (AQUA_HUD_EDIT.m_90859_()) mc.m_91152_(new AquaHudEditScreen());
        while (POWER_SWITCH.m_90859_()) if (mc.f_91074_ != null) NetworkPacketHandler.INSTANCE.sendToServer(new PowerSwitchPacket("power_switch"));
    }
}
