// Stand-in for the host (Minecraft 1.6.4): the local player, who sends through the client's connection.
package net.minecraft.client.entity;

import net.minecraft.client.multiplayer.NetClientHandler;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.packet.Packet3Chat;

public class EntityClientPlayerMP extends EntityPlayer {
    public final NetClientHandler field_71174_a;

    public EntityClientPlayerMP(String username, NetClientHandler sendQueue) {
        super(username);
        this.field_71174_a = sendQueue;
    }

    /** Sends a chat line or a /command to the server. */
    public void func_71165_d(String message) {
        field_71174_a.func_72552_c(new Packet3Chat(message));
    }
}
