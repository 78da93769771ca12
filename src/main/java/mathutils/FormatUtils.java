package mathutils;

/**
 * Price arithmetic: a price times a discount, rounded to whole coins.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static int applyDiscount(String price, double discount) {
        return (int) Math.round(Double.parseDouble(price) * discount);
    }
}
