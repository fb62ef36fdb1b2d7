package ru.bririvik.chat.utils;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.bririvik.chat.general.message.component.TextComponent;

public final class StringExKt {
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
    public static List<String> toListStrings(String $receiver) {
        // The zero-width split keeps each whitespace char as its own part, so "a b" becomes "a", "
        // ", "b". Because of the join and resplit, any "<" already in the input also splits and is
        // dropped.
        String strIndexed = Joiner.on("<").join((Object[])pattern.split((CharSequence)$receiver, 0));
        String steyl = "";
        List<String> back = new ArrayList<>();

        for (String curent : strIndexed.split("<")) {
            back.add(steyl + curent);
            Matcher m = patternColor.matcher(curent);

            // Only the last code in a part carries forward. Example: "§cred text" gives "§cred",
            // "§c ", "§ctext".
            while (m.find()) {
                steyl = m.group();
            }
        }

        return back;
    }

    public static String addCharAtIndex(String $receiver, String text, int pos) {
        StringBuilder sb = new StringBuilder($receiver);
        // A pos outside 0..length throws. removeCharAtIndex below returns the input unchanged
        // instead.
        sb.insert(pos, text);
        return sb.toString();
    }

    public static String removeCharAtIndex(String $receiver, int pos) {
        String result;
        try {
            result = (new StringBuilder($receiver)).deleteCharAt(pos).toString();
        } catch (StringIndexOutOfBoundsException e) {
            result = $receiver;
        }

        return result;
    }

    public static float toFloatColor(int $receiver) {
        return (float)$receiver / 255.0F;
    }

    public static String colored(String $receiver) {
        return $receiver.replace("&", "§");
    }

    public static String stripColor(String $receiver) {
        // This is case-insensitive and also removes k-o codes, which patternColor does not match.
        return STRIP_COLOR_PATTERN.matcher($receiver).replaceAll("");
    }

    public static String replaceIncorrectChar(String $receiver) {
        // Each replace is a single pass, so "!!!" becomes "!!" and four spaces become two.
        return colored($receiver.trim()).replace("!!", "!").replace("  ", " ");
    }

    public static List toComponents(String $receiver) {
        List lisstString = toListStrings($receiver);
        List list = (List)(new ArrayList());

        for (Object tmp : lisstString) {
            String str = (String)tmp;
            TextComponent component = toComponent(str);
            list.add(component);
        }

        return Lists.newArrayList(list);
    }

    public static TextComponent toComponent(String $receiver) {
        return new TextComponent($receiver);
    }
}
