/*
 * Constants describing this library build: identifier, build type, debug flag, suffix and version.
 */
package danmaku.lib.build;

public final class VersionInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_ID = "master.flame.danmaku";
    public static final String BUILD_TYPE = "release";
    public static final String SUFFIX = "";

    public static final String VERSION_NAME = "0.9.25";
    /**
     * Numeric form of VERSION_NAME: 0.9.25 maps to 9025.
     */
    public static final int VERSION_CODE = 9025;
}
