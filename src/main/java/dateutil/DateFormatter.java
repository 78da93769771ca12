package dateutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the server's "yyyy-MM-dd HH:mm:ss" times in lists. A time that does not parse is shown as
 * it came.
 */
public final class DateFormatter {
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateFormatter() {
    }

    /**
     * How long ago: 刚刚, N分钟前, N小时前, N天前 within 30 days, the date after that.
     */
    public static String formatTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDate(time);
    }

    /**
     * The day alone, as yyyy-MM-dd.
     */
    public static String formatDate(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER_PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
