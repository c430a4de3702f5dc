// Stand-in for Forge's net.minecraftforge.network.PlayMessages (plain, for the mod's build and runs).
package net.minecraftforge.network;

public class PlayMessages {
    /** What a custom client factory gets when an entity spawns on the client: the spawned server entity's data. */
    public static class SpawnEntity {
    }
}
