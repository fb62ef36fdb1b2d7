// Stand-in for the host (Minecraft 1.6.4): a named key the player can bind.
package net.minecraft.client.settings;

public class KeyBinding {
    public final String field_74515_c;
    public int field_74512_d;

    public KeyBinding(String description, int keyCode) {
        this.field_74515_c = description;
        this.field_74512_d = keyCode;
    }
}
