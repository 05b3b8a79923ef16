package com.nd.sdp.userinfoview.single;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nd.sdp.userinfoview.single";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 84;
  public static final String VERSION_NAME = "0.8.4";
  public static final String mGitRevision = "323";
  public static final String mGitHeadSha = "0b0ebd9d0ba0c16aca978985cd06c1fd2f37a389";
  public static final String mGitHeadShortSha = "0b0ebd9";
  public static final String mPomVersion = "84";
  public static final String mVersionName = "0.8.4";
  public static final String mSdpBuildBranch = "unknown";

  public BuildConfig() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
