package com.nd.ele.exercise.config;

/**
 * The exercise servers the component was set up with (EleExerciseComponent.init): the gateway
 * (results and reports) and the exercise api (sessions, catalogs). Hosts are kept with a trailing
 * slash.
 */
public final class EleExerciseConfig {

    private static String sGatewayHost;
    private static String sApiHost;

    private EleExerciseConfig() {
    }

    public static void init(String gatewayHost, String apiHost) {
        sGatewayHost = withSlash(gatewayHost);
        sApiHost = withSlash(apiHost);
    }

    public static String getGatewayHost() {
        return sGatewayHost;
    }

    public static String getApiHost() {
        return sApiHost;
    }

    private static String withSlash(String host) {
        if (host == null || host.isEmpty() || host.endsWith("/")) {
            return host;
        }
        return host + "/";
    }
}
