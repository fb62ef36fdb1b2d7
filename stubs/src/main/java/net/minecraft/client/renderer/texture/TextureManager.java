// Stand-in for the host (Minecraft 1.6.4, the renderer): binds a texture by looking it up on the classpath;
// a missing one gets a warning, once.
package net.minecraft.client.renderer.texture;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Set<String> missing = new HashSet<String>();

    public void func_110577_a(ResourceLocation location) {
        String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        if (getClass().getClassLoader().getResource(path) == null && missing.add(path)) {
            System.err.println("WARNING: missing texture " + path);
        }
    }
}
