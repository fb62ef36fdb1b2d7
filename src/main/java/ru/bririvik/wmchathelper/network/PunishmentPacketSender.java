/*
 * Encodes a punishment request as id 6 followed by action, target, duration and reason as UTF
 * strings, and sends it to the server on the wmchat_helper channel.
 */
package ru.bririvik.wmchathelper.network;

import cpw.mods.fml.common.network.PacketDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.network.packet.Packet250CustomPayload;

public final class PunishmentPacketSender
{
    private PunishmentPacketSender()
    {
    }

    public static void send(final String action, final String target, final String duration, final String reason)
    {
        final byte[] data = build(action, target, duration, reason);
        // Null means encoding failed, for example a string too long for writeUTF, so nothing is
        // sent.
        if (data == null)
        {
            return;
        }
        PacketDispatcher.sendPacketToServer(new Packet250CustomPayload("wmchat_helper", data));
    }

    private static byte[] build(final String action, final String target, final String duration, final String reason)
    {
        try
        {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(6);
            out.writeUTF(action);
            out.writeUTF(target);
            // Null duration or reason becomes an empty string so the field count stays fixed.
            out.writeUTF(duration == null ? "" : duration);
            out.writeUTF(reason == null ? "" : reason);
            return bytes.toByteArray();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
