package ru.bririvik.wmchathelper;

/**
 * Хранит роль игрока (tier) и решает, какие действия ей доступны.
 * Тиры: Хелпер &lt; Модератор &lt; Администратор.
 */
public final class HelperState {
    public static final int TIER_NONE = 0;
    public static final int TIER_HELPER = 1;
    public static final int TIER_MODER = 2;
    public static final int TIER_ADMIN = 3;

    /**
     * volatile, so the render thread sees a tier written from another thread.
     */
    private static volatile int currentTier = TIER_NONE;

    private HelperState() {}

    public static int getCurrentTier() {
        return currentTier;
    }

    public static void setCurrentTier(int tier) {
        currentTier = tier;
    }

    /** Хватает ли текущей роли на действие (action). */
    public static boolean canPerform(String action) {
        // Tiers are ordered, and a higher tier covers all lower ones. A moderator (2) may mute (1)
        // and ban (2) but not do admin actions (3).
        return currentTier >= requiredTier(action);
    }

    private static int requiredTier(String action) {
        if ("mute".equals(action) || "tempmute".equals(action) || "unmute".equals(action)) {
            return TIER_HELPER;
        }
        if ("ban".equals(action) || "tempban".equals(action) || "unban".equals(action)) {
            return TIER_MODER;
        }
        // Any unlisted action, binderadmin and null included, needs an administrator.
        return TIER_ADMIN;
    }
}
