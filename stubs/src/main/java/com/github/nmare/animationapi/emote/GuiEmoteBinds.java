// Stand-in for another mod, animationapi, that the helper opens when present: its emote screen, blank.
package com.github.nmare.animationapi.emote;

import net.minecraft.client.gui.GuiScreen;

public class GuiEmoteBinds extends GuiScreen {
}
