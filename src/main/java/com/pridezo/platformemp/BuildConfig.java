package com.pridezo.platformemp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean LOG_DEBUG = false;
  public static final boolean DEBUG = LOG_DEBUG;
  public static final String APPLICATION_ID = "com.pridezo.platformemp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "re";
  public static final int VERSION_CODE = 36;
  public static final String VERSION_NAME = "1.36";
  public static final String HTTP_HOST = "https://pemp.service.example/";
  public static final String HTTP_HOST_ACCOUNT = "http://acc.service.example/";
  public static final String HTTP_HOST_ACCESS = "https://wechat.service.example/platformworker/";
  public static final String HTTP_HOST_OSS = "http://xsign.service.example/";
  public static final String HTTP_HOST_TASKING = "http://esmart.service.example/";
  public static final String IMAGE_HOST = "http://img.service.example/";
  public static final String HTTP_HOST_API = "https://api-emp.service.example/";
}
