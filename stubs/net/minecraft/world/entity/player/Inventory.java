// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (36 main, 4 armour, 1 offhand slot; selected hotbar slot).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = slots(36);
    public final List<ItemStack> f_35975_ = slots(4);
    public final List<ItemStack> f_35976_ = slots(1);
    private final List<List<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_; // selected
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    private static List<ItemStack> slots(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.f_41583_);
        return Arrays.asList(a);
    }

    public static boolean m_36045_(int slot) { return slot >= 0 && slot < 9; } // isHotbarSlot
    public ItemStack m_36056_() { return m_36045_(f_35977_) ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }
    public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }

    public ItemStack m_8020_(int slot) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.f_41583_;
    }

    public void m_6836_(int slot, ItemStack stack) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) { list.set(slot, stack); return; }
            slot -= list.size();
        }
    }

    // tick: every stack's inventoryTick (selected = slot index equals the selected hotbar slot)
    public void m_36068_() {
        for (List<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++)
                if (!list.get(i).m_41619_()) list.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, f_35977_ == i);
    }

    public int m_36030_() { // getFreeSlot
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    // add: tops up matching stacks (selected, offhand, then main), then fills free main slots; shrinks the stack; true if all fitted
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        topUp(f_35974_, f_35977_, stack);
        topUp(f_35976_, 0, stack);
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) topUp(f_35974_, i, stack);
        while (!stack.m_41619_()) {
            int free = m_36030_();
            if (free < 0) break;
            int n = Math.min(stack.m_41613_(), stack.m_41741_());
            ItemStack put = stack.m_41777_();
            put.m_41764_(n);
            f_35974_.set(free, put);
            stack.m_41774_(n);
        }
        // Creative (instabuild) players get no special case here; Minecraft's add empties the
        // stack and returns true for them even when nothing fits.
        return stack.m_41619_();
    }

    private static void topUp(List<ItemStack> list, int i, ItemStack stack) {
        if (i < 0 || i >= list.size() || stack.m_41619_()) return;
        ItemStack have = list.get(i);
        if (have.m_41619_() || !ItemStack.m_150942_(have, stack)) return;
        int room = have.m_41741_() - have.m_41613_();
        int n = Math.min(room, stack.m_41613_());
        if (n <= 0) return;
        have.m_41769_(n);
        stack.m_41774_(n);
    }

    public void m_36006_(Inventory other) { // replaceWith
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, other.m_8020_(i));
        this.f_35977_ = other.f_35977_;
    }
}
