package util;

import java.util.List;

/**
 * Joins ids into the comma-separated form the server takes, in list order.
 */
public final class IdJoiner {
    private IdJoiner() {
    }

    public static String join(List<?> ids) {
        StringBuilder builder = new StringBuilder();
        if (ids != null) {
            for (Object id : ids) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(id);
            }
        }
        return builder.toString();
    }
}
