/*
 * Keeps the client's bind list and the server-given limits in static state, and stores the binds
 * as JSON in config/binder.json under Minecraft.func_71410_x().field_71412_D. load replaces the
 * list from that file, and creates an empty file when there is none. setBinds swaps in a copy and
 * writes it back through save. getBinds hands out the live list, so a caller that changes it
 * changes what the next save writes.
 */
package ru.bririvik.wmchathelper.binder.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import ru.bririvik.wmchathelper.binder.data.BindEntry;

public class BinderConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Replaced as a whole by load and setBinds rather than edited in place.
     */
    private static List<BindEntry> binds = new ArrayList<BindEntry>();

    // Limits set by the server.
    // Defaults: 1 command per bind, no cooldown.
    public static int serverLimit      = 1;
    public static int serverCooldownMs = 0;

    public static List<BindEntry> getBinds() { return binds; }

    public static void setBinds(List<BindEntry> newBinds) {
        // Copies the argument, so later changes to the caller's list stay out of the stored binds,
        // then writes the file at once.
        binds = new ArrayList<BindEntry>(newBinds);
        save();
    }

    // ---- Persistence ----

    public static void load() {
        File file = configFile();
        // The list is cleared first, so a missing file gives an empty list rather than stale
        // binds. If parsing fails partway, the entries read before the failure stay, and the error
        // only goes to stderr.
        binds = new ArrayList<BindEntry>();
        // A missing file is created holding an empty binds array before returning.
        if (!file.exists()) { save(); return; }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            // Expected shape: {"binds":[{"key":30,"commands":["/a","/b"]}]}; a root without a
            // binds array loads nothing.
            JsonArray arr = root.has("binds") ? root.getAsJsonArray("binds") : new JsonArray();
            for (JsonElement el : arr) {
                JsonObject obj = el.getAsJsonObject();
                int key = obj.get("key").getAsInt();
                List<String> cmds = new ArrayList<String>();
                for (JsonElement c : obj.getAsJsonArray("commands")) cmds.add(c.getAsString());
                binds.add(new BindEntry(key, cmds));
            }
        } catch (Exception e) {
            System.err.println("[Binder] Failed to load config: " + e.getMessage());
        }
    }

    public static void save() {
        File file = configFile();
        // Creates the config folder on first save so FileWriter can open the file inside it.
        file.getParentFile().mkdirs();
        try {
            JsonObject root = new JsonObject();
            JsonArray arr = new JsonArray();
            for (BindEntry b : binds) {
                JsonObject obj = new JsonObject();
                obj.addProperty("key", b.key);
                JsonArray cmds = new JsonArray();
                for (String c : b.commands) cmds.add(new JsonPrimitive(c));
                obj.add("commands", cmds);
                arr.add(obj);
            }
            root.add("binds", arr);
            PrintWriter w = new PrintWriter(new FileWriter(file));
            w.print(GSON.toJson(root));
            w.close();
        } catch (Exception e) {
            System.err.println("[Binder] Failed to save config: " + e.getMessage());
        }
    }

    private static File configFile() {
        return new File(Minecraft.func_71410_x().field_71412_D, "config/binder.json");
    }
}
