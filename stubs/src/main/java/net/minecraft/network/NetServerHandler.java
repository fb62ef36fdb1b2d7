// Stand-in for the host (Minecraft 1.6.4 server): one player's connection; records what it sends.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.packet.Packet;

public class NetServerHandler {
    public final List<Packet> sent = new ArrayList<Packet>();

    public void func_72567_b(Packet packet) {
        sent.add(packet);
    }
}
