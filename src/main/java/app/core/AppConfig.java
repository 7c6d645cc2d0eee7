/*
 * Build constants fixed at compile time. As static final primitives and strings they are inlined
 * into callers, so changing one requires recompiling every user.
 */
package app.core;

public final class AppConfig {

    /** 是否是调试阶段 */
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.alvezo.dfyy";
    /**
     * @deprecated
     * @see #APPLICATION_ID
     */
    @Deprecated
    public static final String APPLICATION_ID_LEGACY = "com.alvezo.dfyy";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 152;
    public static final String VERSION_NAME = "1.5.7";
}
