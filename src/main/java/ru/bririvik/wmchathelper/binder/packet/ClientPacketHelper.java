/*
 * Encodes requests to the server on the "binder" channel: each method writes a type byte and its
 * fields into a byte buffer with DataOutputStream, and send wraps the bytes in a
 * Packet250CustomPayload. Type 1 uploads all local binds, 4 asks for a named player's binds, and 5
 * asks the server to delete one of a player's binds by index. An encoding error is printed and the
 * request is not sent.
 */
package ru.bririvik.wmchathelper.binder.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.packet.Packet250CustomPayload;

import ru.bririvik.wmchathelper.binder.config.BinderConfig;
import ru.bririvik.wmchathelper.binder.data.BindEntry;

public class ClientPacketHelper {

    public static void syncBinds() {
        try {
            List<BindEntry> binds = BinderConfig.getBinds();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // The list that follows type byte 1 uses the layout that
            // ClientPacketHandler.readBindList decodes.
            dos.writeByte(1);
            dos.writeInt(binds.size());
            for (BindEntry b : binds) {
                dos.writeInt(b.key);
                dos.writeInt(b.commands.size());
                for (String cmd : b.commands) dos.writeUTF(cmd);
            }
            dos.flush();
            send(baos.toByteArray());
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static void requestPlayerBinds(String playerName) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeByte(4);
            dos.writeUTF(playerName);
            dos.flush();
            send(baos.toByteArray());
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static void adminDeleteBind(String playerName, int bindIndex) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeByte(5);
            dos.writeUTF(playerName);
            dos.writeInt(bindIndex);
            dos.flush();
            send(baos.toByteArray());
        } catch (Exception e) { e.printStackTrace(); }
    }

    private static void send(byte[] data) {
        Packet250CustomPayload pkt = new Packet250CustomPayload();
        pkt.field_73630_a = "binder";
        pkt.field_73629_c = data;
        // The length is taken from the array, so it always matches the payload.
        pkt.field_73628_b = data.length;
        Minecraft.func_71410_x().func_71391_r().func_72552_c(pkt);
    }
}
