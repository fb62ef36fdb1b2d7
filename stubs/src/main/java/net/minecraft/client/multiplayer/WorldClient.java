// Stand-in for the host (Minecraft 1.6.4): the world the client has joined.
package net.minecraft.client.multiplayer;

public class WorldClient {
}
