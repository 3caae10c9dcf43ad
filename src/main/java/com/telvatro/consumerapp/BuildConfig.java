package com.telvatro.consumerapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.telvatro.consumerapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "consumerapp_prod";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.3";
  public static final String RSA_CRM_REST_HOST = "http://api.crm.example/";
  public static final String RSA_REST_HOST = "http://api.admin.example/";
  public static final String SOCKET_URL = "http://socket.crm.example";
  public static final String ACCOUNT_TYPE = "com.telvatro.consumerapp.account";
  public static final String AUTHORITY = "com.telvatro.consumerapp.provider";
  public static final String ENVIRONMENT = "PROD";
  public static final boolean IS_DEV_BUILD = false;
}
