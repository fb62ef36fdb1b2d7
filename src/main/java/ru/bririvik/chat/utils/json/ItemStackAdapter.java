package ru.bririvik.chat.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Gson adapter that stores an ItemStack as its NBT, written by NbtJsonUtil into one JSON string.
 */
public final class ItemStackAdapter implements JsonSerializer<ItemStack>, JsonDeserializer<ItemStack> {

    @Override
    public JsonElement serialize(ItemStack itemStack, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(NbtJsonUtil.INSTANCE.toString(itemStack.func_77955_b(new NBTTagCompound())));
    }

    @Override
    public ItemStack deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // A tag that names no item gives null.
        return ItemStack.func_77949_a(NbtJsonUtil.INSTANCE.fromString(jsonElement.getAsString()));
    }
}
