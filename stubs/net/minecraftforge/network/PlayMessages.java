// Stand-in for Forge's net.minecraftforge.network.PlayMessages (plain, for the mod's build and runs).
package net.minecraftforge.network;

import java.util.UUID;
import net.minecraft.world.entity.Entity;

public class PlayMessages {
    /** What a custom client factory gets when an entity spawns on the client: the spawned server entity's data. */
    public static class SpawnEntity {
        private final Entity entity;
        private final int entityId;
        private final UUID uuid;
        private final double posX, posY, posZ;

        public SpawnEntity(Entity e) {
            this.entity = e;
            this.entityId = e.m_19879_();
            this.uuid = e.m_20148_();
            this.posX = e.m_20185_();
            this.posY = e.m_20186_();
            this.posZ = e.m_20189_();
        }

        public Entity getEntity() { return entity; }
        public int getEntityId() { return entityId; }
        public UUID getUuid() { return uuid; }
        public double getPosX() { return posX; }
        public double getPosY() { return posY; }
        public double getPosZ() { return posZ; }
    }
}
