// Stand-in for the host (FML 1.6.4): channel registry; hands an incoming payload to its channel's handlers.
package cpw.mods.fml.common.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.packet.Packet250CustomPayload;

public class NetworkRegistry {
    private static final NetworkRegistry INSTANCE = new NetworkRegistry();
    private final Map<String, List<IPacketHandler>> handlers = new LinkedHashMap<String, List<IPacketHandler>>();

    public static NetworkRegistry instance() {
        return INSTANCE;
    }

    public void registerChannel(IPacketHandler handler, String channel) {
        if (!handlers.containsKey(channel)) {
            handlers.put(channel, new ArrayList<IPacketHandler>());
        }
        handlers.get(channel).add(handler);
    }

    /** A payload from the server, as the network thread hands it on. */
    public void handleCustomPacket(Packet250CustomPayload packet, Player player) {
        List<IPacketHandler> list = handlers.get(packet.field_73630_a);
        if (list == null) {
            System.out.println("no handler for channel " + packet.field_73630_a);
            return;
        }
        for (IPacketHandler handler : list) {
            handler.onPacketData(null, packet, player);
        }
    }
}
