// Stand-in for SlashBlade's mods.flammpfeil.slashblade.registry.combo.ComboState (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.registry.combo;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;

public class ComboState {
    private final Consumer<LivingEntity> action;

    public ComboState(Consumer<LivingEntity> action) {
        this.action = action == null ? e -> {} : action;
    }

    // Runs the combo state's action for the user.
    public void perform(LivingEntity user) {
        action.accept(user);
    }
}
