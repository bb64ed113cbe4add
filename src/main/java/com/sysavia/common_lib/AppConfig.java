package com.sysavia.common_lib;

/**
 * This class provide reference to property of module.
 */
public final class AppConfig {
  /**
   * These are compile-time constants, so dependent classes inline them and must be recompiled
   * after a change.
   */
  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.sysavia.common_lib";

  public static final boolean DEBUG = false;
}
