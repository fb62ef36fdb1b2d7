/*
 * Plays the binder's features through the scripted client. It covers the bind file under config,
 * the B key and its tray in the settings column, and the bind editor. It also covers running a
 * bound key within the server cooldown, the sync after joining, and the binder-channel packets
 * with the admin screen they open. Tests read and set BinderConfig's static binds, limit and
 * cooldown directly. writeBinds lays out a bind list the way the server packets carry it: a count,
 * then for each bind its key, its command count and its commands.
 */
package ru.bririvik.wmchathelper.binder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.bririvik.StandIn.bytes;
import static ru.bririvik.StandIn.config;
import static ru.bririvik.StandIn.frame;
import static ru.bririvik.StandIn.mc;
import static ru.bririvik.StandIn.recv;
import static ru.bririvik.StandIn.run;
import static ru.bririvik.StandIn.screen;
import static ru.bririvik.StandIn.sent;
import static ru.bririvik.StandIn.sentOn;
import static ru.bririvik.StandIn.shows;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.entity.EntityClientPlayerMP;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import ru.bririvik.StandIn;
import ru.bririvik.wmchathelper.BinderBox;
import ru.bririvik.wmchathelper.binder.config.BinderConfig;
import ru.bririvik.wmchathelper.binder.data.BindEntry;

/** The binder's jobs (shared/jobs.md B1-B7), played on the booted stand-in with the settings column open. */
class BinderJobsTest {
    /**
     * The path BinderConfig.load reads, relative to the working directory, as the first test shows
     * by writing here and then loading.
     */
    private static final File FILE = new File("config/binder.json");

    @BeforeEach
    void reset() {
        StandIn.reset();
        config().setSettingsBox(true);
    }

    private static BindEntry bind(int key, String... commands) {
        return new BindEntry(key, List.of(commands));
    }

    private static void writeBinds(DataOutputStream out, List<BindEntry> binds) throws IOException {
        out.writeInt(binds.size());
        for (BindEntry bind : binds) {
            out.writeInt(bind.key);
            out.writeInt(bind.commands.size());
            for (String command : bind.commands) {
                out.writeUTF(command);
            }
        }
    }

    /**
     * Joins the commands of the first bind on the key with commas, or returns null when there is
     * none, so a missing bind fails the equality check instead of throwing.
     */
    private static String commandsOf(int key) {
        return BinderConfig.getBinds().stream().filter(b -> b.key == key).map(b -> String.join(",", b.commands))
                .findFirst().orElse(null);
    }

    @Test
    void b1_bindsLoadFromTheGameFolderAndAMissingFileIsWrittenEmpty() throws IOException {
        // Key 34 is LWJGL's KEY_G, which is why the bind is looked up with Keyboard.KEY_G.
        Files.writeString(FILE.toPath(), "{\"binds\":[{\"key\":34,\"commands\":[\"/spawn\",\"hi\"]}]}");
        BinderConfig.load();
        assertEquals("/spawn,hi", commandsOf(Keyboard.KEY_G));
        // With the file deleted, load leaves no binds and writes an empty list back; whitespace is
        // removed before comparing, so formatting does not matter.
        assertTrue(FILE.delete());
        BinderConfig.load();
        assertTrue(BinderConfig.getBinds().isEmpty());
        assertTrue(Files.readString(FILE.toPath(), StandardCharsets.UTF_8).replaceAll("\\s", "").equals("{\"binds\":[]}"));
    }

    @Test
    void b2_keyBOpensChatAndTogglesTheTray() {
        // B opens the chat screen with the tray open, and a second B closes the tray.
        run("key B");
        assertEquals("ChatGui", screen());
        assertTrue(BinderBox.INSTANCE.isTrayOpen());
        assertTrue(shows("+ Добавить бинд"));
        run("key B");
        assertFalse(BinderBox.INSTANCE.isTrayOpen());
    }

    @Test
    void b3_trayRowsEditDeleteAndScroll() {
        // Two binds share KEY_H, so rows are told apart by their commands, not their keys.
        BinderConfig.setBinds(List.of(bind(Keyboard.KEY_G, "/a"), bind(Keyboard.KEY_H, "/b"), bind(Keyboard.KEY_H, "/c")));
        // A left click on the row at y 191 opens that bind's editor.
        run("key B", "click 310 191");
        assertEquals("GuiBinderEdit", screen());
        assertTrue(shows("Изменить бинд"));
        // Rows left drawn take no clicks once the chat is closed or the settings column is hidden.
        run("key ESCAPE", "key B", "key ESCAPE", "click 310 205 right", "click 310 191");
        // With the column hidden, neither the right click at y 205 nor the left click at y 191 may
        // act, so all three binds remain and chat stays open.
        config().setSettingsBox(false);
        run("key T", "click 310 205 right", "click 310 191");
        assertEquals(3, BinderConfig.getBinds().size());
        assertEquals("ChatGui", screen());
        config().setSettingsBox(true);
        // Once the column is shown again, the right click at y 205 deletes the /c bind, leaves /a
        // and /b, and sends one binder packet.
        run("click 310 205 right");
        assertEquals(List.of("/a", "/b"), BinderConfig.getBinds().stream().map(b -> b.commands.get(0)).toList());
        assertEquals(1, sentOn("binder").size());

        // With twenty extra rows the add row is still drawn until one wheel step of -1 moves it
        // out of view.
        for (int i = 0; i < 20; i++) {
            BinderConfig.getBinds().add(bind(Keyboard.KEY_F1, "/f" + i));
        }
        assertTrue(shows("+ Добавить бинд"));
        run("wheel -1");
        assertFalse(shows("+ Добавить бинд"));
    }

    @Test
    void b4_editorSavesAKeyAndItsCommandsOrCancels() throws IOException {
        // RETURN in an empty editor saves nothing and keeps the editor open; ESCAPE then closes
        // it.
        run("key B", "click 310 205", "key RETURN");
        assertEquals("GuiBinderEdit", screen());
        run("key ESCAPE");
        assertEquals("none", screen());

        // The steps click the key field, press G, click the command field, type the command and
        // click at 200 160; the bind is then stored, written to the file and sent.
        run("key B", "click 310 205", "click 150 90", "key G", "click 150 125", "type /spawn", "click 200 160");
        assertEquals("none", screen());
        assertEquals("/spawn", commandsOf(Keyboard.KEY_G));
        assertTrue(Files.readString(FILE.toPath()).contains("/spawn"));
        // The first byte of the binder payload sent after saving is 1.
        assertEquals(1, sentOn("binder").get(0)[0]);
    }

    @Test
    void b5_boundKeyRunsItsCommandsWithinTheServerCooldown() {
        BinderConfig.setBinds(List.of(bind(Keyboard.KEY_J, "/home", "on my way")));
        // Sixty seconds, so the second press in this test surely falls inside the cooldown.
        BinderConfig.serverCooldownMs = 60_000;
        run("key J");
        List<String> sent = sent();
        // The first command goes out as a chat line, and the second as a payload on the wmchat
        // channel.
        assertEquals("chat /home", sent.get(0));
        assertTrue(sent.get(1).startsWith("payload wmchat 0003"));
        run("key J");
        // Within the cooldown nothing is sent, and a cooldown notice for J is drawn instead.
        assertTrue(sent().isEmpty());
        assertTrue(frame().stream().anyMatch(line -> line.contains("Бинд [J] перезарядка: ")));
    }

    @Test
    void b5_bindsAreSyncedSixtyTicksAfterJoining() {
        // Swaps in a new player object so the client sees a fresh join; the original is put back
        // in finally.
        EntityClientPlayerMP player = mc().field_71439_g;
        try {
            mc().field_71439_g = new EntityClientPlayerMP("Player", player.field_71174_a);
            // Fifty-nine ticks send nothing, and the sixtieth sends the sync.
            run("tick 59");
            assertTrue(sentOn("binder").isEmpty());
            run("tick");
            assertEquals(1, sentOn("binder").get(0)[0]);
        } finally {
            mc().field_71439_g = player;
            // Lets the sync for the player put back go out here, not inside a later test.
            run("tick 60");
        }
    }

    @Test
    void b6_serverPacketsSetLimitsReplaceBindsAndOpenTheAdminScreen() {
        // Id 8 carries a limit of 3 and a cooldown of -5; the negative cooldown ends up stored as
        // 0.
        recv("binder", bytes(out -> {
            out.writeByte(8);
            out.writeInt(3);
            out.writeInt(-5);
        }));
        assertEquals(3, BinderConfig.serverLimit);
        assertEquals(0, BinderConfig.serverCooldownMs);
        recv("binder", bytes(out -> {
            out.writeByte(7);
            writeBinds(out, List.of(bind(Keyboard.KEY_K, "/kit")));
        }));
        assertEquals("/kit", commandsOf(Keyboard.KEY_K));
        // A single byte 2 opens the admin screen.
        recv("binder", new byte[]{2});
        assertEquals("GuiBinderAdmin", screen());
    }

    @Test
    void b7_adminSearchesSelectsDeletesAndCloses() {
        recv("binder", new byte[]{2});
        // The search for the typed name goes out as one binder payload, compared byte for byte as
        // hex.
        run("type Steve", "key RETURN");
        assertEquals("payload binder 0400055374657665", sent().get(0));
        // The reply with id 3 names the player and lists two binds; the header then shows the
        // count 2.
        recv("binder", bytes(out -> {
            out.writeByte(3);
            out.writeUTF("Steve");
            writeBinds(out, List.of(bind(Keyboard.KEY_A, "/a"), bind(Keyboard.KEY_S, "/b", "c")));
        }));
        assertTrue(shows("Steve  \u00b7  2 \u0431\u0438\u043d\u0434(\u043e\u0432)"));
        // Selecting the first row and clicking at 200 210 sends the next payload, compared as hex,
        // and the header count drops from 2 to 1.
        run("click 100 40", "click 200 210");
        assertEquals("payload binder 050005537465766500000001", sent().get(0));
        assertTrue(shows("Steve  \u00b7  1 \u0431\u0438\u043d\u0434(\u043e\u0432)"));
        // The click at 300 210 closes the admin screen.
        run("click 300 210");
        assertEquals("none", screen());
    }
}
