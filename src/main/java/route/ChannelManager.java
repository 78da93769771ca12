package route;

/**
 * Route paths of the four home tabs, in tab order: shelf, library, community (the third tab,
 * whose fragment checks for home index 2) and mine.
 */
public final class ChannelManager {
    private ChannelManager() {
    }

    public static String getShelfPath() {
        return "/user/fragment/shelf";
    }

    public static String getLibraryPath() {
        return "/home/fragment/library";
    }

    public static String getSortPath() {
        return "/community/fragment/community";
    }

    public static String getMinePath() {
        return "/user/fragment/mine";
    }
}
