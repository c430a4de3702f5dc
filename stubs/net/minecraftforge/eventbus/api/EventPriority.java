// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority (plain, for the mod's build and runs).
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, NORMAL, LOWEST }
