/*
 * Fixed numeric ids, one per packet kind, used as the default ids in packet constructors.
 */
package ru.bririvik.chat.network.packet;

public enum PacketType {

    ClientMessageReceive(1),
    ClientAnnounceReceive(2),
    ServerMessageSend(3),
    ClientSendChannel(4);

    private final int packetID;

    public final int getPacketID() {
        return packetID;
    }

    private PacketType(int packetID) {
        this.packetID = packetID;
    }

}
