package net.dalmetro.prinegorerouse.compat;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;

/**
 * 可驯服实体的主人判定工具;类型判定基于原版 {@link TamableAnimal}。
 */
public final class MaidCompat {

    private MaidCompat() {}

    /** 是否为可被主人驯服的实体({@link TamableAnimal}): 女仆、野狼、猫鹦鹉等均走此路径。 */
    public static boolean isTameable(Entity e) {
        return e instanceof TamableAnimal;
    }

    /**
     * {@code possibleOwner} 是否是 {@code target} 的主人;不可驯服或无主人均为 {@code false}。
     * 按主人 UUID 比较。
     */
    public static boolean isOwnedBy(Entity target, Entity possibleOwner) {
        // A null owner candidate or an untameable target returns false before any UUID lookup, so
        // callers may pass either without checking.
        if (!(target instanceof TamableAnimal t) || possibleOwner == null) return false;
        UUID ownerUuid = t.m_21805_();
        // An untamed animal has no owner UUID; without this check the equals call below would
        // throw.
        if (ownerUuid == null) return false;
        return ownerUuid.equals(possibleOwner.m_20148_());
    }
}
