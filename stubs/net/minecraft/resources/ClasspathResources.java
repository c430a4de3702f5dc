// Stand-in only: lists classpath files under a root folder ("assets", "data"), for the stand-ins that read game data.
package net.minecraft.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Directories are walked and jars are scanned entry by entry, and other URL protocols are skipped;
 * the TreeMap returns the keys in sorted order.
 */
public final class ClasspathResources {
    /** every file under root (e.g. "data"): path like "data/ns/recipes/x.json" -> URL; the first classpath entry wins */
    public static Map<String, URL> list(String root) {
        Map<String, URL> out = new TreeMap<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = ClasspathResources.class.getClassLoader();
            for (Enumeration<URL> roots = cl.getResources(root); roots.hasMoreElements(); ) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path base = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
                            out.putIfAbsent(root + "/" + base.relativize(f).toString().replace('\\', '/'), f.toUri().toURL());
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    // Keeps the jar URL through "!/", so each entry name appends directly.
                    String base = url.toString().substring(0, url.toString().indexOf("!/") + 2);
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        JarEntry e = en.nextElement();
                        if (!e.isDirectory() && e.getName().startsWith(root + "/")) out.putIfAbsent(e.getName(), new URL(base + e.getName()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
