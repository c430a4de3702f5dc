// Stand-in for SlashBlade's mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject (plain, for the mod's build and runs).
// Reads the OBJ file's group names ("g"/"o" lines) from the classpath; no geometry.
package mods.flammpfeil.slashblade.client.renderer.model.obj;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class WavefrontObject {
    private final List<String> groups = new ArrayList<>();
    private final boolean loaded;

    public WavefrontObject(ResourceLocation location) {
        boolean ok = false;
        if (location != null) {
            String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
            try (InputStream in = WavefrontObject.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    for (String line; (line = r.readLine()) != null; ) {
                        line = line.trim();
                        if ((line.startsWith("g ") || line.startsWith("o ")) && !groups.contains(line.substring(2).trim()))
                            groups.add(line.substring(2).trim());
                    }
                    ok = true;
                }
            } catch (Exception ignored) {}
        }
        this.loaded = ok;
    }

    // stand-in only: whether the file was found.
    public boolean isLoaded() { return loaded; }
}
