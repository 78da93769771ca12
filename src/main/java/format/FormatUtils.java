package format;

import java.math.BigDecimal;

/**
 * Text for display: paragraphs in full-width characters, counts and amounts.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    /**
     * Half-width characters to full-width: a space becomes U+3000, the printable ASCII range
     * moves to U+FF01..U+FF5E, everything else stays.
     */
    public static String format(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                chars[i] = '\u3000';
            } else if (chars[i] > ' ' && chars[i] < 127) {
                chars[i] = (char) (chars[i] + 0xFEE0);
            }
        }
        return new String(chars);
    }

    /**
     * Up to 9999 as is, from 10000 in 万 with one decimal (12345 gives 1.2万, 20000 gives 2万).
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return tenThousands(count) + "万";
    }

    /**
     * A word count with 字, in 万 from 10000 on (123456 gives 12.3万字).
     */
    public static String formatWordCount(int wordCount) {
        return formatCount(wordCount) + "字";
    }

    /**
     * An amount in fen shown in yuan, without trailing zeros (1990 gives 19.9, 600 gives 6).
     */
    public static String formatMoney(int fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    private static String tenThousands(int count) {
        return BigDecimal.valueOf(count / 1000, 1).stripTrailingZeros().toPlainString();
    }
}
