package unnamed;

/**
 * Day checks against dates kept in KeyValueStore; each checked key is named by its index.
 */
public class DateUtil {
    private static final String PERMISSION_PROMPT_KEY = "KEY_STEP_PERMISSION_PROMPT_DAY";

    public static String getToday() {
        return TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT);
    }

    /** Whether the date stored under the indexed key is today. */
    public static boolean isSameDay(int keyIndex) {
        return getToday().equals(KeyValueStore.INSTANCE.getString(dayKey(keyIndex), ""));
    }

    /**
     * Whether the day of the indexed key is over: the date stored under it is today (or later,
     * after the clock was set back), so today's record is already made.
     */
    public static boolean isOverDays(int keyIndex) {
        String stored = KeyValueStore.INSTANCE.getString(dayKey(keyIndex), "");
        return stored != null && !stored.isEmpty() && getToday().compareTo(stored) <= 0;
    }

    /** The step-permission prompt shows at most once a day. */
    public static boolean isPermissionPromptAllowed() {
        if (getToday().equals(KeyValueStore.INSTANCE.getString(PERMISSION_PROMPT_KEY, ""))) {
            return false;
        }
        KeyValueStore.INSTANCE.putString(PERMISSION_PROMPT_KEY, getToday());
        return true;
    }

    static String dayKey(int keyIndex) {
        switch (keyIndex) {
            case 34:
                return "KEY_TOOL_SIGN_IN_COUNT";
            case 35:
                return "KEY_TOOL_SIGN_IN_ALWAYS";
            case 36:
                return "KEY_XXL_STEP_DATE";
            case 52:
                return "KEY_TOOL_DW";
            default:
                return "KEY_DAY_" + keyIndex;
        }
    }
}
