/*
 * Holds tab-completion state shared by the chat tick handler and the packet handler. requestSent
 * marks a request pending, and responseReceived stores the matches and flags the first as waiting.
 * consumeCompletion hands that first match out once, and cycleNext then steps through the rest.
 */
package ru.bririvik.wmchathelper.network;

import java.util.Collections;
import java.util.List;

public final class TabCompleteState
{
    private static List<String> matches = Collections.emptyList();
    private static String prefixBefore = "";
    private static int cycleIndex = -1;
    private static boolean pending = false;
    private static boolean unconsumed = false;
    private static String lastAppliedText = null;

    private TabCompleteState()
    {
    }

    public static void requestSent(final String prefixBefore)
    {
        TabCompleteState.prefixBefore = prefixBefore;
        matches = Collections.emptyList();
        cycleIndex = -1;
        pending = true;
        unconsumed = false;
        lastAppliedText = null;
    }

    public static void responseReceived(final List<String> newMatches)
    {
        matches = newMatches;
        cycleIndex = -1;
        pending = false;
        // An empty reply only clears pending; lastAppliedText stays null, so the next Tab sends a
        // fresh request.
        unconsumed = !newMatches.isEmpty();
    }

    public static boolean isPending()
    {
        return pending;
    }

    public static boolean isCycling(final String currentText)
    {
        return lastAppliedText != null && lastAppliedText.equals(currentText) && !matches.isEmpty();
    }

    public static String cycleNext()
    {
        // Wraps around: with matches Alice and Alex after the first was applied, calls yield index
        // 1 then 0. Callers check isCycling first, which rules out an empty list and a zero
        // divisor.
        cycleIndex = (cycleIndex + 1) % matches.size();
        final String applied = prefixBefore + matches.get(cycleIndex);
        lastAppliedText = applied;
        return applied;
    }

    public static String consumeCompletion()
    {
        if (!unconsumed)
        {
            return null;
        }
        unconsumed = false;
        cycleIndex = 0;
        final String applied = prefixBefore + matches.get(0);
        lastAppliedText = applied;
        return applied;
    }
}
