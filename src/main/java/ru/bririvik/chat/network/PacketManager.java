/*
 * Serializes packets into custom payloads on the "wmchat" channel and parses them back. Every
 * payload is a two-byte packet id followed by the packet's own write output. sendPacket sends
 * through the client's connection and sendPacketPlayer through one player's connection. readPacket
 * looks the id up among PacketManagerKt's registered packets to choose the class that reads the
 * rest. IO and reflection errors are printed and swallowed, so a failed send sends nothing and a
 * failed read returns null.
 */
package ru.bririvik.chat.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.packet.Packet250CustomPayload;

import ru.bririvik.chat.network.packet.Packet;

public final class PacketManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public void sendPacket(Packet<?> packet) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            try {
                // writeShort keeps the low 16 bits, which readUnsignedShort reads back unchanged
                // for ids 0 to 65535.
                dos.writeShort(packet.getPacketID());
                packet.write(dos);
                byte[] data = os.toByteArray();
                dos.close();
                os.close();
                Minecraft minecraft = Minecraft.func_71410_x();
                minecraft.func_71391_r().func_72552_c(new Packet250CustomPayload("wmchat", data));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void sendPacketPlayer(Packet<?> packet, EntityPlayerMP player) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            try {
                dos.writeShort(packet.getPacketID());
                packet.write(dos);
                byte[] data = os.toByteArray();
                dos.close();
                os.close();
                Packet250CustomPayload packetPlayer = new Packet250CustomPayload("wmchat", data);
                packetPlayer.field_73287_r = true;
                player.field_71135_a.func_72567_b(packetPlayer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public Packet readPacket(byte[] data) {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            try {
                int packetId = dis.readUnsignedShort();
                // Registered packets serve as prototypes; a fresh instance is created for reading
                final Packet prototype = PacketManagerKt.getPackets().stream().filter(p -> packetId == p.getPacketID()).findFirst().orElse(null);
                if(prototype != null) {
                    // newInstance needs an accessible no-argument constructor on the packet class.
                    // Without one, the exception is caught here and null is returned.
                    Packet packet = prototype.getClass().newInstance();
                    packet.read(dis);
                    dis.close();
                    return packet;
                }

            } catch (IOException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
            // Also reached when no registered packet has the id that was read.
            return null;
        }

        private Companion() {}
    }
}
