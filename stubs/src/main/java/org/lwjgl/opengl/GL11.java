// Stand-in for the host (LWJGL 2, the renderer): the constants and calls the mods use. Every call does nothing.
package org.lwjgl.opengl;

/**
 * Holds the OpenGL constants the mods pass and no-op calls, which, unlike LWJGL, change no state
 * and need no current context.
 */
public final class GL11 {
    public static final int GL_LINES = 1;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_LIGHTING = 2896;
    public static final int GL_DEPTH_TEST = 2929;
    public static final int GL_ALPHA_TEST = 3008;
    public static final int GL_COLOR_LOGIC_OP = 3058;
    public static final int GL_BLEND = 3042;
    public static final int GL_SCISSOR_TEST = 3089;
    public static final int GL_TEXTURE_2D = 3553;
    public static final int GL_TEXTURE_WIDTH = 4096;
    public static final int GL_TEXTURE_HEIGHT = 4097;
    public static final int GL_OR_REVERSE = 5387;
    public static final int GL_FLAT = 7424;
    public static final int GL_SMOOTH = 7425;

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glPushMatrix() {
    }

    public static void glPopMatrix() {
    }

    public static void glPushAttrib(int mask) {
    }

    public static void glPopAttrib() {
    }

    public static void glColor3f(float red, float green, float blue) {
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
    }

    public static void glTranslatef(float x, float y, float z) {
    }

    public static void glTranslated(double x, double y, double z) {
    }

    public static void glScalef(float x, float y, float z) {
    }

    public static void glScaled(double x, double y, double z) {
    }

    public static void glScissor(int x, int y, int width, int height) {
    }

    public static void glBlendFunc(int sfactor, int dfactor) {
    }

    public static void glShadeModel(int mode) {
    }

    public static void glLogicOp(int opcode) {
    }

    public static void glLineWidth(float width) {
    }

    public static void glBegin(int mode) {
    }

    public static void glEnd() {
    }

    public static void glVertex2f(float x, float y) {
    }

    /** No texture is uploaded, so no size is known. */
    public static int glGetTexLevelParameteri(int target, int level, int pname) {
        // Always 0, whatever the arguments, where LWJGL returns the bound texture's queried
        // parameter, such as its width.
        return 0;
    }
}
