// Stand-in for Minecraft's net.minecraft.world.level.Level (plain: holds entities, time and a random source; no blocks, no physics).
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected long gameTime; // stand-in only
    protected long dayTime; // stand-in only
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private DamageSources damageSources;

    protected Level(boolean isClientSide) { this.f_46443_ = isClientSide; }

    /** isClientSide */
    public boolean m_5776_() { return f_46443_; }
    /** registryAccess */
    public abstract RegistryAccess m_9598_();
    /** damageSources */
    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(m_9598_());
        return damageSources;
    }

    // ---- time
    /** getGameTime */
    public long m_46467_() { return gameTime; }
    /** getDayTime */
    public long m_46468_() { return dayTime; }
    /** getTimeOfDay(partial): fraction of the day, 0 at noon (day time 6000), plain linear */
    public float m_46942_(float partialTick) {
        double f = (m_46468_() % 24000L) / 24000.0 - 0.25;
        if (f < 0) f += 1.0;
        return (float) f;
    }
    /** getMoonPhase: 0..7, one phase per day */
    public int m_46941_() { return (int) Math.floorMod(m_46468_() / 24000L, 8L); }

    /** getBlockState: no blocks are stood in, all is air */
    public BlockState m_8055_(BlockPos pos) { return Blocks.f_50016_.m_49966_(); }

    // ---- entities
    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.containsKey(entity.m_19879_())) return false;
        if (entity.m_9236_() != this) entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** stand-in only: takes the entity out at once, posting EntityLeaveLevelEvent */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity.m_19879_()) != null) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    /** getEntity(id) */
    @Nullable public Entity m_6815_(int id) { return entities.get(id); }

    /** stand-in only: every entity in the level, in adding order */
    public List<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }

    /** getEntitiesOfClass(class, box, filter) */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box)) {
                T t = type.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }
    /** getEntitiesOfClass(class, box) */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    /** getEntities(except, box, filter) */
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    /** stand-in only: ticks every entity once (players inside PlayerTickEvent START/END), then drops removed ones */
    public void tickEntities() {
        for (Entity e : getAllEntities()) {
            if (e.m_213877_() || e.m_9236_() != this) continue;
            if (e instanceof Player p) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                e.levelTick();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            } else {
                e.levelTick();
            }
        }
        for (Entity e : getAllEntities()) if (e.m_213877_() || e.m_9236_() != this) removeEntity(e);
    }

    // ---- effects: sounds do nothing; particles only on the client level
    /** playSound(player, x, y, z, sound, source, volume, pitch) */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
