// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (plain, for the mod's build and runs): the client's player, sharing the server twin's UUID and
// Inventory object and copying its state every tick (the integrated connection's sync, stood in by sharing and copying).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientMirror;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Player twin;

    public LocalPlayer(ClientLevel level, Player serverTwin) {
        super(level, serverTwin.m_6302_(), serverTwin.m_20148_(), serverTwin.m_150109_());
        this.twin = serverTwin;
        this.m_20234_(serverTwin.m_19879_());
        ClientMirror.copyState(serverTwin, this);
        this.f_19854_ = m_20185_();
        this.f_19855_ = m_20186_();
        this.f_19856_ = m_20189_();
        this.f_19859_ = m_146908_();
        this.f_19860_ = m_146909_();
    }

    // stand-in only: the server player this client player mirrors
    public Player serverTwin() { return twin; }

    /** tick: on the client the player only follows its server twin */
    @Override
    public void m_8119_() {
        ClientMirror.copyState(twin, this);
    }
}
