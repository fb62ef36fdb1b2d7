/*
 * Holds one short-lived message: show replaces it and restarts a 1600 ms window, and getMessage
 * clears it once that window has passed.
 */
package ru.bririvik.wmchathelper.binder.hud;

public class CooldownHud {

    private static volatile String  text   = null;
    private static volatile long    hideAt = 0;

    public static void show(String msg) {
        text   = msg;
        hideAt = System.currentTimeMillis() + 1600;
    }

    public static String getMessage() {
        if (text != null && System.currentTimeMillis() > hideAt) text = null;
        return text;
    }
}
