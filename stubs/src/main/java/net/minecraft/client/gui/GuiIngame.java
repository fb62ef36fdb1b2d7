// Stand-in for the host (Minecraft 1.6.4 with Forge): the HUD; each frame it draws the chat held in its final
// field and posts the TEXT overlay event.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.opengl.GL11;

public class GuiIngame extends Gui {
    private final GuiNewChat persistantChatGUI;

    public GuiIngame(Minecraft mc) {
        this.persistantChatGUI = new GuiNewChat(mc);
    }

    public GuiNewChat func_73827_b() {
        return persistantChatGUI;
    }

    public void func_73830_a(float partialTicks, boolean hasScreen, int mouseX, int mouseY) {
        GL11.glPushMatrix();
        persistantChatGUI.func_73762_a(0);
        GL11.glPopMatrix();
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent(RenderGameOverlayEvent.ElementType.TEXT));
    }
}
