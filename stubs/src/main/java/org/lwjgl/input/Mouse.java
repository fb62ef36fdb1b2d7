// Stand-in for the host (LWJGL 2, the mouse device): position in window pixels from the bottom left, buttons,
// wheel and a queue of mouse events; the stand-in client moves and clicks it.
package org.lwjgl.input;

import java.util.ArrayDeque;
import java.util.Deque;

public class Mouse {
    private static final boolean[] BUTTONS = new boolean[3];
    private static final Deque<int[]> EVENTS = new ArrayDeque<int[]>();
    private static int[] event;
    private static int x;
    private static int y;
    private static int dWheel;

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    public static boolean isButtonDown(int button) {
        return BUTTONS[button];
    }

    /** The wheel movement since the last call. */
    public static int getDWheel() {
        int wheel = dWheel;
        dWheel = 0;
        return wheel;
    }

    public static boolean next() {
        event = EVENTS.poll();
        return event != null;
    }

    public static int getEventX() {
        return event[0];
    }

    public static int getEventY() {
        return event[1];
    }

    public static int getEventButton() {
        return event[2];
    }

    public static boolean getEventButtonState() {
        return event[3] != 0;
    }

    public static int getEventDWheel() {
        return event[4];
    }

    /** The device side, driven by the stand-in client. */
    public static void moveTo(int newX, int newY) {
        x = newX;
        y = newY;
    }

    public static void press(int button, boolean down) {
        BUTTONS[button] = down;
        EVENTS.add(new int[]{x, y, button, down ? 1 : 0, 0});
    }

    public static void scroll(int wheel) {
        dWheel += wheel;
        EVENTS.add(new int[]{x, y, -1, 0, wheel});
    }
}
