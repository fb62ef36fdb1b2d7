// Stand-in for the host (Minecraft 1.6.4): the NBT end tag (type 0).
package net.minecraft.nbt;

public class NBTTagEnd extends NBTBase {
    public NBTTagEnd() {
        super("");
    }

    @Override
    public byte func_74732_a() {
        return 0;
    }
}
