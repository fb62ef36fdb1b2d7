// Stand-in for the host (FML 1.6.4): tick handler registry; the stand-in client runs the client ones.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.relauncher.Side;

public class TickRegistry {
    private static final List<ITickHandler> CLIENT = new ArrayList<ITickHandler>();

    public static void registerTickHandler(ITickHandler handler, Side side) {
        if (side == Side.CLIENT) {
            CLIENT.add(handler);
        }
    }

    /** Runs the start or end of one tick; a handler registered meanwhile waits for the next one. */
    public static void runClientTicks(TickType type, boolean start) {
        EnumSet<TickType> types = EnumSet.of(type);
        for (ITickHandler handler : new ArrayList<ITickHandler>(CLIENT)) {
            if (!handler.ticks().contains(type)) {
                continue;
            }
            if (start) {
                handler.tickStart(types);
            } else {
                handler.tickEnd(types);
            }
        }
    }
}
