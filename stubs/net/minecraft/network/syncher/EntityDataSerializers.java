// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (plain, for the mod's build and runs).
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Component> f_135031_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<>() {
        @Override public ItemStack m_7020_(ItemStack v) { return v.m_41777_(); }
    };
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<CompoundTag> f_135042_ = new EntityDataSerializer<>() {
        @Override public CompoundTag m_7020_(CompoundTag v) { return v.m_6426_(); }
    };
}
