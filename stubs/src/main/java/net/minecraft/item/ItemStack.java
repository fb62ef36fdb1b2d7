// Stand-in for the host (Minecraft 1.6.4): a stack of an item, with damage, display name, tooltip and NBT.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagByte;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagShort;
import net.minecraft.nbt.NBTTagString;

public final class ItemStack {
    public int field_77994_a;
    public int field_77993_c;
    public NBTTagCompound field_77990_d;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.field_77993_c = item.field_77779_bT;
        this.field_77994_a = size;
        this.damage = damage;
    }

    public Item func_77973_b() {
        return Item.field_77698_e[field_77993_c];
    }

    public int func_77960_j() {
        return damage;
    }

    /** The name in the stack's display tag, else the item's. */
    public String func_82833_r() {
        NBTBase display = field_77990_d == null ? null : field_77990_d.func_74781_a("display");
        NBTBase name = display instanceof NBTTagCompound ? ((NBTTagCompound) display).func_74781_a("Name") : null;
        return name instanceof NBTTagString ? ((NBTTagString) name).field_74751_a : "Item " + field_77993_c;
    }

    public List<String> func_82840_a(EntityPlayer player, boolean advanced) {
        List<String> lines = new ArrayList<String>();
        lines.add(func_82833_r());
        if (advanced) {
            lines.add("#" + field_77993_c + "/" + damage);
        }
        return lines;
    }

    public EnumRarity func_77953_t() {
        return EnumRarity.common;
    }

    /** Forge: whether the enchantment glint is drawn. */
    public boolean hasEffect(int pass) {
        return false;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74782_a("id", new NBTTagShort("id", (short) field_77993_c));
        tag.func_74782_a("Count", new NBTTagByte("Count", (byte) field_77994_a));
        tag.func_74782_a("Damage", new NBTTagShort("Damage", (short) damage));
        if (field_77990_d != null) {
            tag.func_74782_a("tag", field_77990_d);
        }
        return tag;
    }

    /** Null when the tag names no item. */
    public static ItemStack func_77949_a(NBTTagCompound tag) {
        NBTBase id = tag.func_74781_a("id");
        if (!(id instanceof NBTTagShort) || ((NBTTagShort) id).field_74752_a <= 0) {
            return null;
        }
        NBTBase count = tag.func_74781_a("Count");
        NBTBase damage = tag.func_74781_a("Damage");
        ItemStack stack = new ItemStack(Item.field_77698_e[((NBTTagShort) id).field_74752_a],
                count instanceof NBTTagByte ? ((NBTTagByte) count).field_74756_a : 0,
                damage instanceof NBTTagShort ? ((NBTTagShort) damage).field_74752_a : 0);
        NBTBase extra = tag.func_74781_a("tag");
        stack.field_77990_d = extra instanceof NBTTagCompound ? (NBTTagCompound) extra : null;
        return stack;
    }
}
