/*
 * Sends one entity's ring stack count and cap as three ints and, on receipt, passes them to
 * PorgatoryRingState.update inside enqueued work. The values are read back in the order they are
 * written: entityId, stacks, then maxStacks.
 */
package net.dalmetro.prinegorerouse.specialeffect;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.dalmetro.prinegorerouse.client.PorgatoryRingState;

/**
 * 炼狱光环层数同步包：携带 (目标实体 id, 层数, 封顶)，收到后交给 {@link PorgatoryRingState} 更新。
 */
public class PorgatoryRingPacket {
    private final int entityId;
    private final int stacks;
    private final int maxStacks;

    public PorgatoryRingPacket(int entityId, int stacks, int maxStacks) {
        this.entityId = entityId;
        this.stacks = stacks;
        this.maxStacks = maxStacks;
    }

    public PorgatoryRingPacket(FriendlyByteBuf buffer) {
        // Reads must mirror the order in toBytes exactly; swapping two reads would mix up the
        // stack count and the cap.
        this.entityId = buffer.m_130242_();
        this.stacks = buffer.m_130242_();
        this.maxStacks = buffer.m_130242_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130130_(stacks);
        buf.m_130130_(maxStacks);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            PorgatoryRingState.update(entityId, stacks, maxStacks);
        });
        ctx.get().setPacketHandled(true);
    }
}
