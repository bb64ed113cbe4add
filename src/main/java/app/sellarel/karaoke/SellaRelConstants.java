package app.sellarel.karaoke;

/**
 * Build metadata. These are compile-time constants, so code that reads them gets the values
 * inlined at compile time.
 */
public final class SellaRelConstants {
    // Field descriptor: Z
    public static final boolean DEBUG = false;
    // Field descriptor: Ljava/lang/String;
    public static final String LIBRARY_PACKAGE_NAME = "com.coloros.ocs.sellarel";
    // Field descriptor: Ljava/lang/String;
    public static final String BUILD_TYPE = "release";
    // Field descriptor: Ljava/lang/String;
    public static final String FLAVOR = "";
    // Field descriptor: Ljava/lang/String;
    public static final String VERSION_NAME = "1.0";
    // Field descriptor: I
    public static final int VERSION_CODE = 1;
}
