package net.dalmetro.prinegorerouse.entity;

import net.minecraft.world.entity.Entity;

/**
 * 飞行武器的射击接口。
 */
public interface IShootable {

    /**
     * 以 (x, y, z) 为方向、velocity 为速度、inaccuracy 为散布发射。
     */
    void shoot(double x, double y, double z, float velocity, float inaccuracy);

    /** 返回发射者。 */
    Entity getShooter();

    /** 设置发射者。 */
    void setShooter(Entity shooter);

    /** 基础伤害值。 */
    double getDamage();

    /**
     * 命中实体后的回调。
     *
     * @param target 被命中的实体
     * @param baseDamage 基础伤害
     * @return 是否处理了此次命中
     */
    boolean onImpact(Entity target, float baseDamage);
}
