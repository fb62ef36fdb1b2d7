/*
 * Converts an NBT compound to a JSON text and back, writing every tag as an object whose "t" holds
 * the numeric type and whose "d" holds the data. nbtToJson and jsonToNbt recurse into lists and
 * compounds, so nested element types survive the round trip. toString drops the outer braces of
 * the top-level object and fromString adds them back before parsing, so the two work as a pair.
 * IOExceptions are caught and ignored, leaving partial output on write and a partial or null
 * result on read.
 */
package ru.bririvik.chat.utils.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import cpw.mods.fml.common.ObfuscationReflectionHelper;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.nbt.NBTBase;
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

public final class NbtJsonUtil {

    public static final NbtJsonUtil INSTANCE = new NbtJsonUtil();

    private NbtJsonUtil() {}

    /**
     * Writes each entry of the compound as its name followed by its typed object, inside one JSON
     * object that is trimmed before returning.
     */
    public String toString(NBTTagCompound tag) {
        StringWriter writer = new StringWriter();
        JsonWriter out = new JsonWriter(writer);

        try {
            out.beginObject();

            //tag.tagMap
            final Object obj = ObfuscationReflectionHelper.getPrivateValue(NBTTagCompound.class, tag, "field_74784_a", "tagMap");
            // Both the field_74784_a and tagMap names are passed, so the lookup succeeds whichever
            // of the two the running environment uses.
            @SuppressWarnings("unchecked")
            final Set<Map.Entry<String, NBTBase>> set = ((Map<String, NBTBase>)obj).entrySet();

            for (Map.Entry<String, NBTBase> stringNBTBaseEntry : set) {
                out.name(stringNBTBaseEntry.getKey());
                NbtJsonUtil.INSTANCE.nbtToJson(stringNBTBaseEntry.getValue(), out);
            }

            out.endObject();

        } catch (IOException ignored) {}
        String json = writer.toString();
        // Strips the first and last character, which are the braces from beginObject and
        // endObject. For an entry "a" holding int 5 the writer gives {"a":{"t":3,"d":5}} and the
        // result is "a":{"t":3,"d":5}; an empty compound yields an empty string.
        return json.substring(1, json.length() - 1);
    }

    /**
     * Writes one tag as {"t":id,"d":data}. The id from func_74732_a is read twice, once for "t"
     * and once to pick the data layout, and ids 0 through 11 each have a case.
     */
    public void nbtToJson(NBTBase tag, JsonWriter out) {
        try {
            out.beginObject();

            out.name("t");
            out.value(tag.func_74732_a());

            out.name("d");
            switch (tag.func_74732_a()) {
                case 0:
                    // Id 0 carries no data, so "d" is written as JSON null, matching the nextNull
                    // that jsonToNbt expects for it.
                    out.nullValue();
                    break;
                case 1:
                    out.value(((NBTTagByte) tag).field_74756_a);
                    break;
                case 2:
                    out.value(((NBTTagShort) tag).field_74752_a);
                    break;
                case 3:
                    out.value(((NBTTagInt) tag).field_74748_a);
                    break;
                case 4:
                    out.value(((NBTTagLong) tag).field_74753_a);
                    break;
                case 5:
                    out.value(((NBTTagFloat) tag).field_74750_a);
                    break;
                case 6:
                    out.value(((NBTTagDouble) tag).field_74755_a);
                    break;
                case 7:
                    out.beginArray();
                    for (byte b : ((NBTTagByteArray) tag).field_74754_a) {
                        out.value(b);
                    }
                    out.endArray();
                    break;
                case 8:
                    out.value(((NBTTagString) tag).field_74751_a);
                    break;
                case 9:
                    out.beginArray();

                    //tagList
                    final Object obj = ObfuscationReflectionHelper.getPrivateValue(NBTTagList.class, (NBTTagList) tag, "field_74747_a", "tagList");
                    @SuppressWarnings("unchecked")
                    final List<NBTBase> list = (List<NBTBase>)obj;

                    // Each element is written with its own "t" and "d", so jsonToNbt can rebuild
                    // it without knowing the list's element type.
                    for (NBTBase i : list) {
                        nbtToJson(i, out);
                    }
                    out.endArray();
                    break;
                case 10:
                    out.beginObject();

                    //tag.tagMap
                    final Object obj2 = ObfuscationReflectionHelper.getPrivateValue(NBTTagCompound.class, (NBTTagCompound) tag, "field_74784_a", "tagMap");
                    @SuppressWarnings("unchecked")
                    final Set<Map.Entry<String, NBTBase>> set = ((Map<String, NBTBase>)obj2).entrySet();

                    for (Map.Entry<String, NBTBase> stringNBTBaseEntry : set) {
                        out.name(stringNBTBaseEntry.getKey());
                        NbtJsonUtil.INSTANCE.nbtToJson(stringNBTBaseEntry.getValue(), out);
                    }
                    out.endObject();
                    break;
                case 11:
                    out.beginArray();
                    for (int i : ((NBTTagIntArray) tag).field_74749_a) {
                        out.value(i);
                    }
                    out.endArray();
                    break;
            }

            out.endObject();

        } catch (IOException ignored) {}
    }

    /**
     * Wraps the input in braces to undo the trimming in toString, then reads each name and typed
     * value into a new compound. An IOException leaves the entries read so far; a "Data invalid"
     * RuntimeException from jsonToNbt is not caught here and propagates.
     */
    public NBTTagCompound fromString(String s) {
        JsonReader in = new JsonReader(new StringReader('{' + s + '}'));
        NBTTagCompound tag = new NBTTagCompound();
        try {
            in.beginObject();
            while (in.hasNext()) {
                tag.func_74782_a(in.nextName(), jsonToNbt(in));
            }
            in.endObject();
        } catch (IOException ignored) {}
        return tag;
    }

    /**
     * Reads one typed object and builds the matching tag. The keys must appear as "t" then "d";
     * any other name in either position, or an id outside 0 to 11, throws "Data invalid". Returns
     * null when an IOException occurs.
     */
    public NBTBase jsonToNbt(JsonReader in) {
        NBTBase ret = null;
        try {
            in.beginObject();

            if (!Objects.equals(in.nextName(), "t")) throw new RuntimeException("Data invalid");
            int id = in.nextInt();

            if (!Objects.equals(in.nextName(), "d")) throw new RuntimeException("Data invalid");
            ret = switch (id) {
                case 0:
                    in.nextNull();
                    yield new NBTTagEnd();
                case 1:
                    // Byte and short are read as int and narrowed, so out-of-range input wraps:
                    // 300 becomes (byte) 44.
                    yield new NBTTagByte("", (byte) in.nextInt());
                case 2:
                    yield new NBTTagShort("", (short) in.nextInt());
                case 3:
                    yield new NBTTagInt("", in.nextInt());
                case 4:
                    yield new NBTTagLong("", in.nextLong());
                case 5:
                    yield new NBTTagFloat("", (float) in.nextDouble());
                case 6:
                    yield new NBTTagDouble("", in.nextDouble());
                case 7:
                    in.beginArray();
                    // Elements go into a boxed list first because the array length is known only
                    // after endArray; int arrays are handled the same way.
                    ArrayList<Byte> bytes = new ArrayList<>();
                    while (in.hasNext()) {
                        bytes.add((byte) in.nextInt());
                    }
                    in.endArray();
                    byte[] b = new byte[bytes.size()];
                    for (int i = 0; i < b.length; i++) b[i] = bytes.get(i);
                    yield new NBTTagByteArray("", b);
                case 8:
                    yield new NBTTagString("", in.nextString());
                case 9:
                    in.beginArray();
                    NBTTagList list = new NBTTagList();
                    while (in.hasNext()) {
                        // A nested element that hits an IOException returns null, and
                        // requireNonNull turns that into a NullPointerException instead of adding
                        // null to the list.
                        list.func_74742_a(Objects.requireNonNull(jsonToNbt(in)));
                    }
                    in.endArray();
                    yield list;
                case 10:
                    in.beginObject();
                    NBTTagCompound tag = new NBTTagCompound();
                    while (in.hasNext()) {
                        tag.func_74782_a(in.nextName(), jsonToNbt(in));
                    }
                    in.endObject();
                    yield tag;
                case 11:
                    in.beginArray();
                    ArrayList<Integer> ints = new ArrayList<>();
                    while (in.hasNext()) {
                        ints.add(in.nextInt());
                    }
                    in.endArray();
                    int[] arr = new int[ints.size()];
                    for (int i = 0; i < arr.length; i++) arr[i] = ints.get(i);
                    yield new NBTTagIntArray("", arr);

                default:
                    throw new RuntimeException("Data invalid");
            };

            in.endObject();
            return ret;

        } catch (IOException ignored) {
            return null;
        }
    }

}
