/*
 * Shared string constants for the resource dependency-injection code: the package and class prefix
 * of generated classes, the config file encoding, and the lock, META-INF and service-loader names.
 */
package com.nd.android.sdp.im.emotion_cfg.di.common;

import com.nd.sdp.imapp.fix.Hack;

public class Constants {

    private Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static final String PACKAGE_NAME_GENERATE_RES_DI = "com.nd.sdp.android.xm.res_di";

    /**
     * Used by Utils.readFileContent(String) to decode config files.
     */
    public static final String CONFIG_FILE_ENCODE = "utf-8";

    public static final String FILE_NAME_RES_DI_BUILD_LOCK = "resDiBuild.lock";

    public static final String PACKAGE_SERVICELOADER_ANNOTATION = "com.nd.sdp.android.serviceloader.annotation";

    public static final String CLAZZ_SAMPLE_NAME_SERVICE = "Service";

    /**
     * Joined with a wrapped interface name by ResDiImplClassNameGenerator to form generated class
     * names.
     */
    public static final String CLASS_PREFIX_GENERATE_RES_DI = "GenerateResDi_";

    public static final String FILE_META_INF_RESDI = "META-INF/resDi";
}
