package com.ixberia.microtraining_erstehilfe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixberia.microtraining_erstehilfe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mlvision";
  public static final int VERSION_CODE = 211040;
  public static final String VERSION_NAME = "2.11.04.0";
}
