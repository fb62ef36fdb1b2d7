// Stand-in for the host (FML 1.6.4): the player a packet came with.
package cpw.mods.fml.common.network;

public interface Player {
}
