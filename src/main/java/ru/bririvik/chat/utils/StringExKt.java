/*
 * Provides string helpers for chat text in which § codes set color and format. toListStrings
 * splits text at each whitespace boundary and carries the last color code forward, and
 * toComponents wraps each resulting part in a TextComponent. The remaining methods are small
 * edits: inserting or removing a character, turning & into §, stripping codes, and tidying
 * repeated punctuation and spaces.
 */
package ru.bririvik.chat.utils;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.bririvik.chat.general.message.component.Component;
import ru.bririvik.chat.general.message.component.TextComponent;

public final class StringExKt {
    /**
     * Zero-width split points before and after each whitespace character keep whitespace runs as
     * separate parts: "a b" splits into "a", " ", "b".
     */
    private static final Pattern pattern = Pattern.compile("((?<=\\s)|(?=\\s))");
    private static Pattern patternColor = Pattern.compile("§[0-9a-fr]");
    private static Pattern colorRegex = Pattern.compile("§[0-9a-fr]");
    private static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)§[0-9A-FK-OR]");

    public static Pattern getPattern() {
        return pattern;
    }

    public static Pattern getPatternColor() {
        return patternColor;
    }

    public static void setPatternColor(Pattern p) {
        patternColor = p;
    }

    public static Pattern getColorRegex() {
        return colorRegex;
    }

    public static void setColorRegex(Pattern p) {
        colorRegex = p;
    }

    // Splits around whitespace, prefixing each part with the last color code seen before it
    public static List<String> toListStrings(String text) {
        // Example: "§ahi there" gives "§ahi", " ", "there", returned as "§ahi", "§a ", "§athere".
        // A part is prefixed only with codes found in earlier parts, never with its own.
        String strIndexed = Joiner.on("<").join(pattern.split(text, 0));
        String style = "";
        List<String> back = new ArrayList<>();

        for (String current : strIndexed.split("<")) {
            back.add(style + current);
            Matcher m = patternColor.matcher(current);

            // Only the last match in a part becomes the carried style.
            while (m.find()) {
                style = m.group();
            }
        }

        return back;
    }

    public static String addCharAtIndex(String string, String text, int pos) {
        StringBuilder sb = new StringBuilder(string);
        // StringBuilder.insert throws when pos is outside 0..length.
        sb.insert(pos, text);
        return sb.toString();
    }

    public static String removeCharAtIndex(String string, int pos) {
        String result;
        // An index outside the string returns the input unchanged instead of throwing.
        try {
            result = new StringBuilder(string).deleteCharAt(pos).toString();
        } catch (StringIndexOutOfBoundsException e) {
            result = string;
        }

        return result;
    }

    public static float toFloatColor(int color) {
        // Maps one 0..255 channel to 0..1, so 255 gives 1.0.
        return (float)color / 255.0F;
    }

    public static String colored(String text) {
        return text.replace("&", "§");
    }

    public static String stripColor(String text) {
        // Case-insensitive; removes both color codes and the k-o format codes.
        return STRIP_COLOR_PATTERN.matcher(text).replaceAll("");
    }

    public static String replaceIncorrectChar(String text) {
        // Runs after trimming. Each replace is one left-to-right pass, so "!!!" becomes "!!" and
        // three spaces become two.
        return colored(text.trim()).replace("!!", "!").replace("  ", " ");
    }

    public static List<Component> toComponents(String text) {
        List<String> strings = toListStrings(text);
        List<Component> list = new ArrayList<>();

        for (String str : strings) {
            TextComponent component = toComponent(str);
            list.add(component);
        }

        // Returns a fresh list with one TextComponent per split part, in order.
        return Lists.newArrayList(list);
    }

    public static TextComponent toComponent(String text) {
        return new TextComponent(text);
    }
}
