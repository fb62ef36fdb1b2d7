// Stand-in for the host (Minecraft 1.6.4): the HUD's chat; the game's own lines are not drawn here.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiNewChat extends Gui {
    private final Minecraft mc;

    public GuiNewChat(Minecraft mc) {
        this.mc = mc;
    }

    public void func_73762_a(int updateCounter) {
    }

    public boolean func_73760_d() {
        return mc.field_71462_r instanceof GuiChat;
    }
}
