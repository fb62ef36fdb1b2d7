// Stand-in for the host (Minecraft 1.6.4): an NBT int[] tag (type 11).
package net.minecraft.nbt;

public class NBTTagIntArray extends NBTBase {
    public int[] field_74749_a;

    public NBTTagIntArray(String name, int[] data) {
        super(name);
        this.field_74749_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 11;
    }
}
