// Stand-in for the host (Minecraft 1.6.4): the game's chat screen, opened with its default text.
package net.minecraft.client.gui;

public class GuiChat extends GuiScreen {
    private String field_73900_q = "";

    public GuiChat() {
    }

    public GuiChat(String defaultText) {
        this.field_73900_q = defaultText;
    }

    /** The server's completions; this stand-in has no input line to put them in. */
    public void func_73894_a(String[] completions) {
    }
}
