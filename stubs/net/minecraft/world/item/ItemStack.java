// Stand-in for Minecraft's net.minecraft.world.item.ItemStack with Forge's stack capabilities (plain, for the mod's build and runs).
package net.minecraft.world.item;

import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

public final class ItemStack implements ICapabilityProvider {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private static final String CAPS = "ForgeCaps";

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;
    private ICapabilityProvider caps;
    private boolean capsInit, syncing;

    public ItemStack(@Nullable ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    /** getItem (AIR when empty) */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    /** is(Item) */
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    /** getCount / setCount / grow / shrink / getMaxStackSize */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void m_41769_(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }
    public int m_41741_() { return m_41720_().getMaxStackSize(this); }

    /** writes the capability state into the tag under "ForgeCaps" (done on every tag access) */
    private void syncCaps() {
        if (caps instanceof INBTSerializable<?> s && !syncing) {
            syncing = true;
            try {
                if (tag == null) tag = new CompoundTag();
                tag.m_128365_(CAPS, s.serializeNBT());
            } finally { syncing = false; }
        }
    }
    /** getTag */
    @Nullable public CompoundTag m_41783_() { syncCaps(); return tag; }
    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (this == f_41583_) return new CompoundTag();
        if (tag == null) tag = new CompoundTag();
        syncCaps();
        return tag;
    }
    /** setTag: capabilities are rebuilt from the new tag's "ForgeCaps" */
    public void m_41751_(@Nullable CompoundTag t) {
        if (this == f_41583_) return;
        tag = t;
        // Forge keeps the stack's capability provider across a new tag; here it is dropped and
        // rebuilt lazily from the new tag's ForgeCaps.
        caps = null;
        capsInit = false;
    }

    /** Forge: provider from item.initCapabilities(stack, saved ForgeCaps), made once, restored from ForgeCaps */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ICapabilityProvider caps() {
        if (!capsInit && !m_41619_()) {
            capsInit = true;
            syncing = true;
            try {
                CompoundTag saved = tag != null && tag.m_128425_(CAPS, Tag.TAG_COMPOUND) ? tag.m_128469_(CAPS) : null;
                caps = item.initCapabilities(this, saved);
                if (saved != null && caps instanceof INBTSerializable s) s.deserializeNBT(saved);
            } finally { syncing = false; }
        }
        return caps;
    }
    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return caps() == null ? LazyOptional.empty() : caps.getCapability(cap, side);
    }

    /** copy: same item, count and tag (a copy) */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        CompoundTag t = m_41783_();
        if (t != null) s.tag = t.m_6426_();
        return s;
    }

    /** isSameItemSameTags: same item and equal tags (capability state included) */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        a.caps();
        b.caps();
        CompoundTag ta = a.m_41783_(), tb = b.m_41783_();
        // A null tag and an empty tag count as equal here; the game's Objects.equals check tells
        // them apart.
        return (ta == null || ta.m_128456_()) ? (tb == null || tb.m_128456_()) : ta.equals(tb);
    }

    /** getDamageValue / setDamageValue */
    public int m_41773_() { return m_41619_() ? 0 : item.getDamage(this); }
    public void m_41721_(int d) { if (!m_41619_()) item.setDamage(this, d); }
    /** hurtAndBreak: adds damage (not on the client, not for creative players); at max damage calls onBroken and shrinks */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (m_41619_() || !item.isDamageable(this) || entity.m_9236_().m_5776_()) return;
        if (entity instanceof Player p && p.m_150110_().f_35937_) return;
        amount = item.damageItem(this, amount, entity, onBroken);
        if (amount <= 0) return;
        // The game's hurt step lets Unbreaking cancel damage points; here every point lands, so 5
        // damage plus 3 on an item with a maximum of 8 breaks it at once.
        int d = m_41773_() + amount;
        m_41721_(d);
        if (d >= item.getMaxDamage(this)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    /** getHoverName */
    public Component m_41786_() { return m_41720_().m_7626_(this); }
    /** Forge IForgeItemStack.getEnchantmentLevel */
    public int getEnchantmentLevel(Enchantment e) { return m_41619_() ? 0 : item.getEnchantmentLevel(this, e); }
    /** inventoryTick */
    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        if (!m_41619_()) item.m_6883_(this, level, entity, slot, selected);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
