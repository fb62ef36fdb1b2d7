// Stand-in for the host (Minecraft 1.6.4): an NBT String tag (type 8).
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    public String field_74751_a;

    public NBTTagString(String name, String data) {
        super(name);
        this.field_74751_a = data;
    }

    @Override
    public byte func_74732_a() {
        return 8;
    }
}
