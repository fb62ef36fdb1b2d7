// Stand-in for the host (Minecraft 1.6.4 server): a player on the server, with its connection.
package net.minecraft.entity.player;

import net.minecraft.network.NetServerHandler;

public class EntityPlayerMP extends EntityPlayer {
    public final NetServerHandler field_71135_a = new NetServerHandler();

    public EntityPlayerMP(String username) {
        super(username);
    }
}
