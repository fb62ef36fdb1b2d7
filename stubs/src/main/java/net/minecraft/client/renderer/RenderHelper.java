// Stand-in for the host (Minecraft 1.6.4, the renderer): item lighting switches; they do nothing.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74518_a() {
    }

    public static void func_74519_b() {
    }
}
