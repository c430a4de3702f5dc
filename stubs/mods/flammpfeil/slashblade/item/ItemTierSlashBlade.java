// Stand-in for SlashBlade's mods.flammpfeil.slashblade.item.ItemTierSlashBlade (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ItemTierSlashBlade implements Tier {
    private final int uses;
    private final float attackDamageBonus;

    public ItemTierSlashBlade(int uses, float attackDamageBonus) {
        this.uses = uses;
        this.attackDamageBonus = attackDamageBonus;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return 1.0F; }
    @Override public float m_6631_() { return attackDamageBonus; }
    @Override public int m_6604_() { return 3; }
    @Override public int m_6601_() { return 10; }
    @Override public Ingredient m_6282_() { return Ingredient.f_43901_; }
}
