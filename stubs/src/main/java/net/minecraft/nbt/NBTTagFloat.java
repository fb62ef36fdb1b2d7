// Stand-in for the host (Minecraft 1.6.4): an NBT float tag (type 5).
package net.minecraft.nbt;

public class NBTTagFloat extends NBTBase {
    public float field_74750_a;

    public NBTTagFloat(String name, float data) {
        super(name);
        this.field_74750_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 5;
    }
}
