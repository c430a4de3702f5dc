// Stand-in for JEI's mezz.jei.api.registration.IRecipeRegistration (plain, for the mod's build and runs).
package mezz.jei.api.registration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public interface IRecipeRegistration {
    void addItemStackInfo(ItemStack stack, Component... descriptionComponents);
}
