// Stand-in for the host (Minecraft 1.6.4): an NBT compound tag (type 10), tags by name.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> field_74784_a = new LinkedHashMap<String, NBTBase>();

    public NBTTagCompound() {
        super("");
    }

    public void func_74782_a(String name, NBTBase tag) {
        field_74784_a.put(name, tag);
    }

    /** The tag of that name, or null. */
    public NBTBase func_74781_a(String name) {
        return field_74784_a.get(name);
    }

    @Override
    public byte func_74732_a() {
        return 10;
    }
}
