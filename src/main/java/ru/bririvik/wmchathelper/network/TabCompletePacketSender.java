/*
 * Sends a completion request on the wmchat_helper channel as id 7 followed by the text as one UTF
 * string; replies arrive as id 8 through HelperPacketHandler.
 */
package ru.bririvik.wmchathelper.network;

import cpw.mods.fml.common.network.PacketDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.network.packet.Packet250CustomPayload;

public final class TabCompletePacketSender
{
    private TabCompletePacketSender()
    {
    }

    public static void send(final String prefix)
    {
        final byte[] data = build(prefix);
        if (data == null)
        {
            // Encoding failure, such as text too long for writeUTF, is printed in build and no
            // packet goes out.
            return;
        }
        PacketDispatcher.sendPacketToServer(new Packet250CustomPayload("wmchat_helper", data));
    }

    private static byte[] build(final String prefix)
    {
        try
        {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(7);
            out.writeUTF(prefix);
            return bytes.toByteArray();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
