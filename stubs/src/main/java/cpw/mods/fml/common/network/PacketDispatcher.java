// Stand-in for the host (FML 1.6.4): sends a packet to the server through the client's net handler.
package cpw.mods.fml.common.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.packet.Packet;

public class PacketDispatcher {
    public static void sendPacketToServer(Packet packet) {
        Minecraft.func_71410_x().func_71391_r().func_72552_c(packet);
    }
}
