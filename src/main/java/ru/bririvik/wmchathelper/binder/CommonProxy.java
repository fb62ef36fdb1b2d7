/*
 * Server-side proxy; its init does nothing, so no client setup runs.
 */
package ru.bririvik.wmchathelper.binder;

import cpw.mods.fml.common.event.FMLInitializationEvent;

/**
 * Base proxy — no-op.
 */
public class CommonProxy {
    public void init(FMLInitializationEvent event) {}
}
