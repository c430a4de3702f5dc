// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths (plain, for the mod's build and runs).
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Game folders under the run folder: system property "launcher.gamedir", default ./run. */
public enum FMLPaths {
    CONFIGDIR("config");

    private static Path gameDir;
    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    private static synchronized Path gameDir() {
        if (gameDir == null) gameDir = Paths.get(System.getProperty("launcher.gamedir", "run")).toAbsolutePath().normalize();
        return gameDir;
    }

    /** The folder, created when missing. */
    public Path get() {
        Path p = relative.isEmpty() ? gameDir() : gameDir().resolve(relative);
        try {
            Files.createDirectories(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return p;
    }
}
