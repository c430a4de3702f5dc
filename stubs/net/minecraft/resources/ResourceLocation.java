// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation (plain, for the mod's build and runs).
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace.isEmpty() ? "minecraft" : namespace;
        this.path = path;
        if (!valid(this.namespace, "_-.") || !valid(path, "_-./"))
            throw new ResourceLocationException("Non [a-z0-9_.-] character in location: " + this.namespace + ":" + path);
    }

    /** "ns:path", or "path" meaning minecraft:path */
    public ResourceLocation(String id) { this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1)); }

    private static boolean valid(String s, String extra) {
        return s.chars().allMatch(c -> (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || extra.indexOf(c) >= 0);
    }

    /** tryParse: null when the text is not a valid location */
    public static ResourceLocation m_135820_(String id) {
        // A null id gives null here, while Minecraft's tryParse does not check for null and would
        // throw.
        try { return id == null ? null : new ResourceLocation(id); } catch (ResourceLocationException e) { return null; }
    }

    /** getNamespace / getPath */
    public String m_135827_() { return namespace; }
    public String m_135815_() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
