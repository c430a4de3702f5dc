// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (factory, category and size; plain, for the mod's build and runs).
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = vanilla("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final boolean fireImmune;
    private final String id;
    @Nullable private final BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune, String id,
                      @Nullable BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.id = id;
        this.clientFactory = clientFactory;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> b) {
        EntityType<T> type = b.m_20712_(name);
        BuiltInRegistries.byKey(Registries.f_256939_).register(ResourceKey.m_135785_(Registries.f_256939_, new ResourceLocation("minecraft", name)), type);
        return type;
    }

    public static void bootstrap() {} // stand-in only: loading this class registers the vanilla types

    @Nullable public static ResourceLocation m_20613_(EntityType<?> type) { return BuiltInRegistries.byKey(Registries.f_256939_).m_7981_(type); }

    @Nullable public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    @Nullable public T customClientSpawn(PlayMessages.SpawnEntity packet, Level level) {
        return clientFactory == null ? m_20615_(level) : clientFactory.apply(packet, level);
    }
    public MobCategory m_20674_() { return category; }
    public float m_20678_() { return width; }
    public float m_20679_() { return height; }
    public boolean m_20672_() { return fireImmune; }
    public String m_20675_() {
        ResourceLocation key = m_20613_(this);
        return key == null ? "entity." + id : "entity." + key.m_135827_() + "." + key.m_135815_();
    }
    @Override public String toString() { ResourceLocation key = m_20613_(this); return key == null ? id : key.toString(); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> { T m_20721_(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;
        private BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>((t, l) -> null, category); }
        public Builder<T> m_20699_(float w, float h) { width = w; height = h; return this; }
        public Builder<T> m_20719_() { fireImmune = true; return this; }
        public Builder<T> m_20698_() { return this; } // noSave
        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { return this; } // updateInterval
        public Builder<T> setTrackingRange(int range) { return this; }
        public Builder<T> setUpdateInterval(int interval) { return this; }
        public Builder<T> setShouldReceiveVelocityUpdates(boolean b) { return this; }
        public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> f) { clientFactory = f; return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, fireImmune, id, clientFactory); }
    }
}
