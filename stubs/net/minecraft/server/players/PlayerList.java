// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (players join, respawn and leave by direct calls).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    private final java.util.Map<String, net.minecraft.nbt.CompoundTag> saved = new java.util.HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return Collections.unmodifiableList(new ArrayList<>(players)); }

    public ServerPlayer join(String name) { return join(name, null); }

    /** stand-in only: a player joins with the persistent data kept when it last left; then connection, login event, data-pack sync */
    public ServerPlayer join(String name, @Nullable java.util.function.Consumer<ServerPlayer> connection) {
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, name);
        net.minecraft.nbt.CompoundTag data = saved.getOrDefault(name, new net.minecraft.nbt.CompoundTag());
        for (String k : data.m_128431_()) player.getPersistentData().m_128365_(k, data.m_128423_(k));
        players.add(player);
        level.addPlayer(player);
        if (connection != null) connection.accept(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, player));
        return player;
    }

    /** stand-in only: respawn (keepAll = return from the End, else after death): a new player replaces the old, Clone then PlayerRespawnEvent */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAll) {
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, old.m_6302_());
        player.m_9015_(old, keepAll);
        old.m_142687_(Entity.RemovalReason.DISCARDED);
        old.m_9236_().removeEntity(old);
        int i = players.indexOf(old);
        if (i >= 0) players.set(i, player); else players.add(player);
        level.addPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepAll));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepAll));
        return player;
    }

    /** stand-in only: the player logs out (PlayerLoggedOutEvent, then out of the level) */
    public void leave(ServerPlayer player) {
        if (!players.contains(player)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        saved.put(player.m_6302_(), player.getPersistentData().m_6426_());
        player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        player.m_9236_().removeEntity(player);
    }

    /** stand-in only: a data-pack reload reaching every player (OnDatapackSyncEvent with no player) */
    public void syncDataPacks() { MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, null)); }
}
