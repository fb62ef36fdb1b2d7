/*
 * Tests the helper's rule logic mostly without the GUI. It checks HelperState.canPerform at each
 * role tier, the menu labels of PunishmentRule, and the request, reply and cycle steps of
 * TabCompleteState. It also checks how a short server reply is handled. allowed sets the shared
 * current tier before asking about each action, so its answer always reflects the tier of that
 * call.
 */
package ru.bririvik.wmchathelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.bririvik.StandIn.bytes;
import static ru.bririvik.StandIn.recv;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.bririvik.StandIn;
import ru.bririvik.wmchathelper.network.TabCompleteState;

/** Rules the helper's jobs rest on: role tiers, rule labels, the completion cycle and bad replies. */
class HelperRulesTest {

    @BeforeEach
    void reset() {
        StandIn.reset();
    }

    private static boolean[] allowed(int tier, String... actions) {
        // The tier is static state in HelperState, so each call overwrites the tier set by the
        // previous one.
        HelperState.setCurrentTier(tier);
        boolean[] allowed = new boolean[actions.length];
        for (int i = 0; i < actions.length; i++) {
            allowed[i] = HelperState.canPerform(actions[i]);
        }
        return allowed;
    }

    @Test
    void aHigherTierCoversTheLowerOnes() {
        // Actions run from the lowest tier needed to the highest; the null action is allowed only
        // at ADMIN, as the last row shows.
        String[] actions = {"tempmute", "unmute", "tempban", "unban", "binderadmin", null};
        assertEquals("[false, false, false, false, false, false]", Arrays.toString(allowed(HelperState.TIER_NONE, actions)));
        // Each tier step adds to the one below: helper gets the mute pair, moderator adds the ban
        // pair, and admin adds binderadmin and null.
        assertEquals("[true, true, false, false, false, false]", Arrays.toString(allowed(HelperState.TIER_HELPER, actions)));
        assertEquals("[true, true, true, true, false, false]", Arrays.toString(allowed(HelperState.TIER_MODER, actions)));
        assertEquals("[true, true, true, true, true, true]", Arrays.toString(allowed(HelperState.TIER_ADMIN, actions)));
    }

    @Test
    void menuLabelsShowTheDurationBanOrDiscretion() {
        // Index 0 shows a duration, index 11 shows a ban, and every dispute rule ends with the
        // discretion marker.
        assertEquals("§f3.1 §7Флуд §c(30m)", PunishmentRule.chatRules().get(0).menuLabel());
        assertEquals("§f2.2 §7Мультиаккаунт §c(бан)", PunishmentRule.chatRules().get(11).menuLabel());
        assertTrue(PunishmentRule.disputeRules().stream().allMatch(rule -> rule.menuLabel().endsWith("(на усмотрение)")));
    }

    @Test
    void completionsCycleUntilTheLineIsEdited() {
        TabCompleteState.requestSent("/ban ");
        assertTrue(TabCompleteState.isPending());
        TabCompleteState.responseReceived(List.of("a", "b", "c"));
        // The first completion is handed out once; a second consume returns null.
        assertEquals("/ban a", TabCompleteState.consumeCompletion());
        assertNull(TabCompleteState.consumeCompletion());
        // The applied line counts as cycling, and cycleNext walks through b and c, then wraps back
        // to a.
        assertTrue(TabCompleteState.isCycling("/ban a"));
        assertEquals(List.of("/ban b", "/ban c", "/ban a"),
                List.of(TabCompleteState.cycleNext(), TabCompleteState.cycleNext(), TabCompleteState.cycleNext()));
        // Once the line is edited, it no longer counts as cycling.
        assertFalse(TabCompleteState.isCycling("/ban ax"));

        TabCompleteState.requestSent("");
        // An empty reply clears the pending flag and gives no completion.
        TabCompleteState.responseReceived(List.of());
        assertFalse(TabCompleteState.isPending());
        assertNull(TabCompleteState.consumeCompletion());
    }

    @Test
    void aTruncatedReplyChangesNothing() {
        TabCompleteState.requestSent("/tp ");
        // The payload declares 2 names but holds only one, so reading runs out of data.
        recv("wmchat_helper", bytes(out -> {
            out.writeShort(8);
            out.writeShort(2);
            out.writeUTF("only one");
        }));
        // The truncated reply leaves the request pending.
        assertTrue(TabCompleteState.isPending());
        // An empty reply clears the pending request, as in the test above, so it does not stay
        // set.
        TabCompleteState.responseReceived(List.of());
    }
}
