// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEvent (plain, for the mod's build and runs).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class LivingEvent extends EntityEvent {
    private final LivingEntity livingEntity;

    public LivingEvent(LivingEntity entity) {
        super(entity);
        this.livingEntity = entity;
    }

    @Override public LivingEntity getEntity() { return livingEntity; }

    /** Posted each tick of a living entity; cancelled: the tick is skipped. */
    @Cancelable
    public static class LivingTickEvent extends LivingEvent {
        public LivingTickEvent(LivingEntity e) { super(e); }
    }
}
