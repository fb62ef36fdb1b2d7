// Stand-in for the host (Minecraft 1.6.4): an NBT int tag (type 3).
package net.minecraft.nbt;

public class NBTTagInt extends NBTBase {
    public int field_74748_a;

    public NBTTagInt(String name, int data) {
        super(name);
        this.field_74748_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 3;
    }
}
