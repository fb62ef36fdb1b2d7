// Stand-in for the host (Minecraft 1.6.4): the title screen.
package net.minecraft.client.gui;

public class GuiMainMenu extends GuiScreen {
}
