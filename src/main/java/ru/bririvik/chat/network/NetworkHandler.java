/*
 * Receives custom payloads, decodes the bytes through PacketManager.readPacket and passes the
 * packet and sending player to the shared proxy. A null payload, an unreadable packet or a missing
 * proxy each end handling with nothing done.
 */
package ru.bririvik.chat.network;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.Player;

import net.minecraft.network.INetworkManager;
import net.minecraft.network.packet.Packet250CustomPayload;

import ru.bririvik.chat.Chat;
import ru.bririvik.chat.network.packet.Packet;
import ru.bririvik.chat.network.proxy.CommonProxy;

public final class NetworkHandler implements IPacketHandler {

    @Override
    public void onPacketData(INetworkManager manager, Packet250CustomPayload packet, Player player) {
        if(packet.field_73629_c == null) return;
        Packet packetData = PacketManager.Companion.readPacket(packet.field_73629_c);
        if(packetData == null) return;
        CommonProxy proxy = Chat.proxy;
        if(proxy == null) return;
        proxy.handlePacket(player, packetData);
    }
}
