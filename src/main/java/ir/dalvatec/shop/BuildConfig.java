package ir.dalvatec.shop;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "ir.dalvatec.shop";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "standard";
  public static final String VERSION_NAME = "0.1.0-debug";
  public static final int VERSION_CODE = 1;
  public static final boolean MANAGER_BUILD = false;
}
