// Stand-in for the host (FML 1.6.4): CLIENT runs once a game tick, RENDER once a frame.
package cpw.mods.fml.common;

public enum TickType {
    CLIENT, RENDER
}
