/*
 * Holds SDK-wide constants: an event id name, a component-id key, the SDK version string, and the
 * service hosts used for requests.
 */
package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.ENV_TYPE;
import com.nd.sdp.imapp.fix.Hack;

public class Constant {

    public static final String EVENT_ID_CA_SDK_VERSION = "ca_sdk_version";
    public static final String SDK_VER = "1.3.3.7";
    public static final String COMPONENT_ID = "ComponentID";

    /**
     * These hosts are public, static and non-final. They start with the FORMAL environment's
     * values, and any reassignment is seen by every reader in the process.
     */
    public static String HOST = ENV_TYPE.FORMAL.getHost();
    public static String CONFIG_HOST = ENV_TYPE.FORMAL.getConfigHost();
    public static String sVTrackHost = ENV_TYPE.FORMAL.getVTrackHost();
    public static String sCsHost = ENV_TYPE.FORMAL.getCsHost();
    public static String sUploadServiceName = ENV_TYPE.FORMAL.getUploadServiceName();

    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
