package com.nd.social.trade.sdk;

import com.nd.sdp.imapp.fix.Hack;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nd.social.trade.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "2.5.001.5a8acd2";
  public static final String COMPONENT_NAME = "com.nd.sdp.android.trade-sdk";
  public static final String GIT_VERSION = "5a8acd2";

  public BuildConfig() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
