// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent (plain, for the mod's build and runs).
package net.minecraftforge.fml.event.lifecycle;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {}
