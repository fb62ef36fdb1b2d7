/*
 * Holds the packet prototypes that PacketManager.readPacket searches by id. The first entry with a
 * matching id wins, so each id must be distinct for every class to be reachable.
 */
package ru.bririvik.chat.network;

import com.google.common.collect.Lists;

import java.util.List;

import ru.bririvik.chat.network.packet.Packet;
import ru.bririvik.chat.network.packet.client.AnnounceReceivePacket;
import ru.bririvik.chat.network.packet.client.ChannelSendPacket;
import ru.bririvik.chat.network.packet.client.MessageReceivePacket;
import ru.bririvik.chat.network.packet.server.MessageSendPacket;

public final class PacketManagerKt {
    private static final List<Packet<?>> packets = Lists.newArrayList(new AnnounceReceivePacket(), new MessageReceivePacket(), new MessageSendPacket(0, 1), new ChannelSendPacket());

    public static final List<Packet<?>> getPackets() {
        return packets;
    }
}
