package ru.bririvik.chat.client.utils;

/**
 * Inclusive range of character positions, from min to max.
 */
public final class IntRange {
    private final int min;
    private final int max;

    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
