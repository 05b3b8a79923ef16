// Stand-in for the IM module's QR code pieces (com.nd.module_im.qrcode, absent from the sources): the QR login server's answer about the app (web page) that asks to sign in.
package com.nd.module_im.qrcode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetApps {
    @JsonProperty("errno")
    private int errno;
    @JsonProperty("message")
    private String message;
    @JsonProperty("app_name")
    private String app_name;

    /** Whether the server refused the code (expired or unknown). */
    public boolean isErrno() {
        return errno != 0;
    }

    public String getMessage() {
        return message;
    }

    public String getApp_name() {
        return app_name;
    }
}
