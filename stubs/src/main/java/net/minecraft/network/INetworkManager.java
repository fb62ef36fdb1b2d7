// Stand-in for the host (Minecraft 1.6.4): the connection a packet came through.
package net.minecraft.network;

public interface INetworkManager {
}
