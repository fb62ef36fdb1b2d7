// Stand-in for the host (Minecraft 1.6.4): a chat colour code.
package net.minecraft.util;

public enum EnumChatFormatting {
    GRAY('7');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
