// Stand-in for the host (LWJGL 2, the keyboard device): key codes and names, key state and a queue of
// key events; the stand-in client presses the keys.
package org.lwjgl.input;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps key names, the up or down state of each key, and a queue of key events in static fields;
 * press sets a key's state and queues an event, next takes that event off the queue, and the
 * getEvent methods read it.
 */
public class Keyboard {
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_1 = 2;
    public static final int KEY_2 = 3;
    public static final int KEY_3 = 4;
    public static final int KEY_4 = 5;
    public static final int KEY_5 = 6;
    public static final int KEY_6 = 7;
    public static final int KEY_7 = 8;
    public static final int KEY_8 = 9;
    public static final int KEY_9 = 10;
    public static final int KEY_0 = 11;
    public static final int KEY_BACK = 14;
    public static final int KEY_TAB = 15;
    public static final int KEY_Q = 16;
    public static final int KEY_W = 17;
    public static final int KEY_E = 18;
    public static final int KEY_R = 19;
    public static final int KEY_T = 20;
    public static final int KEY_Y = 21;
    public static final int KEY_U = 22;
    public static final int KEY_I = 23;
    public static final int KEY_O = 24;
    public static final int KEY_P = 25;
    public static final int KEY_RETURN = 28;
    public static final int KEY_LCONTROL = 29;
    public static final int KEY_A = 30;
    public static final int KEY_S = 31;
    public static final int KEY_D = 32;
    public static final int KEY_F = 33;
    public static final int KEY_G = 34;
    public static final int KEY_H = 35;
    public static final int KEY_J = 36;
    public static final int KEY_K = 37;
    public static final int KEY_L = 38;
    public static final int KEY_LSHIFT = 42;
    public static final int KEY_Z = 44;
    public static final int KEY_X = 45;
    public static final int KEY_C = 46;
    public static final int KEY_V = 47;
    public static final int KEY_B = 48;
    public static final int KEY_N = 49;
    public static final int KEY_M = 50;
    public static final int KEY_SLASH = 53;
    public static final int KEY_RSHIFT = 54;
    public static final int KEY_SPACE = 57;
    public static final int KEY_F1 = 59;
    public static final int KEY_F2 = 60;
    public static final int KEY_F3 = 61;
    public static final int KEY_F4 = 62;
    public static final int KEY_F5 = 63;
    public static final int KEY_F6 = 64;
    public static final int KEY_F7 = 65;
    public static final int KEY_F8 = 66;
    public static final int KEY_F9 = 67;
    public static final int KEY_F10 = 68;
    public static final int KEY_NUMPADENTER = 156;
    public static final int KEY_RCONTROL = 157;
    public static final int KEY_UP = 200;
    public static final int KEY_LEFT = 203;
    public static final int KEY_RIGHT = 205;
    public static final int KEY_DOWN = 208;

    private static final String[] NAMES = new String[256];
    private static final boolean[] DOWN = new boolean[256];
    private static final Deque<Object[]> EVENTS = new ArrayDeque<Object[]>();
    private static Object[] event;

    static {
        for (Field field : Keyboard.class.getFields()) {
            if (field.getName().startsWith("KEY_")) {
                try {
                    NAMES[field.getInt(null)] = field.getName().substring(4);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static String getKeyName(int key) {
        return NAMES[key];
    }

    /** The code of a key name, or KEY_NONE (0) for an unknown one. */
    public static int getKeyIndex(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (name.equals(NAMES[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Unlike LWJGL, which throws IllegalStateException when the keyboard has not been created,
     * this stub needs no create call and answers straight from its array.
     */
    public static boolean isKeyDown(int key) {
        return key > 0 && key < DOWN.length && DOWN[key];
    }

    /**
     * The flag is ignored here, so holding a key never queues more events, whereas LWJGL reports
     * repeated presses once repeat events are enabled.
     */
    public static void enableRepeatEvents(boolean enable) {
    }

    public static boolean next() {
        event = EVENTS.poll();
        return event != null;
    }

    public static int getEventKey() {
        return (Integer) event[0];
    }

    public static char getEventCharacter() {
        return (Character) event[1];
    }

    public static boolean getEventKeyState() {
        return (Boolean) event[2];
    }

    /** The device side, driven by the stand-in client: a key goes down or up, with the character it types. */
    public static void press(int key, char character, boolean down) {
        if (key > 0) {
            DOWN[key] = down;
        }
        EVENTS.add(new Object[]{key, character, down});
    }
}
