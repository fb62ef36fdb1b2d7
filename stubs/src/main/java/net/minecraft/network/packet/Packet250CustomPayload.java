// Stand-in for the host (Minecraft 1.6.4): a mod's payload on a named channel.
package net.minecraft.network.packet;

public class Packet250CustomPayload extends Packet {
    public String field_73630_a;
    public int field_73628_b;
    public byte[] field_73629_c;

    public Packet250CustomPayload() {
    }

    public Packet250CustomPayload(String channel, byte[] data) {
        this.field_73630_a = channel;
        this.field_73629_c = data;
        this.field_73628_b = data == null ? 0 : data.length;
    }

    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder();
        for (byte b : field_73629_c) {
            hex.append(String.format("%02x", b));
        }
        return "payload " + field_73630_a + " " + hex;
    }
}
