// Stand-in only (no Minecraft counterpart): the integrated connection's entity sync. Makes client copies of server entities in the ClientLevel
// and keeps them in step with their server twins each client tick.
package net.minecraft.client.multiplayer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ClientMirror {
    private static final Map<Entity, Entity> COPIES = new LinkedHashMap<>(); // server entity -> client copy

    /** Client copy of a server entity added to the client's level; null when no client runs, or for players and other levels. */
    @Nullable
    public static synchronized Entity spawn(Entity serverEntity) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null || serverEntity instanceof Player || serverEntity.m_213877_()
                || serverEntity.m_9236_() != level.serverTwin() || COPIES.containsKey(serverEntity)) return null;
        Entity copy = serverEntity.m_6095_().m_20615_(level);
        if (copy == null) return null;
        copy.m_20234_(serverEntity.m_19879_());
        copy.m_20084_(serverEntity.m_20148_());
        copyState(serverEntity, copy);
        copy.f_19854_ = copy.m_20185_();
        copy.f_19855_ = copy.m_20186_();
        copy.f_19856_ = copy.m_20189_();
        copy.f_19859_ = copy.m_146908_();
        copy.f_19860_ = copy.m_146909_();
        COPIES.put(serverEntity, copy);
        level.m_104627_(copy.m_19879_(), copy);
        return copy;
    }

    /** Each client tick: copies follow their twins; copies of removed twins are removed. */
    public static synchronized void sync() {
        for (Iterator<Map.Entry<Entity, Entity>> it = COPIES.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Entity, Entity> e = it.next();
            Entity server = e.getKey(), copy = e.getValue();
            if (server.m_213877_()) {
                copy.m_142687_(server.m_146911_() != null ? server.m_146911_() : Entity.RemovalReason.DISCARDED);
                it.remove();
            } else if (copy.m_213877_()) {
                it.remove();
            } else {
                copyState(server, copy);
            }
        }
    }

    /** The client copy of a server entity, or null. */
    @Nullable
    public static synchronized Entity copyOf(Entity serverEntity) { return COPIES.get(serverEntity); }

    public static synchronized void clear() { COPIES.clear(); }

    /** What a server level's particle packet does on the client: spawns it in the ClientLevel mirroring that level, if any. */
    public static void addParticle(Level serverLevel, ParticleOptions type, boolean force, double x, double y, double z,
                                   double xs, double ys, double zs) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null && level.serverTwin() == serverLevel) level.m_6493_(type, force, x, y, z, xs, ys, zs);
    }

    /** What the server sends about an entity: position, rotation, motion, synched data, fire; for players also experience. */
    public static void copyState(Entity from, Entity to) {
        to.m_6034_(from.m_20185_(), from.m_20186_(), from.m_20189_());
        to.m_146922_(from.m_146908_());
        to.m_146926_(from.m_146909_());
        to.m_20256_(from.m_20184_());
        to.m_7311_(from.m_20094_());
        to.m_20088_().copyFrom(from.m_20088_());
        if (from instanceof Player f && to instanceof Player t) {
            t.f_36078_ = f.f_36078_;
            t.f_36079_ = f.f_36079_;
            t.f_36080_ = f.f_36080_;
        }
    }
}
