// Stand-in for the host (Minecraft 1.6.4): a completion request, and the server's reply joined with \0.
package net.minecraft.network.packet;

public class Packet203AutoComplete extends Packet {
    private final String text;

    public Packet203AutoComplete(String text) {
        this.text = text;
    }

    public String func_73473_d() {
        return text;
    }

    @Override
    public String toString() {
        return "complete " + text;
    }
}
