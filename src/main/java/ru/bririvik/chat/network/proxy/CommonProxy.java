/*
 * Contract for each side's proxy: set itself up in init and handle incoming packets.
 */
package ru.bririvik.chat.network.proxy;

import cpw.mods.fml.common.network.Player;

import ru.bririvik.chat.network.packet.Packet;

public abstract class CommonProxy {
    public abstract void init();
    public abstract void handlePacket(Player player, Packet<?> packet);
}
