package ru.bririvik.wmchathelper.binder;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.network.NetworkMod;

import ru.bririvik.wmchathelper.binder.packet.ClientPacketHandler;

/**
 * The mod is required on the client, and a server without it is accepted. The channel name repeats
 * CHANNEL's value and must stay equal to it.
 */
@Mod(modid = BinderMod.MODID, name = BinderMod.NAME, version = BinderMod.VERSION)
@NetworkMod(
        channels = "binder",
        packetHandler = ClientPacketHandler.class,
        clientSideRequired = true,
        serverSideRequired = false
)
public class BinderMod {

    public static final String MODID   = "binder";
    public static final String NAME    = "Binder";
    public static final String VERSION = "1.0";

    public static final String CHANNEL = "binder";

    @Mod.Instance(MODID)
    public static BinderMod instance;

    @SidedProxy(
            clientSide = "ru.bririvik.wmchathelper.binder.ClientProxy",
            serverSide = "ru.bririvik.wmchathelper.binder.CommonProxy"
    )
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // The client proxy loads the config before it registers its handlers; the config lives in
        // the client's game folder, which a server does not have.
        proxy.init(event);
    }
}
