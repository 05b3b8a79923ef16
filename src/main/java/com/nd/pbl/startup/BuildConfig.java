package com.nd.pbl.startup;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.nd.pbl.startup";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "1.3.9.b590bbb";
    public static final String GIT_VERSION = "b590bbb";

    public static final String COMPONENT_NAME = "com.nd.pbl.startup-alert";
}
