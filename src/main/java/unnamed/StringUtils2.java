/*
 * String helpers: a null-or-empty check and a polynomial hash with multiplier 31, which gives the
 * same value as String.hashCode for the same text.
 */
package unnamed;

import java.util.regex.Pattern;

public class StringUtils2 {

    private static final Pattern BLANK = Pattern.compile("([\t\r\n])+");

    /**
     * 计算字符串的 hash 值
     */
    public static int stringHash(String str) {
        int h = 0;
        int len = str.length();
        if (len > 0) {
            char val[] = str.toCharArray();
            for (int i = 0; i < val.length; i++) {
                // Example: "ab" gives 31*97+98 = 3105; an empty string gives 0, and int overflow
                // wraps silently.
                h = 31 * h + val[i];
            }
        }
        return h;
    }

    public static boolean isEmpty(String src) {
        return src == null || src.length() <= 0;
    }

}
