// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (plain: entities, time, data storage, particles recorded).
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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerLevel extends Level {
    /** stand-in only: one sendParticles call */
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    private static final int MAX_RECORDED = 4096;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<SentParticles> sentParticles = new ArrayList<>();

    /** stand-in only */
    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public RegistryAccess m_9598_() { return server.m_206579_(); }
    @Override public RecipeManager m_7465_() { return server.m_129894_(); }
    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }
    /** setDayTime */
    public void m_8615_(long time) { this.dayTime = time; }
    /** stand-in only */
    public void setGameTime(long time) { this.gameTime = time; }

    /** players */
    @Override public List<ServerPlayer> m_6907_() {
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

    /** sendParticles: recorded, and shown by a running client as its level would on the packet; returns the players in the level */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (sentParticles.size() >= MAX_RECORDED) sentParticles.remove(0);
        sentParticles.add(new SentParticles(type, x, y, z, count, dx, dy, dz, speed));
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

    /** stand-in only: the sendParticles calls so far (latest last, up to 4096) */
    public List<SentParticles> getSentParticles() { return sentParticles; }

    /** stand-in only: one level tick (LevelTickEvent START, time, entities, LevelTickEvent END) */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
        gameTime++;
        dayTime++;
        tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
    }
}
