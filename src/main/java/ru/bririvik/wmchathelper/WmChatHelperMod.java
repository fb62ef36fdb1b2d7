/*
 * Declares the mod and its network channel, handled by HelperPacketHandler, with the mod required
 * on the client but not on the server. At initialization it registers four client tick handlers.
 * One of them, HelperInitTickHandler, builds the chat boxes once the game is ready.
 */
package ru.bririvik.wmchathelper;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import ru.bririvik.wmchathelper.network.ChatTabCompleteHandler;
import ru.bririvik.wmchathelper.network.HelperPacketHandler;

/**
 * Точка входа мода-хелпера. Регистрирует клиентские обработчики тиков.
 */
@Mod(modid = WmChatHelperMod.MODID, name = WmChatHelperMod.NAME, version = WmChatHelperMod.VERSION)
@NetworkMod(channels = { WmChatHelperMod.CHANNEL }, packetHandler = HelperPacketHandler.class, clientSideRequired = true, serverSideRequired = false)
public class WmChatHelperMod {
    public static final String MODID = "wmchat_helper";
    public static final String NAME = "WmChat Helper";
    public static final String VERSION = "1.0";
    // Same string as MODID and used as the channel named in @NetworkMod.
    public static final String CHANNEL = "wmchat_helper";

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Only the init handler is registered here; the box click handlers are registered later by
        // it.
        TickRegistry.registerTickHandler(new HelperInitTickHandler(), Side.CLIENT);
        TickRegistry.registerTickHandler(new EmojiChatTickHandler(), Side.CLIENT);
        TickRegistry.registerTickHandler(new EmojiInputOverlay(), Side.CLIENT);
        TickRegistry.registerTickHandler(new ChatTabCompleteHandler(), Side.CLIENT);
    }
}
