package ru.bririvik;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.packet.Packet250CustomPayload;

import ru.bririvik.chat.Chat;
import ru.bririvik.chat.client.ChatGui;
import ru.bririvik.chat.config.ClientConfig;
import ru.bririvik.chat.network.PacketManager;
import ru.bririvik.chat.network.packet.Packet;
import ru.bririvik.chat.network.proxy.ClientProxy;
import ru.bririvik.chat.utils.ChatClientKt;
import ru.bririvik.wmchathelper.BinderBox;
import ru.bririvik.wmchathelper.EmojiBox;
import ru.bririvik.wmchathelper.HelperBox;
import ru.bririvik.wmchathelper.HelperState;
import ru.bririvik.wmchathelper.WmChatHelperMod;
import ru.bririvik.wmchathelper.binder.BinderMod;
import ru.bririvik.wmchathelper.binder.config.BinderConfig;

/**
 * The three mods booted once on the stand-in host, in the game folder target/test-game, as the stand-in
 * client boots them; tests play the client's commands and the server's payloads against them.
 */
public final class StandIn {

    static {
        try {
            File[] old = new File("config").listFiles();
            for (File file : old == null ? new File[0] : old) {
                file.delete();
            }
            Main.boot(List.of(Chat.class, WmChatHelperMod.class, BinderMod.class));
            // The helper builds its side boxes on the first tick, and the binder syncs on the 60th.
            Main.command("tick 60");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private StandIn() {
    }

    public static Minecraft mc() {
        return Minecraft.func_71410_x();
    }

    public static void run(String... commands) {
        for (String command : commands) {
            Main.command(command);
        }
    }

    /** One frame: each string drawn, as "x y text" without colour codes, as the client prints it. */
    public static List<String> frame() {
        Main.command("frame");
        return mc().field_71466_p.drawn.stream().map(line -> line.replaceAll("\u00a7.", "")).toList();
    }

    /** Whether the frame drew exactly this text. */
    public static boolean shows(String text) {
        return frame().stream().anyMatch(line -> line.split(" ", 3)[2].equals(text));
    }

    /** The y of the first string drawn as this text. */
    public static int yOf(List<String> frame, String text) {
        return frame.stream().map(line -> line.split(" ", 3)).filter(part -> part[2].equals(text))
                .mapToInt(part -> Integer.parseInt(part[1])).findFirst().orElseThrow();
    }

    /** What the client sent since the last call, as the client prints it. */
    public static List<String> sent() {
        List<String> sent = mc().func_71391_r().sent.stream().map(Object::toString).toList();
        mc().func_71391_r().sent.clear();
        return sent;
    }

    /** The payload data the client sent on a channel since the last call. */
    public static List<byte[]> sentOn(String channel) {
        List<byte[]> data = mc().func_71391_r().sent.stream().filter(p -> p instanceof Packet250CustomPayload)
                .map(p -> (Packet250CustomPayload) p).filter(p -> p.field_73630_a.equals(channel))
                .map(p -> p.field_73629_c).toList();
        mc().func_71391_r().sent.clear();
        return data;
    }

    public static void recv(String channel, byte[] data) {
        NetworkRegistry.instance().handleCustomPacket(new Packet250CustomPayload(channel, data), mc().field_71439_g);
    }

    /** A chat packet as the server sends it to this player with PacketManager. */
    public static void serverSends(Packet<?> packet) {
        EntityPlayerMP player = new EntityPlayerMP("Player");
        PacketManager.Companion.sendPacketPlayer(packet, player);
        recv("wmchat", ((Packet250CustomPayload) player.field_71135_a.sent.get(0)).field_73629_c);
    }

    public interface Writer {
        void write(DataOutputStream out) throws IOException;
    }

    public static byte[] bytes(Writer writer) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writer.write(new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return bytes.toByteArray();
    }

    public static String screen() {
        return mc().field_71462_r == null ? "none" : mc().field_71462_r.getClass().getSimpleName();
    }

    public static String inputText() {
        return ((ChatGui) mc().field_71462_r).getInputField().getText();
    }

    public static ClientConfig config() {
        return ClientProxy.Companion.getConfigClient();
    }

    private static EmojiBox emojiBox() {
        return (EmojiBox) ChatClientKt.getChatScreen().getSettingsBoxes().get(5);
    }

    /** A joined world with no screen, an empty chat, default settings, no binds and no role. */
    public static void reset() {
        mc().func_71373_a(null);
        ChatClientKt.getChatMessages().clear();
        ChatClientKt.getHistory().clear();
        ChatClientKt.getChannelTexts().removeIf(channel -> !channel.getDefault());
        ChatClientKt.setSelectedChannel("all");
        ClientProxy.Companion.setConfigClient(new ClientConfig());
        HelperState.setCurrentTier(HelperState.TIER_NONE);
        BinderConfig.setBinds(new ArrayList<>());
        BinderConfig.serverLimit = 1;
        BinderConfig.serverCooldownMs = 0;
        BinderBox.INSTANCE.setTrayOpen(false);
        HelperBox.INSTANCE.setTrayOpen(false);
        emojiBox().setTrayOpen(false);
        sent();
    }
}
