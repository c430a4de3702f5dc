// Stand-in only: JEI's recipe registration, recording the item info pages it is given (the launcher passes one to plugins).
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class StandInRecipeRegistration implements IRecipeRegistration {
    public record Info(ItemStack stack, List<Component> lines) {}

    public final List<Info> infos = new ArrayList<>();

    public StandInRecipeRegistration() {}

    @Override
    public void addItemStackInfo(ItemStack stack, Component... descriptionComponents) {
        infos.add(new Info(stack, List.of(descriptionComponents)));
    }

    public List<Info> getInfos() {
        return infos;
    }
}
