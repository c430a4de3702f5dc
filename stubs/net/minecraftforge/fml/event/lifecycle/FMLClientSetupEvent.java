// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (plain, for the mod's build and runs).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
