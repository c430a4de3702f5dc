// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (plain: entities, time, data storage).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientMirror;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    /** stand-in only */
    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer m_7654_() { return server; }
    @Override public RegistryAccess m_9598_() { return server.m_206579_(); }
    public RecipeManager m_7465_() { return server.m_129894_(); }
    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }
    /** setDayTime */
    public void m_8615_(long time) { this.dayTime = time; }

    /** players */
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
        return out;
    }

    /** addFreshEntity; a running client gets its copy */
    @Override public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        if (!(entity instanceof ServerPlayer)) ClientMirror.spawn(entity);
        return true;
    }

    /** stand-in only: a joining or respawned player enters the level (no client copy: the client has its LocalPlayer) */
    public boolean addPlayer(ServerPlayer player) { return super.m_7967_(player); }

    /** sendParticles: shown by a running client as its level would on the packet; returns the players in the level */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        RandomSource r = f_46441_;
        if (count == 0) {
            ClientMirror.addParticle(this, type, false, x, y, z, dx * speed, dy * speed, dz * speed);
        } else {
            for (int i = 0; i < count; i++) {
                ClientMirror.addParticle(this, type, false, x + r.m_188583_() * dx, y + r.m_188583_() * dy, z + r.m_188583_() * dz,
                        r.m_188583_() * speed, r.m_188583_() * speed, r.m_188583_() * speed);
            }
        }
        return m_6907_().size();
    }

    /** stand-in only: one level tick (time, then entities) */
    public void tick() {
        gameTime++;
        dayTime++;
        tickEntities();
    }
}
