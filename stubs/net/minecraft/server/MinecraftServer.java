// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (an integrated server: one overworld, its players, ticks on demand).
package net.minecraft.server;

import com.google.gson.JsonObject;
import java.util.*;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ClasspathResources;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.*;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final RecipeManager recipeManager;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private int tickCount;
    private boolean running;

    protected MinecraftServer() {
        Map<ResourceKey<?>, Registry<?>> regs = new LinkedHashMap<>(RegistryDataLoader.loadAll());
        regs.put(Registries.f_268580_, damageTypes());
        this.registryAccess = RegistryAccess.of(regs);
        this.recipeManager = new RecipeManager().loadFromClasspath();
        this.overworld = new ServerLevel(this, new DimensionDataStorage());
        this.playerList = new PlayerList(this);
    }

    /** stand-in only: starts a fresh integrated server (sets ServerLifecycleHooks) */
    public static MinecraftServer createIntegrated() {
        // Only the lifecycle hook is set: no ServerAboutToStartEvent, ServerStartingEvent or
        // ServerStartedEvent is posted, as a Forge server start would post.
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setServer(server);
        server.running = true;
        return server;
    }

    /** vanilla DAMAGE_TYPE keys, then data/<ns>/damage_type/*.json */
    private static MappedRegistry<DamageType> damageTypes() {
        MappedRegistry<DamageType> reg = new MappedRegistry<>(Registries.f_268580_);
        // Built-in types get exhaustion 0.1 and a camelCase message id from the key path rather
        // than Minecraft's data values, so a path mob_attack would become mobAttack here, while
        // Minecraft's message id for it is mob.
        for (ResourceKey<DamageType> k : DamageTypes.stubAll()) reg.register(k, new DamageType(msgId(k.m_135782_().m_135815_()), 0.1f));
        RegistryDataLoader.fill(reg, Registries.f_268580_, MinecraftServer::damageType, ClasspathResources.list("data"));
        return reg;
    }

    private static DamageType damageType(JsonObject json) {
        return new DamageType(json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0f);
    }

    private static String msgId(String path) { // snake_case -> camelCase
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : path.toCharArray()) {
            if (c == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }

    /** stand-in only: one server tick */
    public void tickServer() {
        if (!running) throw new IllegalStateException("server stopped");
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** stand-in only: a /reload: recipes are read again, then OnDatapackSyncEvent for everyone (data-pack registries stay as loaded at start) */
    public void reloadResources() {
        recipeManager.loadFromClasspath();
        playerList.syncDataPacks();
    }

    /** stand-in only: players leave, ServerStoppedEvent is posted */
    public void stop() {
        if (!running) return;
        for (var p : new ArrayList<>(playerList.m_11314_())) playerList.leave(p);
        running = false;
        // Posts ServerStoppedEvent without the ServerStoppingEvent that Forge posts first, and
        // saves nothing.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        if (ServerLifecycleHooks.getCurrentServer() == this) ServerLifecycleHooks.setServer(null);
    }

    /** overworld */
    public ServerLevel m_129783_() { return overworld; }
    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }
    /** getTickCount */
    public int m_129921_() { return tickCount; }
    /** registryAccess */
    public RegistryAccess m_206579_() { return registryAccess; }
    /** getRecipeManager */
    public RecipeManager m_129894_() { return recipeManager; }
}
