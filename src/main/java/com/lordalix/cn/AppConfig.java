/*
 * Build constants: debug switches, application id, build type, flavor, version, web front-end
 * address and the test module list. SERVER_URL alone is resolved at run time, from the api.base
 * system property, with a local default when the property is unset.
 */
package com.lordalix.cn;

public final class AppConfig {

  /**
   * 调试标识
   */
  public static final boolean DEBUG_FLAG = false;

  /**
   * 调试标识2
   */
  public static final boolean DEBUG_FLAG_2 = false;

  /**
   * ApplicationId
   */
  public static final String APPLICATION_ID = "com.lordalix.cn";

  /**
   * BuildType
   */
  public static final String BUILD_TYPE = "release";

  /**
   * Flavor
   */
  public static final String FLAVOR = "official";

  /**
   * VersionName
   */
  public static final String VERSION_NAME = "1.0.5";

  /**
   * VersionCode
   */
  public static final int VERSION_CODE = 6;

  /**
   * 前端网页地址
   */
  public static final String WEB_BASE_URL = "http://front.app.example";

  /**
   * 可选标识
   */
  public static final boolean OPTIONAL_FLAG = false;

  /**
   * 服务器地址
   */
  public static final String SERVER_URL = System.getProperty("api.base", "http://127.0.0.1/");

  /**
   * An empty array, so App.showTestDialog never opens its config dialog.
   */
  public static final String[] TEST_MODULES = new String[] {};

}
