package com.nd.social3.cshelper.internal;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.content.base.authorize.IGetToken;

import java.io.IOException;

/**
 * Keys of the kept tokens and the reading of a token's JSON.
 */
public class CSHelperUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** One key per kind of token, file and request parameters. */
    public static String getTokenKey(IGetToken.TokenType tokenType, String dentryId, String path, String properties) {
        return tokenType + "|" + dentryId + "|" + path + "|" + properties;
    }

    public static Object json2pojo(String json, Class<?> cls) throws IOException {
        return MAPPER.readValue(json, cls);
    }

    /** The content-service token source of a business: its token provider and its token settings. */
    public static IGetToken initGetToken(com.nd.social3.cshelper.IHelperGetAuthInfo authInfo,
                                         com.nd.social3.cshelper.IHelperGetProperty property) {
        return new CSGetToken(authInfo, property);
    }
}
