package net.dalmetro.prinegorerouse.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.entity.PartEntity;
import net.dalmetro.prinegorerouse.compat.MaidCompat;

/**
 * Black-hole layers, kept in each entity's persistent data under KEY; entities with layers are
 * watched so NRSEs/Eternity can show them.
 */
public final class BlackHoleUtil {
    private BlackHoleUtil() {}

    public static final String KEY = "prinegorerouse_blackhole";
    private static final double SEARCH_RANGE = 16.0;

    /** Entities that were given layers, by UUID; Eternity drops dead or empty entries. */
    public static final Map<UUID, WeakReference<Entity>> WATCHED = new HashMap<>();

    /**
     * The blade's lock-on target, else the user's last hurt mob within 32 blocks, else the nearest
     * enemy within 16 blocks; never the user or the user's pets. The state may be null.
     */
    public static LivingEntity selectTarget(LivingEntity user, ISlashBladeState state) {
        Entity locked = state == null ? null : mergeToMain(state.getTargetEntity(user.m_9236_()));
        if (isValid(locked, user)) return (LivingEntity) locked;
        Entity last = mergeToMain(user.m_21214_());
        if (isValid(last, user) && user.m_20280_(last) <= SEARCH_RANGE * SEARCH_RANGE * 4) return (LivingEntity) last;
        LivingEntity best = null;
        for (LivingEntity e : user.m_9236_().m_6443_(LivingEntity.class, user.m_20191_().m_82400_(SEARCH_RANGE),
                e -> e instanceof Enemy && isValid(e, user))) {
            if (best == null || user.m_20280_(e) < user.m_20280_(best)) best = e;
        }
        return best;
    }

    private static boolean isValid(Entity e, LivingEntity user) {
        return e instanceof LivingEntity && e != user && e.m_6084_() && !MaidCompat.isOwnedBy(e, user);
    }

    /** Adds n layers and starts watching the entity. */
    public static void addBlackHoleCount(LivingEntity entity, int n) {
        entity.getPersistentData().m_128405_(KEY, getBlackHoleCount(entity) + n);
        WATCHED.put(entity.m_20148_(), new WeakReference<>(entity));
    }

    /** A part of a multipart entity becomes its parent; anything else stays as it is. */
    public static Entity mergeToMain(Entity e) {
        if (e instanceof PartEntity<?> part && part.getParent() != null) return part.getParent();
        return e;
    }

    public static int getBlackHoleCount(Entity entity) {
        return entity.getPersistentData().m_128451_(KEY);
    }

    public static void resetBlackHoleCount(LivingEntity entity) {
        entity.getPersistentData().m_128473_(KEY);
    }

    public static void clear() {
        WATCHED.clear();
    }
}
