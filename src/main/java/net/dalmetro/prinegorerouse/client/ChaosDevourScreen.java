/*
 * Builds a scrollable list of buttons, one row for each other slash blade in the player's
 * inventory, but only while held() returns a Chaos blade. Plain rows send a ChaosDevourPacket for
 * their slot. Rows for blades carrying Empty become EmptyTrapButtons: they count clicks in
 * emptyClicks, and on the fifth click they send an EmptyTrapPacket, set ClientAquaState's ban flag
 * and call m_91152_(null). m_7856_ lays out the rows and records a hash from signature(). m_86600_
 * recomputes that hash and calls m_232761_ whenever it differs. Rendering re-places every button
 * from its list index and scrollOffset, so slots and buttons must stay in step.
 */
package net.dalmetro.prinegorerouse.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.ChaosDevourPacket;
import net.dalmetro.prinegorerouse.specialeffect.ChaosHandler;
import net.dalmetro.prinegorerouse.specialeffect.EmptyTrapPacket;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

/**
 * Chaos 吞噬界面。
 *
 * <p>按钮排列：
 * <ul>
 *   <li>普通拔刀剑：每把一个按钮，点击向服务端发送吞噬请求；已被吞噬的刀对应按钮不可点击。</li>
 *   <li>带 Empty 的刀：陷阱按钮，点到第 5 下时通知服务端、本地标记 Empty 已禁用并关闭本屏；
 *     已禁用时不再显示。</li>
 * </ul>
 */
public class ChaosDevourScreen extends Screen {

    /** 可点击项（吞噬按钮 + Empty 骗局）与当前绑定的背包槽位，按行顺序一一对应。 */
    private final List<Integer> slots = new ArrayList<>();
    /**
     * Kept parallel to slots. Index i is drawn at row i, because render moves each button to that
     * row every frame.
     */
    private final List<Button> buttons = new ArrayList<>();
    /** Empty 陷阱按钮各槽位已被点击的次数（决定提示文字颜色）。 */
    private final Map<Integer, Integer> emptyClicks = new HashMap<>();

    /**
     * Number of clicks on one trap that triggers the ban. emptyColor already reaches full red at 4
     * clicks, one click earlier.
     */
    private static final int EMPTY_MAX = 5;
    private static final int ROW_WIDTH = 240;
    private static final int ROW_HEIGHT = 20;
    /**
     * Rows start this far down, below the title, aqua and stage lines, which are drawn at 16, 30
     * and 42.
     */
    private static final int CONTENT_TOP = 58;
    private static final int BOTTOM_PAD = 12;

    /**
     * How far the rows are shifted up, clamped to 0..maxScroll. It is a double, so fractional
     * wheel amounts times 18 still accumulate.
     */
    private double scrollOffset = 0;
    private int maxScroll = 0;
    /**
     * Integer.MIN_VALUE is also what signature() returns when no Chaos blade is held, so a build
     * without a blade matches the next tick's value and is not redone every tick.
     */
    private int builtSignature = Integer.MIN_VALUE;

    public ChaosDevourScreen() {
        super(Component.m_237115_("screen.prinegorerouse.chaos.devour_title"));
    }

    /**
     * Falls back to ItemStack.f_41583_ when f_96541_ or its f_91074_ is null, so callers never get
     * null.
     */
    private ItemStack held() {
        return f_96541_ != null && f_96541_.f_91074_ != null
                ? f_96541_.f_91074_.m_21205_() : ItemStack.f_41583_;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Both lists are cleared but emptyClicks is not, so trap click counts survive rebuilds of
        // the same screen object.
        slots.clear();
        buttons.clear();

        ItemStack chaos = held();
        if (!NRSpecialEffect.isChaosBlade(chaos)) {
            builtSignature = Integer.MIN_VALUE;
            return;
        }

        Inventory inv = f_96541_.f_91074_.m_150109_();
        // These x and y values are only initial positions, because render overwrites every
        // button's position each frame.
        int startX = this.f_96543_ / 2 - ROW_WIDTH / 2;
        int y = CONTENT_TOP;

        for (int slot = 0; slot < inv.m_6643_(); slot++) {
            ItemStack stack = inv.m_8020_(slot);
            // Empty stacks and non-ItemSlashBlade items never get a row. signature() applies the
            // same two filters plus the Chaos check, so it hashes the same candidate blades.
            if (stack.m_41619_() || !(stack.m_41720_() instanceof ItemSlashBlade)) {
                continue;
            }
            if (NRSpecialEffect.isChaosBlade(stack)) {
                continue; // 不能吞自己
            }
            if (NRSpecialEffect.carriesSE(stack, NrSpecialEffectsRegistry.Empty.getId())) {
                // Empty 若已破戒则不再暴露按钮。
                if (ClientAquaState.isEmptyBanned()) {
                    continue;
                }
                // A trap row still takes a slots entry and a row height, so the rows after it
                // shift down like any other.
                slots.add(slot);
                EmptyTrapButton trap = new EmptyTrapButton(slot, startX, y, Component.m_237113_(""));
                buttons.add(trap);
                m_142416_(trap);
                y += ROW_HEIGHT;
                continue;
            }

            slots.add(slot);
            boolean devoured = ChaosHandler.isDevoured(chaos, stack);
            // A copy is needed because the loop variable changes, and the lambda may only capture
            // an effectively final value.
            final int captured = slot;
            Button button = Button.m_253074_(
                            stack.m_41786_(),
                            b -> NetworkPacketHandler.INSTANCE.sendToServer(new ChaosDevourPacket(captured)))
                    .m_252987_(startX, y, ROW_WIDTH, ROW_HEIGHT - 2)
                    .m_253136_();
            // Devoured blades still get a row; only f_93623_ is cleared from
            // ChaosHandler.isDevoured.
            button.f_93623_ = !devoured;
            buttons.add(button);
            m_142416_(button);
            y += ROW_HEIGHT;
        }

        int contentBottom = CONTENT_TOP + slots.size() * ROW_HEIGHT;
        // Example: with 10 rows and f_96544_ of 240, contentBottom is 58 + 200 = 258 and the
        // visible limit is 228, so maxScroll is 30. With 8 rows, contentBottom is 218 and
        // maxScroll is 0.
        maxScroll = Math.max(0, contentBottom - (this.f_96544_ - BOTTOM_PAD));
        // Keeps the offset from before a rebuild, but pulled into the new range, so a shorter list
        // cannot leave rows scrolled past the end.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        builtSignature = signature();
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Any change to the hashed inventory data, or picking up or dropping the Chaos blade,
        // makes the values differ and triggers m_232761_.
        if (signature() != builtSignature) {
            m_232761_();
        }
    }

    private int signature() {
        ItemStack chaos = held();
        if (!NRSpecialEffect.isChaosBlade(chaos)) {
            return Integer.MIN_VALUE;
        }
        // Starts from the held blade's registry id and its devoured count, then mixes in slot, id
        // and m_41613_ for each candidate blade in slot order. Integer overflow simply wraps,
        // which does not matter for an equality check.
        int h = BuiltInRegistries.f_257033_.m_7447_(chaos.m_41720_());
        h = 31 * h + ChaosHandler.devouredCount(chaos);
        Inventory inv = f_96541_.f_91074_.m_150109_();
        for (int slot = 0; slot < inv.m_6643_(); slot++) {
            ItemStack stack = inv.m_8020_(slot);
            if (stack.m_41619_() || !(stack.m_41720_() instanceof ItemSlashBlade)) {
                continue;
            }
            if (NRSpecialEffect.isChaosBlade(stack)) {
                continue;
            }
            h = 31 * h + slot;
            h = 31 * h + BuiltInRegistries.f_257033_.m_7447_(stack.m_41720_());
            h = 31 * h + stack.m_41613_();
        }
        return h;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double amount) {
        if (maxScroll > 0) {
            // Each unit of amount moves 18. For example, an offset of 10 with amount 1 gives
            // max(0, -8) = 0. A list that fits (maxScroll 0) passes the event to super instead.
            scrollOffset = Math.max(0, Math.min(scrollOffset - amount * 18, maxScroll));
            return true;
        }
        return super.m_6050_(mouseX, mouseY, amount);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Rows scrolled under the header or the bottom padding are clipped, so clicks there reach
        // none of them.
        if (mouseY < CONTENT_TOP - 2 || mouseY >= this.f_96544_ - BOTTOM_PAD) {
            return false;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xA0000000);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16, 0xFFFFFF);

        ItemStack chaos = held();
        // Without a Chaos blade, only the title and a notice are drawn, and super still runs for
        // whatever widgets are registered.
        if (!NRSpecialEffect.isChaosBlade(chaos)) {
            graphics.m_280653_(this.f_96547_,
                    Component.m_237115_("screen.prinegorerouse.chaos.need_blade"),
                    this.f_96543_ / 2, this.f_96544_ / 2, 0xFF8080);
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
            return;
        }

        // The stored devoured aqua is doubled as a long before display, so a stored 150 shows as
        // 300.
        long shown = ChaosHandler.devouredAqua(chaos) * 2L;
        int stage = ChaosHandler.stage(chaos);
        graphics.m_280653_(this.f_96547_,
                Component.m_237110_("screen.prinegorerouse.chaos.aqua", shown),
                this.f_96543_ / 2, 30, 0x80FFFF);
        graphics.m_280653_(this.f_96547_,
                Component.m_237110_("screen.prinegorerouse.chaos.stage", stage,
                        NRConfig.chaosMaxStage()),
                this.f_96543_ / 2, 42, 0xFFE0A0);

        if (slots.isEmpty()) {
            graphics.m_280653_(this.f_96547_,
                    Component.m_237115_("screen.prinegorerouse.chaos.devour_empty"),
                    this.f_96543_ / 2, this.f_96544_ / 2, 0xA0A0A0);
        }

        // The offset is truncated to whole units for button placement, while the thumb below uses
        // the unrounded value.
        int off = (int) scrollOffset;
        int startX = this.f_96543_ / 2 - ROW_WIDTH / 2;

        // m_280588_ takes the same band that m_6375_ accepts clicks in, and the rows are drawn by
        // super before m_280618_.
        graphics.m_280588_(0, CONTENT_TOP - 2, this.f_96543_, this.f_96544_ - BOTTOM_PAD);
        for (int i = 0; i < buttons.size(); i++) {
            Button b = buttons.get(i);
            // Row i goes to CONTENT_TOP + 20i - off. For example, row 3 with off 30 lands at 58 +
            // 60 - 30 = 88.
            b.m_264152_(startX, CONTENT_TOP + i * ROW_HEIGHT - off);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280618_();

        // The hint is drawn after m_280618_, at the mouse position, coloured from that slot's
        // click count.
        for (Button b : buttons) {
            if (b instanceof EmptyTrapButton trap && mouseOver(trap, mouseX, mouseY)) {
                int c = emptyClicks.getOrDefault(trap.slot, 0);
                Component hint = Component.m_237115_(
                        "screen.prinegorerouse.chaos.empty_hint")
                        .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(emptyColor(c))));
                graphics.m_280557_(this.f_96547_, hint, mouseX, mouseY);
            }
        }

        if (maxScroll > 0) {
            int trackTop = CONTENT_TOP;
            int trackBottom = this.f_96544_ - BOTTOM_PAD;
            int trackH = trackBottom - trackTop;
            int x = this.f_96543_ - 8;
            graphics.m_280509_(x, trackTop, x + 4, trackBottom, 0x40FFFFFF);
            // Thumb height is proportional to the visible fraction. With trackH 170 and maxScroll
            // 30 it is 170*170/200 = 144, and never less than 16.
            int thumbH = Math.max(16, (int) ((double) trackH * trackH / (trackH + maxScroll)));
            // Division by maxScroll is only reached when it is positive. At full scroll (30 of 30)
            // the thumb top is 58 + (170 - 144) = 84.
            int thumbTop = trackTop + (int) ((scrollOffset / maxScroll) * (trackH - thumbH));
            graphics.m_280509_(x, thumbTop, x + 4, thumbTop + thumbH, 0xC0FFFFFF);
        }
    }

    /**
     * Stores its inventory slot, so the click handler and the hover hint use the same emptyClicks
     * key. Its label is empty; the hint text appears only on hover.
     */
    private final class EmptyTrapButton extends Button {
        final int slot;

        EmptyTrapButton(int slot, int x, int y, Component msg) {
            super(x, y, ROW_WIDTH, ROW_HEIGHT - 2, msg, b -> onEmptyClick(slot), f_252438_);
            this.slot = slot;
        }
    }

    private void onEmptyClick(int slot) {
        // merge starts a slot at 1 and adds 1 per click, so the fifth click returns 5. Counts are
        // keyed by slot number, not by the item.
        int c = emptyClicks.merge(slot, 1, Integer::sum);
        if (c >= EMPTY_MAX) {
            // 达到上限：通知服务端，并在本地标记 Empty 已禁用。
            NetworkPacketHandler.INSTANCE.sendToServer(new EmptyTrapPacket(slot));
            ClientAquaState.markEmptyBanned();
            // 关闭界面。
            if (f_96541_ != null) {
                f_96541_.m_91152_(null);
            }
        }
    }

    /**
     * Bounds are half-open, so a point on the right or bottom edge is outside. Positions are the
     * ones set by this frame's layout.
     */
    private static boolean mouseOver(Button b, int mx, int my) {
        return mx >= b.m_252754_() && mx < b.m_252754_() + b.m_5711_()
                && my >= b.m_252907_() && my < b.m_252907_() + b.m_93694_();
    }

    /** 点击越多颜色越红：从白色渐变到纯红。 */
    private static int emptyColor(int clicks) {
        // Example: 0 clicks gives t = 0 and channel 255, so 0xFFFFFFFF. 2 clicks give t = 0.5 and
        // channel 128, so 0xFFFF8080. 4 or more clicks give channel 0, so 0xFFFF0000.
        double t = Math.min(1.0, clicks / 4.0);
        int channel = (int) Math.round(255 * (1.0 - t));
        return 0xFFFF0000 | (channel << 8) | channel;
    }
}
