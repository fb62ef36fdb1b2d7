// Stand-in for the host (Minecraft 1.6.4): a packet between client and server.
package net.minecraft.network.packet;

public abstract class Packet {
    public boolean field_73287_r;
}
