// Stand-in for Minecraft's net.minecraft.server.packs.resources.Resource (one file of a pack, here a classpath URL).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Resource {
    private final URL url;

    public Resource(URL url) { this.url = url; }

    /** open */
    public InputStream m_215507_() throws IOException { return url.openStream(); }
}
