// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager (reads the classpath as the only pack).
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.resources.ClasspathResources;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** getResource */
    Optional<Resource> m_213713_(ResourceLocation id);
    /** listResources: every file under <root>/<ns>/<prefix>/ whose id (ns:prefix/...) passes the filter */
    Map<ResourceLocation, Resource> m_214159_(String prefix, Predicate<ResourceLocation> filter);

    /** stand-in only: the client-side manager over classpath assets/ */
    static ResourceManager classpath() { return classpath("assets"); }

    /** stand-in only: a manager over classpath root ("assets" or "data") */
    static ResourceManager classpath(String root) {
        return new ResourceManager() {
            @Override public Optional<Resource> m_213713_(ResourceLocation id) {
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                if (cl == null) cl = ResourceManager.class.getClassLoader();
                URL url = cl.getResource(root + "/" + id.m_135827_() + "/" + id.m_135815_());
                return url == null ? Optional.empty() : Optional.of(new Resource(url));
            }

            @Override public Map<ResourceLocation, Resource> m_214159_(String prefix, Predicate<ResourceLocation> filter) {
                Map<ResourceLocation, Resource> out = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
                for (Map.Entry<String, URL> e : ClasspathResources.list(root).entrySet()) {
                    String[] p = e.getKey().split("/", 3); // root, ns, path
                    if (p.length < 3 || !p[2].startsWith(prefix + "/")) continue;
                    ResourceLocation id;
                    try { id = new ResourceLocation(p[1], p[2]); } catch (RuntimeException bad) { continue; }
                    if (filter.test(id)) out.put(id, new Resource(e.getValue()));
                }
                return out;
            }
        };
    }
}
