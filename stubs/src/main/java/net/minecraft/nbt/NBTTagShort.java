// Stand-in for the host (Minecraft 1.6.4): an NBT short tag (type 2).
package net.minecraft.nbt;

public class NBTTagShort extends NBTBase {
    public short field_74752_a;

    public NBTTagShort(String name, short data) {
        super(name);
        this.field_74752_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 2;
    }
}
