// Stand-in for Forge's net.minecraftforge.eventbus.api.Cancelable (plain, for the mod's build and runs).
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Cancelable {}
