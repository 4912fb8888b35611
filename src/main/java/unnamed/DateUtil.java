package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day checks against dates kept in KeyValueStore; each checked key is named by its index.
 */
public class DateUtil {
    private static final String PERMISSION_PROMPT_KEY = "KEY_STEP_PERMISSION_PROMPT_DAY";

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Whether the date stored under the indexed key is today. */
    public static boolean isSameDay(int keyIndex) {
        return getToday().equals(KeyValueStore.INSTANCE.getString(dayKey(keyIndex), ""));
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
            case 52:
                return "KEY_TOOL_DW";
            default:
                return "KEY_DAY_" + keyIndex;
        }
    }
}
