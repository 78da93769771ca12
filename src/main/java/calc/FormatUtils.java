package calc;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price arithmetic in whole coins.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    /**
     * A price times a discount rate, rounded half up to whole coins. An empty price counts as 0.
     */
    public static int multiply(String price, double rate) {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        return new BigDecimal(price).multiply(BigDecimal.valueOf(rate)).setScale(0, RoundingMode.HALF_UP).intValue();
    }
}
