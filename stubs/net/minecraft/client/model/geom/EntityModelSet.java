// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (plain, for the mod's build and runs): no baked models.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    public EntityModelSet() {}
}
