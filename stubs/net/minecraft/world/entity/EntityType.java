// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (factory and size; plain, for the mod's build and runs).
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
    private final float width, height;
    private final boolean fireImmune;
    private final String id;

    public EntityType(EntityFactory<T> factory, float width, float height, boolean fireImmune, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.id = id;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> b) {
        EntityType<T> type = b.m_20712_(name);
        BuiltInRegistries.byKey(Registries.f_256939_).register(ResourceKey.m_135785_(Registries.f_256939_, new ResourceLocation("minecraft", name)), type);
        return type;
    }

    public static void bootstrap() {} // stand-in only: loading this class registers the vanilla types

    @Nullable public static ResourceLocation m_20613_(EntityType<?> type) { return BuiltInRegistries.byKey(Registries.f_256939_).m_7981_(type); }

    @Nullable public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    public float m_20678_() { return width; }
    public float m_20679_() { return height; }
    public boolean m_20672_() { return fireImmune; }
    @Override public String toString() { ResourceLocation key = m_20613_(this); return key == null ? id : key.toString(); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> { T m_20721_(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * Both static builders here drop the mob category, while Minecraft's builder keeps it and
         * the built type reports it.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>((t, l) -> null); }
        public Builder<T> m_20699_(float w, float h) { width = w; height = h; return this; }
        /**
         * The client factory is ignored here, while Forge's builder stores it for spawning the
         * entity on the client.
         */
        public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> f) { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height, fireImmune, id); }
    }
}
