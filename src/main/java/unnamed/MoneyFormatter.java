package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts for display: at most two decimals, rounded half up, without trailing zeros.
 */
public class MoneyFormatter {
    public static String format(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
