// Stand-in for the host (Minecraft 1.6.4): the client's connection; records what it sends and takes the
// server's completion reply. Loaded under its obfuscated name "bcw" by the stand-in launcher.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.network.packet.Packet;
import net.minecraft.network.packet.Packet203AutoComplete;

public class NetClientHandler {
    private final Minecraft field_72563_h;
    public final List<Packet> sent = new ArrayList<Packet>();

    public NetClientHandler(Minecraft mc) {
        this.field_72563_h = mc;
    }

    public void func_72552_c(Packet packet) {
        sent.add(packet);
    }

    public void func_72461_a(Packet203AutoComplete packet) {
        String[] completions = packet.func_73473_d().split("\u0000");
        if (this.field_72563_h.field_71462_r instanceof GuiChat) {
            ((GuiChat) this.field_72563_h.field_71462_r).func_73894_a(completions);
        }
    }
}
