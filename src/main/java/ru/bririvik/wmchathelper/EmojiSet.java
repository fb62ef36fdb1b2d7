package ru.bririvik.wmchathelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.utils.DrowIconKt;

/**
 * The emoji glyphs. Each one travels in chat text as its token, a private-use character, and is drawn
 * from one sprite sheet holding 8x8 cells in a single row.
 */
public final class EmojiSet {
    private static final ResourceLocation SHEET = new ResourceLocation("wmchat_helper", "textures/emoji.png");
    private static final int SIZE = 8;
    private static final int COUNT = 8;
    private static final char FIRST_TOKEN = '\uE000';
    private static final List<Def> ALL;

    static {
        List<Def> defs = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            defs.add(new Def((char) (FIRST_TOKEN + i), i));
        }
        ALL = Collections.unmodifiableList(defs);
    }

    private EmojiSet() {
    }

    /** Every glyph, in sheet order. */
    public static List<Def> all() {
        return ALL;
    }

    public static boolean isToken(char c) {
        return c >= FIRST_TOKEN && c < FIRST_TOKEN + COUNT;
    }

    /** The glyph of a token, or null for any other character. */
    public static Def byToken(char c) {
        return isToken(c) ? ALL.get(c - FIRST_TOKEN) : null;
    }

    public static final class Def {
        public final char token;
        private final int index;

        private Def(char token, int index) {
            this.token = token;
            this.index = index;
        }

        public int displayWidth() {
            return SIZE;
        }

        public int displayHeight() {
            return SIZE;
        }

        /** Draws the glyph with its top left corner at x, y. */
        public void draw(int x, int y) {
            Minecraft.func_71410_x().func_110434_K().func_110577_a(SHEET);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            DrowIconKt.drawTexture(x, y, index * SIZE, 0, SIZE, SIZE, SIZE * COUNT, SIZE);
        }
    }
}
