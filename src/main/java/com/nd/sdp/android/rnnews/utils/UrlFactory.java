package com.nd.sdp.android.rnnews.utils;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class UrlFactory {
    private static final String BASE_DEV_URL = "http://%s.dev.web.example/";
    private static final String BASE_DEBUG_URL = "http://%s.debug.web.example/";
    private static final String BASE_AWS_URL = "http://%s.aws.example/";
    private static final String BASE_PRODUCT_URL = "http://%s.social.web.example/";
    private static final String BASE_PRE_PRODUCT_URL = "http://%s.beta.web.example/";
    private static final String BASE_DYEJIA_URL = "http://%s.party.example/";

    public static String getUrl(String urlPath, ProtocolConstant.ENV_TYPE urlType) {
        String url = null;
        // A null urlType throws a NullPointerException when the switch unboxes the enum.
        switch (urlType) {
            case DEV:
                url = String.format(BASE_DEV_URL, urlPath);
                break;
            case TEST:
                url = String.format(BASE_DEBUG_URL, urlPath);
                break;
            case AWS:
                url = String.format(BASE_AWS_URL, urlPath);
                break;
            case FORMAL:
                url = String.format(BASE_PRODUCT_URL, urlPath);
                break;
            case PRE_FORMAL:
                url = String.format(BASE_PRE_PRODUCT_URL, urlPath);
                break;
            case PARTY_HOME:
                url = String.format(BASE_DYEJIA_URL, urlPath);
                break;
            // Any other environment value falls back to the production template, the same one used
            // for FORMAL.
            default:
                url = String.format(BASE_PRODUCT_URL, urlPath);
                break;
        }
        return url;
    }
}
