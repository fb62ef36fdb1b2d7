// Stand-in for the host (Minecraft 1.6.4): which characters may be typed into chat.
package net.minecraft.util;

public class ChatAllowedCharacters {
    /** Printable characters, without the colour sign. */
    public static boolean func_71566_a(char character) {
        return character >= ' ' && character != 127 && character != '\u00a7';
    }
}
