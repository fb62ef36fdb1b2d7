/*
 * Contract for a packet: its wire id, matching read and write of its body, conversion to a model
 * T, handling, and whether it is a server packet.
 */
package ru.bririvik.chat.network.packet;

import cpw.mods.fml.common.network.Player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Packet<T> {
    public int getPacketID();

    public void read(DataInputStream data) throws IOException;

    public void write(DataOutputStream data) throws IOException;

    public T toModel();

    public void handle(Player player);

    boolean isServer();
}
