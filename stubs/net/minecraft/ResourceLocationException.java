// Stand-in for Minecraft's net.minecraft.ResourceLocationException (plain, for the mod's build and runs).
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String msg) { super(msg); }
}
