// Stand-in for the host (Minecraft 1.6.4 with FML): the client's start and its game loop, played one command a
// line from standard input (see README.md). Started by Launch, so it runs inside the transforming class loader.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.TickRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.NetClientHandler;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.packet.Packet;
import net.minecraft.network.packet.Packet203AutoComplete;
import net.minecraft.network.packet.Packet250CustomPayload;
import net.minecraft.util.ChatMessageComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public final class Main {
    private static Minecraft mc;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        boot(findMods(new File(args[0])));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println("> " + line);
            try {
                command(line);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    /** The jar's @Mod classes, by name. */
    private static List<Class<?>> findMods(File jar) throws Exception {
        List<Class<?>> mods = new ArrayList<Class<?>>();
        try (JarFile file = new JarFile(jar)) {
            for (JarEntry entry : Collections.list(file.entries())) {
                String name = entry.getName();
                if (name.endsWith(".class")) {
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Main.class.getClassLoader());
                    if (type.isAnnotationPresent(Mod.class)) {
                        mods.add(type);
                    }
                }
            }
        }
        Collections.sort(mods, new Comparator<Class<?>>() {
            @Override
            public int compare(Class<?> a, Class<?> b) {
                return a.getName().compareTo(b.getName());
            }
        });
        return mods;
    }

    /** What FML and the game do from the start to a joined world. The working directory is the game folder. */
    public static void boot(List<Class<?>> modClasses) throws Exception {
        new File("config").mkdirs();
        mc = new Minecraft(new File("."));
        List<Object> mods = new ArrayList<Object>();
        for (Class<?> modClass : modClasses) {
            Object mod = modClass.newInstance();
            for (Field field : modClass.getDeclaredFields()) {
                SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                if (proxy != null) {
                    field.set(null, Class.forName(proxy.clientSide(), true, modClass.getClassLoader()).newInstance());
                }
                if (field.isAnnotationPresent(Mod.Instance.class)) {
                    field.set(null, mod);
                }
            }
            NetworkMod network = modClass.getAnnotation(NetworkMod.class);
            if (network != null) {
                IPacketHandler handler = network.packetHandler().newInstance();
                for (String channel : network.channels()) {
                    NetworkRegistry.instance().registerChannel(handler, channel);
                }
            }
            mods.add(mod);
        }
        fire(mods, new FMLPreInitializationEvent());
        fire(mods, new FMLInitializationEvent());
        mc.func_71373_a(new GuiMainMenu());

        EntityClientPlayerMP player = new EntityClientPlayerMP("Player", new NetClientHandler(mc));
        ItemStack[] slots = player.field_71071_by.field_70462_a;
        slots[0] = new ItemStack(Item.field_77698_e[276]);
        slots[1] = new ItemStack(Item.field_77698_e[264], 5, 0);
        slots[4] = new ItemStack(Item.field_77698_e[1], 64, 0);
        mc.field_71439_g = player;
        mc.field_71441_e = new WorldClient();
        mc.func_71373_a(null);
    }

    private static void fire(List<Object> mods, Object event) throws Exception {
        for (Object mod : mods) {
            for (Method method : mod.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(mod, event);
                }
            }
        }
    }

    public static void command(String line) {
        String[] parts = line.split(" ", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        String[] args = arg.split(" ");
        if (parts[0].isEmpty() || parts[0].startsWith("#")) {
            return;
        }
        if (parts[0].equals("key")) {
            hold(arg, true);
            step();
            hold(arg, false);
            step();
        } else if (parts[0].equals("down") || parts[0].equals("up")) {
            hold(arg, parts[0].equals("down"));
            step();
        } else if (parts[0].equals("type")) {
            for (char character : arg.toCharArray()) {
                Keyboard.press(0, character, true);
            }
            step();
        } else if (parts[0].equals("click")) {
            moveTo(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
            // The pointer is drawn over its target before the button goes down.
            frame(false);
            int button = args.length > 2 && args[2].equals("right") ? 1 : 0;
            Mouse.press(button, true);
            step();
            Mouse.press(button, false);
            step();
        } else if (parts[0].equals("move")) {
            moveTo(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        } else if (parts[0].equals("wheel")) {
            int notches = Integer.parseInt(arg);
            for (int i = 0; i < Math.abs(notches); i++) {
                Mouse.scroll(notches > 0 ? 120 : -120);
                step();
            }
        } else if (parts[0].equals("tick")) {
            // 20 ticks a second, as the game runs, so fades and cooldowns can be watched.
            for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--) {
                step();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        } else if (parts[0].equals("frame")) {
            frame(true);
        } else if (parts[0].equals("recv")) {
            byte[] data = new byte[args.length > 1 ? args[1].length() / 2 : 0];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(args[1].substring(2 * i, 2 * i + 2), 16);
            }
            NetworkRegistry.instance().handleCustomPacket(new Packet250CustomPayload(args[0], data), mc.field_71439_g);
        } else if (parts[0].equals("chat")) {
            ClientChatReceivedEvent event = new ClientChatReceivedEvent(arg);
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                System.out.println("game chat: " + ChatMessageComponent.func_111078_c(event.message));
            }
        } else if (parts[0].equals("complete")) {
            mc.func_71391_r().func_72461_a(new Packet203AutoComplete(arg.replace(',', '\u0000')));
        } else if (parts[0].equals("sent")) {
            for (Packet packet : mc.func_71391_r().sent) {
                System.out.println(packet);
            }
            mc.func_71391_r().sent.clear();
        } else if (parts[0].equals("screen")) {
            System.out.println(mc.field_71462_r == null ? "no screen" : mc.field_71462_r.getClass().getName());
        } else {
            System.out.println("unknown command: " + parts[0]);
        }
    }

    /** A key by its LWJGL name, or a mouse button as BUTTON0, BUTTON1. */
    private static void hold(String name, boolean down) {
        if (name.startsWith("BUTTON")) {
            Mouse.press(Integer.parseInt(name.substring(6)), down);
            return;
        }
        int key = Keyboard.getKeyIndex(name);
        if (key == 0) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        char character = name.length() == 1 ? (GuiScreen.func_73877_p() ? name.charAt(0) : Character.toLowerCase(name.charAt(0)))
                : name.equals("SPACE") ? ' ' : name.equals("SLASH") ? '/' : 0;
        Keyboard.press(key, character, down);
    }

    /** GUI coordinates to window pixels counted from the bottom left. */
    private static void moveTo(int x, int y) {
        ScaledResolution resolution = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
        Mouse.moveTo(x * mc.field_71443_c / resolution.func_78326_a(),
                (resolution.func_78328_b() - y - 1) * mc.field_71440_d / resolution.func_78328_b());
    }

    private static void step() {
        tick();
        frame(false);
    }

    /** A game tick: the client tick handlers around the screen's input and update, or the in-game keys. */
    private static void tick() {
        TickRegistry.runClientTicks(TickType.CLIENT, true);
        if (mc.field_71462_r != null) {
            mc.field_71462_r.func_73862_m();
            if (mc.field_71462_r != null) {
                mc.field_71462_r.func_73876_c();
            }
        } else {
            while (Mouse.next()) {
                // in-game clicks hit the world, which is not stood in
            }
            while (Keyboard.next()) {
                if (Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_T) {
                    mc.func_71373_a(new GuiChat());
                } else if (Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_SLASH) {
                    mc.func_71373_a(new GuiChat("/"));
                }
            }
        }
        TickRegistry.runClientTicks(TickType.CLIENT, false);
    }

    /** A frame: the render tick handlers around the HUD and the screen. */
    private static void frame(boolean print) {
        mc.field_71466_p.drawn.clear();
        ScaledResolution resolution = new ScaledResolution(mc.field_71474_y, mc.field_71443_c, mc.field_71440_d);
        int mouseX = Mouse.getX() * resolution.func_78326_a() / mc.field_71443_c;
        int mouseY = resolution.func_78328_b() - Mouse.getY() * resolution.func_78328_b() / mc.field_71440_d - 1;
        TickRegistry.runClientTicks(TickType.RENDER, true);
        if (mc.field_71441_e != null) {
            mc.field_71456_v.func_73830_a(0F, mc.field_71462_r != null, mouseX, mouseY);
        }
        if (mc.field_71462_r != null) {
            mc.field_71462_r.func_73863_a(mouseX, mouseY, 0F);
        }
        TickRegistry.runClientTicks(TickType.RENDER, false);
        if (print) {
            for (String text : mc.field_71466_p.drawn) {
                System.out.println("  " + text.replaceAll("\u00a7.", ""));
            }
        }
    }
}
