// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (plain, for the mod's build and runs).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
