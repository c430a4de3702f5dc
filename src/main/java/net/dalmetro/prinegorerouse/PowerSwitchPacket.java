/*
 * Handles a client request that toggles the powered state of the blade held by the sending player
 * on the server. The packet carries one string, decoded by one constructor and encoded by toBytes.
 * handle queues its work onto the server thread. It requires the held stack to expose the
 * blade-state capability and an energy capability that is an FEBladeStorage. Powering on first
 * tries to pay getPowerupExtract() in FE, then the same amount in aqua time, and on success plays
 * particles and a sound. Powering off, or failing to pay, clears the flag and plays a different
 * sound.
 */
package net.dalmetro.prinegorerouse;

import java.util.function.Supplier;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.network.NetworkEvent;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.energy.FEBladeStorage;

public class PowerSwitchPacket{
    /**
     * String payload; the buffer constructor passes Short.MAX_VALUE as the length argument when
     * reading it.
     */
    private final String message;

    public PowerSwitchPacket(FriendlyByteBuf buffer) {
        this.message = buffer.m_130136_(Short.MAX_VALUE);
    }

    public PowerSwitchPacket(String message) {
        this.message = message;
    }

    /**
     * Must write exactly what the buffer constructor reads, in the same order, or decoding on the
     * other side falls out of step.
     */
    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(message);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Forge runs this lambda later on the main server thread, so capability and level access
        // happen there and not on the network thread.
        ctx.get().enqueueWork(() -> {
            // 获取玩家
            ServerPlayer player = ctx.get().getSender();
            if (player.m_5833_()) return;

            // 主手必须是拔刀剑
            ItemStack mainHandItem = player.m_21205_();
            if (!mainHandItem.getCapability(
                    ItemSlashBlade.BLADESTATE).isPresent()) return;
            mainHandItem.getCapability(ForgeCapabilities.ENERGY).ifPresent((IEnergyStorage cap)->{
                if (cap instanceof FEBladeStorage bladeFE){
                    if (!bladeFE.isPowered()){
                        // 先尝试直接扣FE
                        int feCost = bladeFE.getPowerupExtract();
                        boolean paid = false;
                        // A simulated extraction comes first so FE is only taken when the whole
                        // cost is available. For example, with a cost of 1000 and 600 stored, the
                        // simulation returns 600, nothing is drained, and payment falls through to
                        // aqua time.
                        if (bladeFE.extractEnergy(feCost, true) == feCost) {
                            bladeFE.extractEnergy(feCost, false);
                            paid = true;
                        } else if (AquaTimeData.get(player) >= feCost) {
                            // fall back：FE不足时扣时间素
                            AquaTimeData.add(player, -feCost);
                            paid = true;
                        }
                        if (paid) {
                            bladeFE.setPowered(true);
                            ServerLevel serverLevel = player.m_284548_();
                            RandomSource random = serverLevel.f_46441_;

                            // 粒子：在玩家身体中部附近的单位球内随机取点
                            for(int i = 0; i < 32; ++i) {
                                double xDist = random.m_188501_() * 2.0F - 1.0F;
                                double yDist = random.m_188501_() * 2.0F - 1.0F;
                                double zDist = random.m_188501_() * 2.0F - 1.0F;
                                if (!(xDist * xDist + yDist * yDist + zDist * zDist > 1.0D)) {
                                    // Offsets are quartered before being passed to the player
                                    // position helpers, which keeps the burst tight around the
                                    // player.
                                    double x = player.m_20165_(xDist / 4.0D);
                                    double y = player.m_20227_(0.5D + yDist / 4.0D);
                                    double z = player.m_20246_(zDist / 4.0D);
                                    serverLevel.m_8767_(ParticleTypes.f_123760_, x, y, z, 0, xDist, yDist + 0.2D, zDist, 1.0D);
                                }
                            }
                            player.m_6330_(SoundEvents.f_12521_, SoundSource.PLAYERS, 2.5F, 1.0F);
                        } else {
                            // Neither FE nor aqua time covered the cost, so the blade is forced
                            // off and the failure sound plays.
                            bladeFE.setPowered(false);
                            player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    }else{
                        // Switching off refunds nothing; the cost is charged again on the next
                        // power-up.
                        bladeFE.setPowered(false);
                        player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                }
            });
        });
        // Called outside the queued lambda, so the packet is marked handled at once rather than
        // after the work runs.
        ctx.get().setPacketHandled(true);
    }


}
