package com.solbevex.member.bull.jiangyin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.solbevex.member.bull.jiangyin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "0.0.70";
  public static final String TOKEN_URL = "https://auth.sample-operator.example/oauth/token";
  public static final String APP_UPDATE_TIME = "1613634015315";
  public static final String API_BASE_URL = "https://api.sample-operator.example";
}
