// Stand-in for Jade's snownee.jade.api.IWailaClientRegistration (plain, for the mod's build and runs).
package snownee.jade.api;

import net.minecraft.world.entity.EntityType;

public interface IWailaClientRegistration {
    void hideTarget(EntityType<?> entityType);
}
