// Stand-in for the host (FML 1.6.4): the side code runs on.
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
