// Stand-in for the host (Minecraft 1.6.4): a player with a name and an inventory.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.Player;

public class EntityPlayer implements Player {
    public final String field_71092_bJ;
    public final InventoryPlayer field_71071_by = new InventoryPlayer();

    public EntityPlayer(String username) {
        this.field_71092_bJ = username;
    }
}
