// Stand-in for the host (Minecraft 1.6.4): a chat line or command the player sends.
package net.minecraft.network.packet;

public class Packet3Chat extends Packet {
    private final String message;

    public Packet3Chat(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "chat " + message;
    }
}
