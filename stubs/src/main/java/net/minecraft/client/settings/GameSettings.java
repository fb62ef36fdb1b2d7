// Stand-in for the host (Minecraft 1.6.4): the options the mods and the GUI scale read.
package net.minecraft.client.settings;

public class GameSettings {
    /** 0 is the automatic GUI scale. */
    public int field_74335_Z;
    public boolean field_82882_x;
}
