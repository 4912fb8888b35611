package com.garrilix.walk.utils;

/**
 * Text to number conversions for values the server and settings keep as text.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The whole number in the text ("1200", " 35 "); 0 when there is none. */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Gold as shown: the whole number grouped by thousands ("12500" -> "12,500"); other text as it is. */
    public static String formatGold(String gold) {
        if (gold == null || !gold.trim().matches("-?\\d+")) {
            return gold;
        }
        return String.format(java.util.Locale.US, "%,d", Long.parseLong(gold.trim()));
    }
}
