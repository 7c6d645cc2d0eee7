package hk.com.alvezo.dfyy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "hk.com.alvezo.dfyy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "YYB";
  public static final int VERSION_CODE = 15205;
  public static final String VERSION_NAME = "1.52";
  public static final String ENV_TYPE = "app";
  public static final String APK_TYPE = "";
}
