/*
 * On the server init does nothing, and each incoming packet runs its own handle with the sending
 * player.
 */
package ru.bririvik.chat.network.proxy;

import cpw.mods.fml.common.network.Player;

import ru.bririvik.chat.network.packet.Packet;

public final class ServerProxy extends CommonProxy {
    @Override
    public void init() {
    }

    @Override
    public void handlePacket(Player player, Packet<?> packet) {
        packet.handle(player);
    }
}
