package textutil;

/**
 * Text formatting for display: runs of white space, line breaks and full-width spaces become one space.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    public static String formatText(String text) {
        return text.replaceAll("[\\s\u3000]+", " ").trim();
    }
}
