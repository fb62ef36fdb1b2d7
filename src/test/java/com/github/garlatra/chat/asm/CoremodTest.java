/*
 * Checks the coremod end to end and at the byte level. playInLauncher builds a launcher class
 * loader over ../classes, optionally adds the transformers the plugin names, then loads Player
 * through that loader and plays a tab completion; the returned input text shows whether server
 * completions reached the chat. The second test feeds the NetClientHandler class bytes to
 * ClassTransformer under three names and checks that only the name bcw yields a different array.
 */
package com.github.garlatra.chat.asm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.Test;

import com.github.garlatra.chat.asm.transformers.ClassTransformer;

import ru.bririvik.chat.Chat;
import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.wmchathelper.WmChatHelperMod;
import ru.bririvik.wmchathelper.binder.BinderMod;

/** A1 and C7: the coremod as the launcher registers and applies it. */
class CoremodTest {

    /** Played inside the launcher's class loader, where the game's classes come through the transformers. */
    public static final class Player {
        /**
         * Boots all three mods, then plays the command strings in order: open chat, type a partial
         * /tp, press TAB, and offer the completions Steve and Stan; returns whatever the chat
         * input then holds.
         */
        public static String tabComplete() throws Exception {
            Main.boot(List.of(Chat.class, WmChatHelperMod.class, BinderMod.class));
            for (String command : new String[]{"key T", "type /tp Ste", "key TAB", "sent", "complete Steve,Stan"}) {
                Main.command(command);
            }
            return ((ChatGui) Minecraft.func_71410_x().field_71462_r).getInputField().getText();
        }
    }

    private static Object playInLauncher(boolean withCoremod) throws Exception {
        Launch.LaunchClassLoader loader = new Launch.LaunchClassLoader(new File("../classes"));
        // Without the coremod the loop runs over an empty array, so the loader applies no
        // transformer and the game classes load unchanged.
        for (String name : withCoremod ? new ChatLoadingPlugin().getASMTransformerClass() : new String[0]) {
            loader.transformers.add((IClassTransformer) Class.forName(name).getConstructor().newInstance());
        }
        // Player is loaded by name through this loader rather than referenced directly, so it and
        // every game class it touches pass through the loader's transformers.
        return loader.loadClass(Player.class.getName()).getMethod("tabComplete").invoke(null);
    }

    @Test
    void a1_c7_serverCompletionsReachTheChatOnlyThroughThePatchedNetClientHandler() throws Exception {
        // Only the run with the transformer turns the typed /tp Ste into /tp Steve; without it the
        // input keeps what was typed.
        assertEquals("/tp Steve", playInLauncher(true));
        assertEquals("/tp Ste", playInLauncher(false));
    }

    @Test
    void transformerRewritesOnlyTheObfuscatedNetClientHandler() throws Exception {
        byte[] handler;
        try (InputStream in = CoremodTest.class.getResourceAsStream("/net/minecraft/client/multiplayer/NetClientHandler.class")) {
            handler = in.readAllBytes();
        }
        ClassTransformer transformer = new ClassTransformer();
        String name = "net.minecraft.client.multiplayer.NetClientHandler";
        // assertSame means the very input array came back, so the class is left alone for the full
        // name and for bcx; only bcw gets new bytes.
        assertSame(handler, transformer.transform(name, name, handler));
        assertSame(handler, transformer.transform("bcx", name, handler));
        assertNotSame(handler, transformer.transform("bcw", name, handler));
    }
}
