package com.nd.sdp.userinfoview.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.nd.sdp.userinfoview.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 84;
    public static final String VERSION_NAME = "0.8.4";
    public static final String mPomVersion = "84";
    public static final String mVersionName = "0.8.4";
    public static final String mGitHeadSha = "fc3a745069d064eaa75ad240bf61b2b4007665a2";
    public static final String mGitHeadShortSha = "fc3a745";
    public static final String mGitRevision = "288";
    public static final String mSdpBuildBranch = "unknown";
}
