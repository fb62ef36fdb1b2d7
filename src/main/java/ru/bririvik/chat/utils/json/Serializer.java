/*
 * Gson adapter that stores the runtime class name under the JAVACLASS key when serializing, and
 * reads it back to deserialize into that class, accepting it only when it is assignable to the
 * declared type.
 */
package ru.bririvik.chat.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class Serializer implements JsonSerializer<Object>, JsonDeserializer<Object> {

    public static final Companion Companion = new Companion();
    private static final String CLASS_META_KEY = "JAVACLASS";

    @Override
    public JsonElement serialize(Object o, Type type, JsonSerializationContext jsonSerializationContext) {

        final JsonElement jsonElement = jsonSerializationContext.serialize(o, o.getClass());
        // getAsJsonObject requires the serialized form to be a JSON object; primitives and arrays
        // throw IllegalStateException here.
        jsonElement.getAsJsonObject().addProperty(CLASS_META_KEY, o.getClass().getName());
        return jsonElement;
    }

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();
        final JsonElement classNameElement = jsonObject.get(CLASS_META_KEY);
        final String className = classNameElement.getAsString();
        final Class<?> expected = TypeToken.get(type).getRawType();
        Class<?> clazz = null;
        try {
            // Loads the named class through this class's loader without running its static
            // initializers; an unknown name becomes a RuntimeException.
            clazz = Class.forName(className, false, Serializer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Rejects names not assignable to the requested type before Gson builds anything.
        if (!expected.isAssignableFrom(clazz))
            throw new JsonParseException("Unexpected type " + className + " for " + expected.getName());
        return jsonDeserializationContext.deserialize(jsonElement, clazz);
    }

    public static final class Companion {
        private Companion() {}
    }
}
