/*
 * Compile-time build constants: debug off, a release build type and an empty flavor.
 */
package app.build;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
}
