// Stand-in for the host (Minecraft 1.6.4): a named NBT tag with its type id.
package net.minecraft.nbt;

public abstract class NBTBase {
    /** The name is the key the tag is stored under; nothing here reads it. */
    protected NBTBase(String name) {
    }

    public abstract byte func_74732_a();
}
