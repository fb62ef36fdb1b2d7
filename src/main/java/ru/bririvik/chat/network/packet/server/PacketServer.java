/*
 * Marks a packet as bound for the server by answering true to isServer.
 */
package ru.bririvik.chat.network.packet.server;

import ru.bririvik.chat.network.packet.Packet;

public interface PacketServer<T> extends Packet<T> {
	@Override
    default boolean isServer() {
        return true;
    }
}
