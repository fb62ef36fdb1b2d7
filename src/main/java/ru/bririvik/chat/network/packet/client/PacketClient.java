/*
 * Packet subtype whose default isServer returns false, so implementers need not define it.
 */
package ru.bririvik.chat.network.packet.client;

import ru.bririvik.chat.network.packet.Packet;

public interface PacketClient<T> extends Packet<T> {
    @Override
    default boolean isServer() {
        return false;
    }
}
