package timeutil;

/**
 * Countdown parts and the pop-up frequency check.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    /**
     * Seconds within the minute, two digits.
     */
    public static String formatSeconds(int totalSeconds) {
        return twoDigits(totalSeconds % 60);
    }

    /**
     * Minutes within the hour, two digits.
     */
    public static String formatMinutes(int totalSeconds) {
        return twoDigits(totalSeconds / 60 % 60);
    }

    /**
     * Whole hours, at least two digits.
     */
    public static String formatHours(int totalSeconds) {
        return twoDigits(totalSeconds / 3600);
    }

    /**
     * Whether lastTime lies less than frequencyHours before now.
     */
    public static boolean isWithinFrequency(long now, long lastTime, int frequencyHours) {
        return now - lastTime < frequencyHours * 60 * 60 * 1000L;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
