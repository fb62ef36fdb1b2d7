// Stand-in for the host (Minecraft 1.6.4): a chat line from the server's JSON; its text is what toString gives.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ChatMessageComponent {
    private final String text;

    private ChatMessageComponent(String text) {
        this.text = text;
    }

    /** A JSON string, or an object whose "text" member holds the line. */
    public static ChatMessageComponent func_111078_c(String json) {
        JsonElement element = new JsonParser().parse(json);
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            return new ChatMessageComponent(object.has("text") ? object.get("text").getAsString() : "");
        }
        return new ChatMessageComponent(element.getAsString());
    }

    @Override
    public String toString() {
        return text;
    }
}
