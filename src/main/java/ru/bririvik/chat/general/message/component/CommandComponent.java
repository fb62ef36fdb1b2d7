/*
 * Shows a label on a dark translucent box in a chat message and, when clicked, sends a stored
 * command to the server as an ordinary chat message. Rendering and width both use only the label,
 * so the command text never takes space on screen.
 */
package ru.bririvik.chat.general.message.component;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

import org.lwjgl.opengl.GL11;

import ru.bririvik.chat.general.message.StandardMessage;
import ru.bririvik.chat.network.PacketManager;
import ru.bririvik.chat.network.packet.server.MessageSendPacket;
import ru.bririvik.chat.utils.ChatClientKt;

public final class CommandComponent implements Component {
    private final String name;
    private final String command;

    public CommandComponent(String name, String command) {
        this.name = name;
        this.command = command;
    }


    public String getName() {
        return this.name;
    }

    public String getCommand() {
        return this.command;
    }

    @Override
    public void render(StandardMessage message, FontRenderer fontRenderer, int x0, int y0) {
        // The box reaches from one pixel above the text to one font height below its top, and one
        // pixel past the label's width.
        Gui.func_73734_a(x0, y0 - 1, x0 + fontRenderer.func_78256_a(name) + 1, y0 + fontRenderer.field_78288_b, 0x99000000);
        GL11.glEnable(GL11.GL_BLEND);
        fontRenderer.func_78261_a(name, x0, y0, -1);
        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    public void onMouse(int x0, int y0, int mouseX, int mouseY, boolean click) {
        // Each click sends a fresh packet, and nothing here limits repeated sends. The sender is
        // the local player's name, and the channel is whichever one the client has selected at
        // click time.
        if (click) {
            MessageSendPacket packet = new MessageSendPacket();
            String playerName = Minecraft.func_71410_x().field_71439_g.field_71092_bJ;
            packet.setPlayer(playerName);
            packet.setMessage(command);
            packet.setChannel(ChatClientKt.getSelectedChannel());
            PacketManager.Companion.sendPacket(packet);
        }
    }

    @Override
    public int getWidthComponent(FontRenderer fontRenderer) {
        return fontRenderer.func_78256_a(name);
    }
}
