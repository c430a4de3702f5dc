// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes (the vanilla attributes the mod and stand-ins read).
package net.minecraft.world.entity.ai.attributes;

/**
 * Four vanilla attributes, each built once as a static constant.
 */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4.0, 0.0, 1024.0);
}
