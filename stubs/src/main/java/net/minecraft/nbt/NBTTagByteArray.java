// Stand-in for the host (Minecraft 1.6.4): an NBT byte[] tag (type 7).
package net.minecraft.nbt;

public class NBTTagByteArray extends NBTBase {
    public byte[] field_74754_a;

    public NBTTagByteArray(String name, byte[] data) {
        super(name);
        this.field_74754_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 7;
    }
}
