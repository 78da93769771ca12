/*
 * Holds the three server environments the application can hand to ServerManager, each fixing a
 * base URL and a parameter key. get returns whichever config ServerManager.init received, and
 * getConfigMode returns the mode name as a string, not a config.
 */
package com.garrolin.libbase.server;

import com.garrolin.libbase.server.interfaces.IServerConfig;

/**
 * The server environments. Debug, the default, is this machine's server: its address is the system property
 * "hot.server"; "hot.server.mode" picks "serverPre" or "serverRelease" instead.
 */
public class ServerConfig {
    public static final String KEY_SERVER = "hot.server";
    public static final String KEY_MODE = "hot.server.mode";

    /**
     * Delegates to ServerManager, so this is null until ServerManager.init has run.
     */
    public static IServerConfig get() {
        return ServerManager.get().getServerConfig();
    }

    public static String getConfigMode() {
        // Falls back to "serverDebug" when the mode property is unset.
        return System.getProperty(KEY_MODE, "serverDebug");
    }

    private static class Environment implements IServerConfig {
        private final String baseUrl;
        private final String key;

        Environment(String baseUrl, String key) {
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            this.key = key;
        }

        @Override
        public String getBaseUrl() {
            return baseUrl;
        }

        @Override
        public String getUrlH5() {
            return baseUrl + "h5";
        }

        @Override
        public String getUrlShare() {
            return baseUrl + "share";
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getTtSlot() {
            return "YOUR_PANGLE_SPLASH_SLOT";
        }

        @Override
        public String getTxSlot() {
            return "YOUR_GDT_SPLASH_SLOT";
        }
    }

    public static class Debug extends Environment {
        public Debug() {
            // The property is read when Debug is constructed, so it has to be set before then to
            // change the address.
            super(System.getProperty(KEY_SERVER, "http://localhost:8080/"), "hot-local-key");
        }
    }

    public static class PreRelease extends Environment {
        public PreRelease() {
            super("https://YOUR_PRE_RELEASE_HOST/", "YOUR_PRE_RELEASE_KEY");
        }
    }

    public static class Release extends Environment {
        public Release() {
            super("https://YOUR_RELEASE_HOST/", "YOUR_RELEASE_KEY");
        }
    }
}
