// Stand-in for the host (Minecraft 1.6.4): an NBT byte tag (type 1).
package net.minecraft.nbt;

public class NBTTagByte extends NBTBase {
    public byte field_74756_a;

    public NBTTagByte(String name, byte data) {
        super(name);
        this.field_74756_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 1;
    }
}
