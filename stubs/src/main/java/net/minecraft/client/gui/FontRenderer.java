// Stand-in for the host (Minecraft 1.6.4, the renderer): fixed metrics (6 px a character, 9 px a line);
// every string drawn is recorded, so the stand-in client can print what a frame shows.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    public int field_78288_b = 9;
    /** "x y text" for each string drawn since the stand-in client last cleared it. */
    public final List<String> drawn = new ArrayList<String>();

    /** Width in pixels; colour codes take none. */
    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                width += 6;
            }
        }
        return width;
    }

    /** The longest start of the text that fits, or with reverse the longest end. */
    public String func_78262_a(String text, int width, boolean reverse) {
        int length = 0;
        while (length < text.length() && func_78256_a(reverse
                ? text.substring(text.length() - length - 1) : text.substring(0, length + 1)) <= width) {
            length++;
        }
        return reverse ? text.substring(text.length() - length) : text.substring(0, length);
    }

    public int func_78261_a(String text, int x, int y, int color) {
        return func_78276_b(text, x, y, color);
    }

    public int func_78276_b(String text, int x, int y, int color) {
        drawn.add(x + " " + y + " " + text);
        return x + func_78256_a(text);
    }
}
