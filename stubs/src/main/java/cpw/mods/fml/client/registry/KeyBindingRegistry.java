// Stand-in for the host (FML 1.6.4): key handlers, told when their keys go down and up.
package cpw.mods.fml.client.registry;

import java.util.EnumSet;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

public class KeyBindingRegistry {
    public static void registerKeyBinding(KeyHandler handler) {
        TickRegistry.registerTickHandler(handler, Side.CLIENT);
    }

    /** Compares each binding's key with the last tick and reports the edges at the tick's end. */
    public abstract static class KeyHandler implements ITickHandler {
        protected final KeyBinding[] keyBindings;
        protected final boolean[] repeatings;
        private final boolean[] down;

        public KeyHandler(KeyBinding[] keyBindings, boolean[] repeatings) {
            this.keyBindings = keyBindings;
            this.repeatings = repeatings;
            this.down = new boolean[keyBindings.length];
        }

        public abstract void keyDown(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd, boolean isRepeat);

        public abstract void keyUp(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd);

        @Override
        public final void tickStart(EnumSet<TickType> type, Object... tickData) {
        }

        @Override
        public final void tickEnd(EnumSet<TickType> type, Object... tickData) {
            for (int i = 0; i < keyBindings.length; i++) {
                boolean now = Keyboard.isKeyDown(keyBindings[i].field_74512_d);
                if (now && (!down[i] || repeatings[i])) {
                    keyDown(type, keyBindings[i], true, down[i]);
                } else if (!now && down[i]) {
                    keyUp(type, keyBindings[i], true);
                }
                down[i] = now;
            }
        }
    }
}
