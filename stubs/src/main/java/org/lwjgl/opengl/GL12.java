// Stand-in for the host (LWJGL 2, the renderer): the constant the mods pass; nothing is drawn.
package org.lwjgl.opengl;

public final class GL12 {
    public static final int GL_RESCALE_NORMAL = 32826;
}
