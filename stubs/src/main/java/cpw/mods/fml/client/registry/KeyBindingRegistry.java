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

    /**
     * Compares each binding's key with the last tick's end and reports a change at the tick's start and
     * again at its end; the new state is kept only at the end.
     */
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
            keyTick(type, false);
        }

        @Override
        public final void tickEnd(EnumSet<TickType> type, Object... tickData) {
            keyTick(type, true);
        }

        private void keyTick(EnumSet<TickType> type, boolean tickEnd) {
            for (int i = 0; i < keyBindings.length; i++) {
                boolean now = Keyboard.isKeyDown(keyBindings[i].field_74512_d);
                if (now && (!down[i] || repeatings[i])) {
                    keyDown(type, keyBindings[i], tickEnd, down[i]);
                } else if (!now && down[i]) {
                    keyUp(type, keyBindings[i], tickEnd);
                }
                if (tickEnd) {
                    down[i] = now;
                }
            }
        }
    }
}
