package ru.bririvik.wmchathelper.binder;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraftforge.common.MinecraftForge;

import ru.bririvik.wmchathelper.binder.config.BinderConfig;
import ru.bririvik.wmchathelper.binder.hud.BinderHudRenderer;
import ru.bririvik.wmchathelper.binder.key.BindTickHandler;
import ru.bririvik.wmchathelper.binder.key.BinderKeyHandler;

/**
 * Client-side proxy — registers key bindings, tick handler, and HUD rendering.
 */
@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {

    /**
     * Runs once from the mod init. Loads the config, so the handlers start with the saved binds,
     * then registers the key handler, a client-only tick handler and the HUD renderer on the Forge
     * event bus.
     */
    @Override
    public void init(FMLInitializationEvent event) {
        BinderConfig.load();
        KeyBindingRegistry.registerKeyBinding(new BinderKeyHandler());
        TickRegistry.registerTickHandler(new BindTickHandler(), Side.CLIENT);
        MinecraftForge.EVENT_BUS.register(new BinderHudRenderer());
    }
}
