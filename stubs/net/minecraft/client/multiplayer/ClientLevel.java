// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (plain, for the mod's build and runs): the client's copy of the integrated server's level.
// Time, registries and recipes are read from the server level (what the connection syncs); entities are client copies (ClientMirror).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel twin;
    private final DimensionSpecialEffects effects = new DimensionSpecialEffects(DimensionSpecialEffects.SkyType.NORMAL);

    public ClientLevel(ServerLevel serverTwin) {
        super(true);
        this.twin = serverTwin;
    }

    // stand-in only: the server level this level mirrors
    public ServerLevel serverTwin() { return twin; }

    @Override
    public RegistryAccess m_9598_() { return twin.m_9598_(); }

    /** getRecipeManager: the integrated server's */
    public RecipeManager m_7465_() { return twin.m_7465_(); }

    @Override
    public long m_46467_() { return twin.m_46467_(); }

    @Override
    public long m_46468_() { return twin.m_46468_(); }

    /** effects */
    public DimensionSpecialEffects m_104583_() { return effects; }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() {
        return getAllEntities().stream().filter(e -> !e.m_213877_()).toList();
    }

    /** putNonPlayerEntity(id, entity) (also used for the player here) */
    public void m_104627_(int id, Entity entity) {
        entity.m_20234_(id);
        Entity old = m_6815_(id);
        if (old != null) removeEntity(old);
        m_7967_(entity);
    }

    /** addParticle: made by the type's registered provider */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xs, double ys, double zs) {
        Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, xs, ys, zs);
    }

    public void m_6493_(ParticleOptions particle, boolean force, double x, double y, double z, double xs, double ys, double zs) {
        m_7106_(particle, x, y, z, xs, ys, zs);
    }
}
