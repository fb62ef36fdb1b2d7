// Stand-in for the host (Minecraft 1.6.4): an NBT double tag (type 6).
package net.minecraft.nbt;

public class NBTTagDouble extends NBTBase {
    public double field_74755_a;

    public NBTTagDouble(String name, double data) {
        super(name);
        this.field_74755_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 6;
    }
}
