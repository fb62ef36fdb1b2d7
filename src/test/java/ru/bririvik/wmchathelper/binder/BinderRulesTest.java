/*
 * Tests the binder's edge rules: partly broken or unreadable bind files, and the per-key cooldown
 * timed with real sleeps. It also covers malformed server payloads and moving a bind onto a key
 * already in use. binds() renders BinderConfig's current list as key name = commands, so each
 * expectation reads as one short string.
 */
package ru.bririvik.wmchathelper.binder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.bririvik.StandIn.bytes;
import static ru.bririvik.StandIn.config;
import static ru.bririvik.StandIn.recv;
import static ru.bririvik.StandIn.run;
import static ru.bririvik.StandIn.screen;
import static ru.bririvik.StandIn.sent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import ru.bririvik.StandIn;
import ru.bririvik.wmchathelper.binder.config.BinderConfig;
import ru.bririvik.wmchathelper.binder.data.BindEntry;

/** Rules the binder's jobs rest on: a broken file, the per-key cooldown, bad server data, one bind per key. */
class BinderRulesTest {

    @BeforeEach
    void reset() {
        StandIn.reset();
    }

    private static String binds() {
        return BinderConfig.getBinds().stream().map(b -> Keyboard.getKeyName(b.key) + "=" + String.join(",", b.commands)).toList().toString();
    }

    @Test
    void aBrokenFileKeepsTheBindsReadBeforeTheError() throws IOException {
        File file = new File("config/binder.json");
        // Only the complete G bind is kept; loading gives up at the entry without commands, so the
        // later entry on key 36 is not added either.
        Files.writeString(file.toPath(), "{\"binds\":[{\"key\":34,\"commands\":[\"/a\"]},{\"key\":35},{\"key\":36,\"commands\":[]}]}");
        BinderConfig.load();
        assertEquals("[G=/a]", binds());
        // Text that is not JSON at all leaves the list empty.
        Files.writeString(file.toPath(), "not json");
        BinderConfig.load();
        assertEquals("[]", binds());
    }

    @Test
    void theCooldownIsPerKeyAndARejectedPressDoesNotRestartIt() throws InterruptedException {
        BinderConfig.setBinds(List.of(new BindEntry(Keyboard.KEY_U, List.of("/u")), new BindEntry(Keyboard.KEY_I, List.of("/i"))));
        BinderConfig.serverCooldownMs = 1000;
        // The sleeps are measured from one start, so the later presses land about 400 ms and 1200
        // ms after the first ones, inside and then past the 1000 ms cooldown.
        long start = System.currentTimeMillis();
        run("key U", "key I");
        assertEquals(List.of("chat /u", "chat /i"), sent());
        Thread.sleep(Math.max(0, start + 400 - System.currentTimeMillis()));
        // The rejected press at about 400 ms must not restart U's timer, or the press at about
        // 1200 ms would still be blocked until 400 + 1000 = 1400.
        run("key U");
        assertTrue(sent().isEmpty());
        Thread.sleep(Math.max(0, start + 1200 - System.currentTimeMillis()));
        run("key U");
        assertEquals(List.of("chat /u"), sent());
    }

    @Test
    void badServerDataChangesOnlyWhatWasRead() {
        BinderConfig.setBinds(List.of(new BindEntry(Keyboard.KEY_G, List.of("/a"))));
        // An empty payload is ignored.
        recv("binder", new byte[0]);
        // A player reply with zero binds, received with no admin screen open, opens nothing.
        recv("binder", bytes(out -> {
            out.writeByte(3);
            out.writeUTF("Steve");
            out.writeInt(0);
        }));
        assertEquals("none", screen());
        recv("binder", bytes(out -> {
            // Id 8 with only one int leaves the limit at 1 and the cooldown at 0, and the binds
            // stay as they were.
            out.writeByte(8);
            out.writeInt(0);
        }));
        assertEquals(1, BinderConfig.serverLimit);
        assertEquals(0, BinderConfig.serverCooldownMs);
        assertEquals("[G=/a]", binds());
        recv("binder", bytes(out -> {
            // Id 7 with a count of -1 leaves the bind list empty.
            out.writeByte(7);
            out.writeInt(-1);
        }));
        assertEquals("[]", binds());
    }

    @Test
    void movingABindToAnotherKeyLeavesOneBindOnThatKey() {
        config().setSettingsBox(true);
        BinderConfig.setBinds(List.of(new BindEntry(Keyboard.KEY_G, List.of("/a")), new BindEntry(Keyboard.KEY_H, List.of("/b"))));
        // Editing G's bind and pressing H moves /a onto H, and the old /b bind on H is gone, so H
        // holds one bind.
        run("key B", "click 310 191", "click 150 90", "key H", "key RETURN");
        assertEquals("[H=/a]", binds());
    }
}
