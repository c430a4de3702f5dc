// Stand-in only: Jade's client registration, recording the entity types plugins hide.
package snownee.jade.api;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.entity.EntityType;

public class StandInClientRegistration implements IWailaClientRegistration {
    public final Set<EntityType<?>> hidden = new LinkedHashSet<>();

    public StandInClientRegistration() {}

    @Override
    public void hideTarget(EntityType<?> entityType) {
        hidden.add(entityType);
    }
}
