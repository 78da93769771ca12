package textutil;

/**
 * Server text for one-line previews.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    /**
     * Line breaks and runs of spaces (full-width ones too) become one space; the ends are trimmed.
     * Null gives "".
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\s\\u3000]+", " ").trim();
    }
}
