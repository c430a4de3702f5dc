// Stand-in for Minecraft's net.minecraft.world.item.ItemStack with Forge's stack capabilities (plain, for the mod's build and runs).
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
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

    /** of: reads {id, Count, tag} */
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(nbt.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack s = new ItemStack(item, nbt.m_128445_("Count"));
        if (nbt.m_128425_("tag", Tag.TAG_COMPOUND)) s.tag = nbt.m_128469_("tag").m_6426_();
        return s;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag nbt) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(m_41720_());
        nbt.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        nbt.m_128344_("Count", (byte) count);
        CompoundTag t = m_41783_();
        if (t != null) nbt.m_128365_("tag", t.m_6426_());
        return nbt;
    }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    /** getItem (AIR when empty) */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    /** is(Item) */
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    /** getCount / setCount / grow / shrink */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void m_41769_(int n) { m_41764_(count + n); }
    public void m_41774_(int n) { m_41769_(-n); }
    /** getMaxStackSize / isStackable */
    public int m_41741_() { return m_41720_().getMaxStackSize(this); }
    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); }

    // ---- tag, with the capability state written back under "ForgeCaps" ----
    private void syncCaps() {
        if (caps instanceof INBTSerializable<?> s && !syncing) {
            syncing = true;
            try {
                if (tag == null) tag = new CompoundTag();
                tag.m_128365_(CAPS, s.serializeNBT());
            } finally { syncing = false; }
        }
    }
    /** hasTag */
    public boolean m_41782_() { syncCaps(); return !m_41619_() && tag != null && !tag.m_128456_(); }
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
        caps = null;
        capsInit = false;
    }
    /** getTagElement */
    @Nullable public CompoundTag m_41737_(String key) { CompoundTag t = m_41783_(); return t != null && t.m_128425_(key, Tag.TAG_COMPOUND) ? t.m_128469_(key) : null; }
    /** getOrCreateTagElement */
    public CompoundTag m_41698_(String key) {
        CompoundTag t = m_41784_();
        if (!t.m_128425_(key, Tag.TAG_COMPOUND)) t.m_128365_(key, new CompoundTag());
        return t.m_128469_(key);
    }
    /** removeTagKey */
    public void m_41749_(String key) { if (tag != null) tag.m_128473_(key); }

    // ---- Forge capabilities ----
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
        ICapabilityProvider p = caps();
        return p == null ? LazyOptional.empty() : p.getCapability(cap, side);
    }

    /** copy: same item, count and tag (a copy) */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        CompoundTag t = m_41783_();
        if (t != null) s.tag = t.m_6426_();
        return s;
    }
    /** copyWithCount */
    public ItemStack m_255036_(int n) { ItemStack s = m_41777_(); if (!s.m_41619_()) s.m_41764_(n); return s; }

    /** isSameItem */
    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()); }
    /** isSameItemSameTags: same item and equal tags (capability state included) */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        a.caps(); b.caps();
        CompoundTag ta = a.m_41783_(), tb = b.m_41783_();
        return (ta == null || ta.m_128456_()) ? (tb == null || tb.m_128456_()) : ta.equals(tb);
    }
    /** matches: same item, count and tags */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41619_() && b.m_41619_() || a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    // ---- damage ----
    /** isDamageableItem */
    public boolean m_41763_() { return !m_41619_() && item.isDamageable(this) && (tag == null || !tag.m_128471_("Unbreakable")); }
    /** isDamaged */
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }
    /** getDamageValue / setDamageValue / getMaxDamage */
    public int m_41773_() { return m_41619_() ? 0 : item.getDamage(this); }
    public void m_41721_(int d) { if (!m_41619_()) item.setDamage(this, d); }
    public int m_41776_() { return m_41619_() ? 0 : item.getMaxDamage(this); }
    /** hurtAndBreak: adds damage (not on the client, not for creative players); at max damage calls onBroken and shrinks */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().m_5776_() || !m_41763_()) return;
        if (entity instanceof Player p && p.m_150110_().f_35937_) return;
        amount = item.damageItem(this, amount, entity, onBroken);
        if (amount <= 0) return;
        int d = m_41773_() + amount;
        m_41721_(d);
        if (d >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // ---- names and tooltip ----
    /** getHoverName: the custom name (display.Name) or the item's name */
    public Component m_41786_() {
        CompoundTag d = m_41737_("display");
        if (d != null && d.m_128425_("Name", Tag.TAG_STRING)) {
            try {
                JsonObject o = JsonParser.parseString(d.m_128461_("Name")).getAsJsonObject();
                if (o.has("translate")) return Component.m_237115_(o.get("translate").getAsString());
                if (o.has("text")) return Component.m_237113_(o.get("text").getAsString());
            } catch (RuntimeException ignored) {
                // a malformed name falls back to the item's name
            }
        }
        return m_41720_().m_7626_(this);
    }
    /** setHoverName (null removes it) */
    public ItemStack m_41714_(@Nullable Component name) {
        if (name == null) {
            CompoundTag d = m_41737_("display");
            if (d != null) d.m_128473_("Name");
            return this;
        }
        JsonObject o = new JsonObject();
        if (name instanceof MutableComponent m && m.getKey() != null && m.getArgs().length == 0 && m.m_7360_().isEmpty()) o.addProperty("translate", m.getKey());
        else o.addProperty("text", name.getString());
        m_41698_("display").m_128359_("Name", o.toString());
        return this;
    }
    /** hasCustomHoverName */
    public boolean m_41788_() { CompoundTag d = m_41737_("display"); return d != null && d.m_128425_("Name", Tag.TAG_STRING); }
    /** getDescriptionId */
    public String m_41778_() { return m_41720_().m_5671_(this); }
    /** getRarity */
    public Rarity m_41791_() { return m_41720_().m_41460_(this); }
    /** getTooltipLines: the name, then the item's hover text */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_().m_6881_().m_130940_(m_41791_().f_43022_));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    // ---- enchantments ----
    /** getEnchantmentTags */
    public ListTag m_41785_() { CompoundTag t = m_41783_(); return t != null ? t.m_128437_("Enchantments", Tag.TAG_COMPOUND) : new ListTag(); }
    /** isEnchanted */
    public boolean m_41793_() { return !m_41785_().isEmpty(); }
    /** enchant */
    public void m_41663_(Enchantment e, int level) {
        CompoundTag t = m_41784_();
        if (!t.m_128425_("Enchantments", Tag.TAG_LIST)) t.m_128365_("Enchantments", new ListTag());
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(BuiltInRegistries.f_256876_.m_7981_(e)));
        entry.m_128376_("lvl", (short) level);
        t.m_128437_("Enchantments", Tag.TAG_COMPOUND).add(entry);
    }
    /** Forge IForgeItemStack.getEnchantmentLevel */
    public int getEnchantmentLevel(Enchantment e) { return m_41720_().getEnchantmentLevel(this, e); }

    /** inventoryTick */
    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        if (!m_41619_()) item.m_6883_(this, level, entity, slot, selected);
    }
    /** onCraftedBy */
    public void m_41678_(Level level, Player player, int amount) { if (!m_41619_()) item.m_7836_(this, level, player); }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
