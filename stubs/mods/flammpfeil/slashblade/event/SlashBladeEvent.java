// Stand-in for SlashBlade's mods.flammpfeil.slashblade.event.SlashBladeEvent and its subclasses (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.event;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.slasharts.SlashArts;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class SlashBladeEvent extends Event {
    private final ItemStack blade;
    private final ISlashBladeState state;

    public SlashBladeEvent(ItemStack blade, ISlashBladeState state) {
        this.blade = blade;
        this.state = state;
    }

    public ItemStack getBlade() { return blade; }
    public ISlashBladeState getSlashBladeState() { return state; }

    // Posted every inventory tick of a blade.
    public static class UpdateEvent extends SlashBladeEvent {
        private final Entity entity;
        private final boolean isSelected;

        /**
         * The level and item slot arguments are ignored in this stub and have no getters, unlike
         * SlashBlade's UpdateEvent, which keeps them.
         */
        public UpdateEvent(ItemStack blade, ISlashBladeState state, Level level, Entity entity, int itemSlot, boolean isSelected) {
            super(blade, state);
            this.entity = entity;
            this.isSelected = isSelected;
        }

        public Entity getEntity() { return entity; }
        public boolean isSelected() { return isSelected; }
    }

    // Posted when a blade hits a living target in melee.
    public static class HitEvent extends SlashBladeEvent {
        private final LivingEntity target;
        private final LivingEntity user;

        public HitEvent(ItemStack blade, ISlashBladeState state, LivingEntity target, LivingEntity user) {
            super(blade, state);
            this.target = target;
            this.user = user;
        }

        public LivingEntity getTarget() { return target; }
        public LivingEntity getUser() { return user; }
    }

    // Posted on a plain slash.
    public static class DoSlashEvent extends SlashBladeEvent {
        private final LivingEntity user;
        private float roll;

        public DoSlashEvent(ItemStack blade, ISlashBladeState state, LivingEntity user, float roll) {
            super(blade, state);
            this.user = user;
            this.roll = roll;
        }

        public LivingEntity getUser() { return user; }
        public float getRoll() { return roll; }
    }

    // Posted while a blade wielder's damage is computed; listeners may change the damage.
    public static class UpdateAttackEvent extends SlashBladeEvent {
        private double newDamage;

        public UpdateAttackEvent(ItemStack blade, ISlashBladeState state, double damage) {
            super(blade, state);
            this.newDamage = damage;
        }

        public double getNewDamage() { return newDamage; }
        public UpdateAttackEvent setNewDamage(double newDamage) { this.newDamage = newDamage; return this; }
    }

    // Posted when a blade breaks (already marked broken); cancelling keeps it whole.
    @Cancelable
    public static class BreakEvent extends SlashBladeEvent {
        public BreakEvent(ItemStack blade, ISlashBladeState state) {
            super(blade, state);
        }
    }

    // Posted when a slash art is performed, before its combo state's action runs.
    public static class PerformSlashArtEvent extends SlashBladeEvent {
        private final SlashArts.ArtsType type;
        private final LivingEntity entityLiving;
        private ResourceLocation comboState;

        public PerformSlashArtEvent(ItemStack blade, ISlashBladeState state, SlashArts.ArtsType type, LivingEntity entityLiving, ResourceLocation comboState) {
            super(blade, state);
            this.type = type;
            this.entityLiving = entityLiving;
            this.comboState = comboState;
        }

        public SlashArts.ArtsType getType() { return type; }
        public LivingEntity getEntityLiving() { return entityLiving; }
        public ResourceLocation getComboState() { return comboState; }
    }
}
