// Stand-in for the host (Minecraft 1.6.4): a named key the player can bind.
package net.minecraft.client.settings;

public class KeyBinding {
    public int field_74512_d;

    /** The description names the key in the game's controls menu, which is not stood in. */
    public KeyBinding(String description, int keyCode) {
        this.field_74512_d = keyCode;
    }
}
