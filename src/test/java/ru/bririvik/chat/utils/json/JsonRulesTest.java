/*
 * Checks NbtJsonUtil's text form of NBT and the ItemStack handling of the chat's Gson. One test
 * builds a compound holding every tag type, with a nested list and compound, and requires that
 * going from text to NBT and back gives the same string. Another test feeds malformed text and
 * expects either a truncated result or an exception. The last test round-trips a named item stack
 * and checks that a string holding no item id reads as null.
 */
package ru.bririvik.chat.utils.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.Gson;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagByte;
import net.minecraft.nbt.NBTTagByteArray;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagEnd;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagLong;
import net.minecraft.nbt.NBTTagShort;
import net.minecraft.nbt.NBTTagString;

import org.junit.jupiter.api.Test;

import ru.bririvik.chat.Chat;

/** NBT as JSON (NbtJsonUtil) and item stacks through the chat's Gson (ItemStackAdapter), good input and bad. */
class JsonRulesTest {
    private static final NbtJsonUtil NBT = NbtJsonUtil.INSTANCE;
    private static final Gson GSON = Chat.Companion.getGSON();

    @Test
    void nbtOfEveryTypeSurvivesJson() {
        NBTTagList list = new NBTTagList();
        list.func_74742_a(new NBTTagInt("", 7));
        // An NBTTagEnd inside the list covers that type as well.
        list.func_74742_a(new NBTTagEnd());
        NBTTagCompound inner = new NBTTagCompound();
        inner.func_74782_a("s", new NBTTagString("", "text"));
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("b", new NBTTagByte("", (byte) -3));
        tag.func_74782_a("h", new NBTTagShort("", (short) 300));
        tag.func_74782_a("l", new NBTTagLong("", 1L << 40));
        tag.func_74782_a("f", new NBTTagFloat("", 1.5F));
        tag.func_74782_a("d", new NBTTagDouble("", 0.25));
        tag.func_74782_a("ba", new NBTTagByteArray("", new byte[]{1, -1}));
        tag.func_74782_a("ia", new NBTTagIntArray("", new int[]{4, 5}));
        tag.func_74782_a("list", list);
        tag.func_74782_a("c", inner);

        // The string from the first pass is the reference, so the check compares text with text
        // and does not rely on tag equality.
        String json = NBT.toString(tag);
        assertEquals(json, NBT.toString(NBT.fromString(json)));
        // Empty text reads into a tag that writes back as empty text.
        assertEquals("", NBT.toString(NBT.fromString("")));
    }

    @Test
    void brokenNbtJsonKeepsWhatWasReadOrIsRejected() {
        // Two entries separated by a space come back as only the first, so the text after the
        // first complete entry is dropped without an error.
        assertEquals("\"a\":{\"t\":3,\"d\":5}", NBT.toString(NBT.fromString("\"a\":{\"t\":3,\"d\":5} \"b\":{\"t\":3,\"d\":6}")));
        // The same entry with "d" before "t" throws, so the type key has to come first.
        assertThrows(RuntimeException.class, () -> NBT.fromString("\"a\":{\"d\":5,\"t\":3}"));
        // A type number the reader does not know is rejected with an exception.
        assertThrows(RuntimeException.class, () -> NBT.fromString("\"a\":{\"t\":12,\"d\":5}"));
    }

    @Test
    void itemStacksTravelThroughTheChatGsonWithTheirNbt() {
        NBTTagCompound display = new NBTTagCompound();
        display.func_74782_a("Name", new NBTTagString("Name", "Excalibur"));
        // Item 276 with stack size 2 and damage 7, each checked separately after the round trip.
        ItemStack sword = new ItemStack(Item.field_77698_e[276], 2, 7);
        sword.field_77990_d = new NBTTagCompound();
        sword.field_77990_d.func_74782_a("display", display);

        // The display name exists only in the NBT, so reading it back with func_82833_r shows the
        // tag was carried through Gson.
        ItemStack back = GSON.fromJson(GSON.toJson(sword), ItemStack.class);
        assertEquals("Excalibur", back.func_82833_r());
        assertEquals(276, back.field_77993_c);
        assertEquals(2, back.field_77994_a);
        assertEquals(7, back.func_77960_j());

        // A JSON string holding NBT text with only a Count and no item id reads as null rather
        // than as a stack.
        assertNull(GSON.fromJson(GSON.toJson("\"Count\":{\"t\":1,\"d\":1}"), ItemStack.class));
    }
}
