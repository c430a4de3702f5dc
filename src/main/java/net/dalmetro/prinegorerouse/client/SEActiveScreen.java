/*
 * Client screen that lists the mod's own special effects on the held blade, with one button each
 * that asks the server, by packet, to switch that effect on or off. On a chaos blade it also
 * offers a devour screen, a random-mode toggle and a slash-art list with equip and enable/disable
 * buttons. Init reads the held stack into parallel lists of ids and buttons and fixes the layout
 * and scroll limit. Each frame, render reads the held stack again, so labels and enabled states
 * follow whatever the server syncs back, and shifts every button by the scroll offset. The screen
 * never changes blade state locally; every change goes through a packet.
 */
package net.dalmetro.prinegorerouse.client;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.config.AquaSEMode;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.specialeffect.ChaosHandler;
import net.dalmetro.prinegorerouse.specialeffect.ChaosSAPacket;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;
import net.dalmetro.prinegorerouse.specialeffect.SEAquaPacket;

public class SEActiveScreen extends Screen {

    /**
     * Effect ids in display order; seButtons holds the button for the same index, and render
     * relies on both lists having equal length.
     */
    private final List<ResourceLocation> effects = new ArrayList<>();
    private final List<Button> seButtons = new ArrayList<>();

    // Chaos-only
    private final List<ResourceLocation> saKeys = new ArrayList<>();
    /**
     * saButtons and saToggleButtons are parallel to saKeys: index i in each refers to the same
     * slash art.
     */
    private final List<Button> saButtons = new ArrayList<>();
    private final List<Button> saToggleButtons = new ArrayList<>();
    private Button devourButton;
    private Button randomButton;
    private boolean chaos = false;

    /**
     * Unscrolled y positions of the effect rows, the chaos button row and the slash-art rows;
     * render subtracts the scroll offset from them.
     */
    private int seStartY;
    private int afterSEBase;
    private int saStartY;

    /**
     * Kept across re-init and clamped again to the new maxScroll at the end of init.
     */
    private double scrollOffset = 0;
    private int maxScroll = 0;

    /**
     * Content starts below the title drawn at y 16 and the pool line drawn at y 30.
     */
    private static final int CONTENT_TOP = 16 + 30;
    private static final int CONTENT_BOTTOM_PAD = 10;
    private static final int ROW_HEIGHT = 24;
    private static final int ROW_WIDTH = 240;

    public SEActiveScreen() {
        super(Component.m_237115_("screen.prinegorerouse.se_active"));
    }

    /**
     * Main-hand stack of the local player, or the empty stack when there is no client or player,
     * so callers need no null checks.
     */
    private ItemStack held() {
        return f_96541_ != null && f_96541_.f_91074_ != null
                ? f_96541_.f_91074_.m_21205_() : ItemStack.f_41583_;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Clearing first lets init run again without leaving duplicate ids or stale buttons in the
        // lists.
        effects.clear();
        seButtons.clear();
        saKeys.clear();
        saButtons.clear();
        saToggleButtons.clear();
        ItemStack blade = held();
        chaos = NRSpecialEffect.isChaosBlade(blade);

        blade.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(bladeState -> {
            for (ResourceLocation se : bladeState.getSpecialEffects()) {
                // Only ids in this mod's namespace are shown, and each id appears once even if the
                // blade lists it twice.
                if ("prinegorerouse".equals(se.m_135827_()) && !effects.contains(se)) {
                    effects.add(se);
                }
            }
        });

        int startX = this.f_96543_ / 2 - ROW_WIDTH / 2;
        seStartY = CONTENT_TOP;
        for (int i = 0; i < effects.size(); i++) {
            ResourceLocation se = effects.get(i);
            boolean locked = (NRSpecialEffect.isChaosSE(se) && chaos) || NRSpecialEffect.isEmptySE(se);
            // The requested state is worked out at click time from the held stack, so a click
            // always asks for the opposite of what is shown now.
            Button button = Button.m_253074_(buttonLabel(se), b ->
                            NetworkPacketHandler.INSTANCE.sendToServer(new SEAquaPacket(se.toString(), !isActive(se))))
                    .m_252987_(startX + ROW_WIDTH - 74, seStartY + i * ROW_HEIGHT + 2, 72, 18)
                    .m_253136_();
            // Locked rows stay visible but their button is inactive.
            button.f_93623_ = !locked;
            seButtons.add(button);
            m_142416_(button);
        }

        // Example: three effects give 46 + 3 * 24 + 8 = 126 as the y of the chaos buttons.
        afterSEBase = seStartY + effects.size() * ROW_HEIGHT + 8;
        int contentBottom = afterSEBase;
        if (chaos) {
            devourButton = Button.m_253074_(Component.m_237115_("screen.prinegorerouse.chaos.devour"),
                            b -> Minecraft.m_91087_().m_91152_(new ChaosDevourScreen()))
                    .m_252987_(startX, afterSEBase, 110, 18).m_253136_();
            m_142416_(devourButton);

            randomButton = Button.m_253074_(Component.m_237115_(
                            ChaosHandler.isRandomMode(blade) ? "screen.prinegorerouse.chaos.random.on"
                                    : "screen.prinegorerouse.chaos.random.off"),
                            b -> NetworkPacketHandler.INSTANCE.sendToServer(new ChaosSAPacket("toggle", "")))
                    .m_252987_(startX + 116, afterSEBase, 124, 18).m_253136_();
            m_142416_(randomButton);

            // The 40 pixel gap leaves room for the slash-art title, drawn 12 pixels above the
            // first row.
            saStartY = afterSEBase + 40;
            ListTag sa = ChaosHandler.saList(blade);
            for (int i = 0; i < sa.size(); i++) {
                // Entries that do not parse are skipped, so a saKeys index can differ from the
                // index in the tag list.
                ResourceLocation rl = ResourceLocation.m_135820_(sa.m_128778_(i));
                if (rl != null) saKeys.add(rl);
            }
            for (int i = 0; i < saKeys.size(); i++) {
                ResourceLocation key = saKeys.get(i);
                Button equip = Button.m_253074_(Component.m_237115_("screen.prinegorerouse.chaos.equip"),
                                b -> NetworkPacketHandler.INSTANCE.sendToServer(new ChaosSAPacket("select", key.toString())))
                        .m_252987_(startX + ROW_WIDTH - 60, saStartY + i * 16 + 2, 58, 14).m_253136_();
                saButtons.add(equip);
                m_142416_(equip);
                // Like the effect buttons, enable or disable is chosen from the held stack when
                // clicked, not when the button is built.
                Button toggle = Button.m_253074_(Component.m_237115_("screen.prinegorerouse.chaos.sa_disable"),
                                b -> NetworkPacketHandler.INSTANCE.sendToServer(new ChaosSAPacket(
                                        ChaosHandler.isSaDisabled(held(), key) ? "enable" : "disable", key.toString())))
                        .m_252987_(startX + ROW_WIDTH - 120, saStartY + i * 16 + 2, 56, 14).m_253136_();
                saToggleButtons.add(toggle);
                m_142416_(toggle);
            }
            contentBottom = saStartY + saKeys.size() * 16 + 4;
        } else {
            saStartY = afterSEBase;
        }

        // Example: height 240 gives viewportBottom 230; content ending at 300 gives maxScroll 70,
        // and content ending above 230 gives 0, which turns scrolling off.
        int viewportBottom = this.f_96544_ - CONTENT_BOTTOM_PAD;
        maxScroll = Math.max(0, contentBottom - viewportBottom);
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
    }

    private Component buttonLabel(ResourceLocation se) {
        // Same lock rule as in init, so the label reads locked exactly when the button is
        // inactive.
        if ((NRSpecialEffect.isChaosSE(se) && chaos) || NRSpecialEffect.isEmptySE(se)) {
            return Component.m_237115_("screen.prinegorerouse.chaos.locked");
        }
        return Component.m_237115_(isActive(se)
                ? "screen.prinegorerouse.se_active.deactivate"
                : "screen.prinegorerouse.se_active.activate");
    }

    private boolean isActive(ResourceLocation se) {
        return NRSpecialEffect.isAquaActive(held(), se);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double amount) {
        // Each wheel step moves 18 pixels; a positive amount moves the content back toward the
        // top. The event is consumed only while there is something to scroll.
        if (maxScroll > 0) {
            scrollOffset = clamp(scrollOffset - amount * 18, 0, maxScroll);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, amount);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Rows scrolled above the content area or into the bottom padding are clipped, so clicks
        // there reach none of them.
        if (mouseY < CONTENT_TOP - 4 || mouseY >= this.f_96544_ - CONTENT_BOTTOM_PAD) {
            return false;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Returns lo for values below it and hi for values above it.
     */
    private static double clamp(double v, double lo, double hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xA0000000);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16, 0xFFFFFF);

        long pool = ClientAquaState.get();
        graphics.m_280653_(this.f_96547_,
                Component.m_237110_("screen.prinegorerouse.se_active.pool", pool),
                this.f_96543_ / 2, 30, 0x80FF80);

        if (effects.isEmpty()) {
            graphics.m_280653_(this.f_96547_,
                    Component.m_237115_("screen.prinegorerouse.se_active.empty"),
                    this.f_96543_ / 2, this.f_96544_ / 2, 0xA0A0A0);
        }

        int off = (int) scrollOffset;
        int startX = this.f_96543_ / 2 - ROW_WIDTH / 2;

        // Clips rows and buttons to the band between the pool line and the bottom padding; the
        // clip stays on until after the widgets are drawn below.
        graphics.m_280588_(0, CONTENT_TOP - 4, this.f_96543_, this.f_96544_ - CONTENT_BOTTOM_PAD);
        for (int i = 0; i < effects.size(); i++) {
            ResourceLocation se = effects.get(i);
            int rowY = seStartY + i * ROW_HEIGHT + 6 - off;
            boolean active = isActive(se);
            graphics.m_280430_(this.f_96547_, displayName(se, active), startX, rowY, 0xFFFFFF);
            String detail;
            // Empty effects show a fixed text. On a chaos blade, other non-chaos effects show the
            // amount paid when active or the unlock cost when not; all remaining effects show the
            // configured cost with its mode suffix.
            if (NRSpecialEffect.isEmptySE(se)) {
                detail = "永久激活";
            } else if (chaos && !NRSpecialEffect.isChaosSE(se)) {
                if (active) {
                    detail = "返还 " + NRSpecialEffect.paidOf(held(), se);
                } else {
                    long cost = ChaosHandler.chaosSECost(held(), se);
                    detail = "解锁 " + cost;
                }
            } else {
                AquaSEMode mode = NRConfig.seMode(se.toString());
                long cost = NRConfig.seCost(se.toString());
                detail = modeLabel(mode) + " " + cost;
            }
            graphics.m_280430_(this.f_96547_, Component.m_237113_(detail), startX, rowY + 11,
                    active ? 0xB0FFB0 : 0x999999);
            Button b = seButtons.get(i);
            // Label and position are refreshed each frame so they track server updates and
            // scrolling.
            b.m_93666_(buttonLabel(se));
            b.m_264152_(startX + ROW_WIDTH - 74, seStartY + i * ROW_HEIGHT + 2 - off);
        }

        if (chaos) {
            devourButton.m_264152_(startX, afterSEBase - off);
            randomButton.m_264152_(startX + 116, afterSEBase - off);
            randomButton.m_93666_(Component.m_237115_(ChaosHandler.isRandomMode(held())
                    ? "screen.prinegorerouse.chaos.random.on" : "screen.prinegorerouse.chaos.random.off"));
            graphics.m_280430_(this.f_96547_,
                    Component.m_237115_("screen.prinegorerouse.chaos.sa_title"),
                    startX, saStartY - 12 - off, 0xFFE0A0);
            ResourceLocation current = currentSA();
            for (int i = 0; i < saKeys.size(); i++) {
                ResourceLocation key = saKeys.get(i);
                boolean disabled = ChaosHandler.isSaDisabled(held(), key);
                boolean equipped = current != null && current.equals(key);
                // If no translation exists, the lookup returns the key itself; that case falls
                // back to the raw id.
                Component label = Component.m_237115_("slash_art." + key.m_135827_() + "." + key.m_135815_());
                if (label.getString().equals("slash_art." + key.m_135827_() + "." + key.m_135815_())) {
                    label = Component.m_237113_(key.toString());
                }
                if (disabled) label = label.m_6881_().m_130940_(ChatFormatting.STRIKETHROUGH);
                int color = disabled ? 0x808080 : (equipped ? 0x70FF70 : 0xCCCCCC);
                graphics.m_280430_(this.f_96547_, label, startX, saStartY + i * 16 + 4 - off, color);
                Button equip = saButtons.get(i);
                equip.m_264152_(startX + ROW_WIDTH - 60, saStartY + i * 16 + 2 - off);
                // A disabled slash art cannot be equipped.
                equip.f_93623_ = !disabled;
                Button toggle = saToggleButtons.get(i);
                toggle.m_264152_(startX + ROW_WIDTH - 120, saStartY + i * 16 + 2 - off);
                toggle.m_93666_(Component.m_237115_(disabled ? "screen.prinegorerouse.chaos.sa_enable"
                        : "screen.prinegorerouse.chaos.sa_disable"));
                // The equipped slash art cannot be disabled; its toggle is only active once it is
                // already disabled or another one is equipped.
                toggle.f_93623_ = disabled || !equipped;
            }
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Ends the clip so the scrollbar below is drawn outside it.
        graphics.m_280618_();

        if (maxScroll > 0) {
            int trackTop = CONTENT_TOP;
            int trackBottom = this.f_96544_ - CONTENT_BOTTOM_PAD;
            int trackH = trackBottom - trackTop;
            int x = this.f_96543_ - 8;
            graphics.m_280509_(x, trackTop, x + 4, trackBottom, 0x40FFFFFF);
            // Thumb height is the visible share of the content, at least 16. Example: track 184
            // and maxScroll 70 give 184 * 184 / 254 = 133; at offset 35 the thumb top is 46 + 35 /
            // 70 * 51 = 71.
            int thumbH = Math.max(16, (int) ((double) trackH * trackH / (trackH + maxScroll)));
            int thumbTop = trackTop + (int) (scrollOffset / maxScroll * (trackH - thumbH));
            graphics.m_280509_(x, thumbTop, x + 4, thumbTop + thumbH, 0xC0FFFFFF);
        }
    }

    /**
     * Slash-art key of the held blade, or null when the stack has no blade state.
     */
    private ResourceLocation currentSA() {
        return held().getCapability(ItemSlashBlade.BLADESTATE)
                .map(bladeState -> bladeState.getSlashArtsKey())
                .orElse(null);
    }

    private static String modeLabel(AquaSEMode mode) {
        return switch (mode) {
            case PER_SECOND -> "/s";
            case PER_HITS -> "/hits";
            case PER_SA -> "/SA";
            // Any other mode is shown as a one-time cost.
            default -> "x1";
        };
    }

    private static Component displayName(ResourceLocation se, boolean active) {
        Component desc = SpecialEffect.getDescription(se);
        if (active) return desc;
        // Inactive effects lose their formatting codes (a section sign plus the next character)
        // and are drawn gray; active ones keep their own styling.
        return Component.m_237113_(desc.getString().replaceAll("(?i)§.", ""))
                .m_130940_(ChatFormatting.GRAY);
    }
}
