// Stand-in for Forge's net.minecraftforge.client.event.RecipesUpdatedEvent (plain, for the mod's build and runs).
package net.minecraftforge.client.event;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.eventbus.api.Event;

public class RecipesUpdatedEvent extends Event {
    public RecipesUpdatedEvent(RecipeManager recipeManager) {}
}
