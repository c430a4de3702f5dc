// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity (a stack lying in the level; picked up by touching players).
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.m_32045_(stack);
    }

    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack stack) { this.item = stack; }
    public void m_32010_(int delay) { this.pickupDelay = delay; }
    /**
     * The thrower is discarded here; Minecraft stores it on the entity.
     */
    public void m_32052_(@Nullable UUID uuid) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // No motion, gravity or merging with nearby stacks happens here, unlike Minecraft.
        if (item.m_41619_()) { m_146870_(); return; }
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (!m_9236_().m_5776_() && ++age >= lifespan) m_146870_();
    }

    // playerTouch: EntityItemPickupEvent first (cancelled -> stays), then into the inventory
    public void m_6123_(Player player) {
        if (m_9236_().m_5776_() || pickupDelay > 0 || m_213877_()) return;
        if (MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) return;
        player.m_150109_().m_36054_(item);
        if (item.m_41619_()) m_146870_();
    }
}
