/*
 * Decodes custom payloads whose first unsigned short picks the message. Id 5 carries one unsigned
 * byte stored as the current tier in HelperState. Id 8 carries a count and then that many UTF
 * strings, passed to TabCompleteState as completion matches. Other ids are ignored.
 */
package ru.bririvik.wmchathelper.network;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.INetworkManager;
import net.minecraft.network.packet.Packet250CustomPayload;

import ru.bririvik.wmchathelper.HelperState;

public final class HelperPacketHandler implements IPacketHandler
{
    private static final int PACKET_PERMISSION_SYNC = 5;
    private static final int PACKET_TABCOMPLETE_RESPONSE = 8;

    @Override
    public void onPacketData(final INetworkManager manager, final Packet250CustomPayload packet, final Player player)
    {
        try
        {
            final DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.field_73629_c));
            final int packetID = in.readUnsignedShort();

            if (packetID == PACKET_PERMISSION_SYNC)
            {
                final int tier = in.readUnsignedByte();
                HelperState.setCurrentTier(tier);
            }
            else if (packetID == PACKET_TABCOMPLETE_RESPONSE)
            {
                final int count = in.readUnsignedShort();
                final List<String> matches = new ArrayList<String>(count);
                for (int i = 0; i < count; i++)
                {
                    matches.add(in.readUTF());
                }
                TabCompleteState.responseReceived(matches);
            }
        }
        catch (IOException ex)
        {
            // A truncated or malformed payload ends here with the trace printed; a partly read
            // match list is dropped and TabCompleteState is left unchanged.
            ex.printStackTrace();
        }
    }
}
