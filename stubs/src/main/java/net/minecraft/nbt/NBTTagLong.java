// Stand-in for the host (Minecraft 1.6.4): an NBT long tag (type 4).
package net.minecraft.nbt;

public class NBTTagLong extends NBTBase {
    public long field_74753_a;

    public NBTTagLong(String name, long data) {
        super(name);
        this.field_74753_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 4;
    }
}
