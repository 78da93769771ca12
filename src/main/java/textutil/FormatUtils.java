package textutil;

/**
 * Text formatting for display: runs of white space, line breaks and full-width spaces become one space.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /**
     * Null (a message channel with no message yet) gives "".
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\s\u3000]+", " ").trim();
    }
}
