// Stand-in for the host (Minecraft 1.6.4): an NBT list tag (type 9).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> field_74747_a = new ArrayList<NBTBase>();

    public NBTTagList() {
        super("");
    }

    public void func_74742_a(NBTBase tag) {
        field_74747_a.add(tag);
    }

    @Override
    public byte func_74732_a() {
        return 9;
    }
}
