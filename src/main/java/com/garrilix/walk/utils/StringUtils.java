package com.garrilix.walk.utils;

/**
 * Text helpers.
 */
public class StringUtils {
    /** The whole number a text holds; 0 for an empty or non-numeric text. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
