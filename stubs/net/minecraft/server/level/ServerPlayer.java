// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (a player on the integrated server).
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    // restoreFrom: keeps UUID, abilities and PlayerPersisted data; on a non-death copy (keepAll) also inventory, health, food, experience
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        this.m_20084_(old.m_20148_());
        if (keepEverything) {
            this.f_36093_.m_36006_(old.f_36093_);
            this.m_21153_(old.m_21223_());
            this.f_36097_ = old.f_36097_;
            this.f_36078_ = old.f_36078_;
            this.f_36079_ = old.f_36079_;
            this.f_36080_ = old.f_36080_;
        }
        this.f_36077_ = old.f_36077_;
        if (old.getPersistentData().m_128441_("PlayerPersisted")) // Forge keeps this part of the persistent data
            this.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted").m_6426_());
    }
}
