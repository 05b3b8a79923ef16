package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The addresses of the certificate pages on the web: the certificate query and the express tracking (its "${id}" is
 * the express number).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HtmlAddressVo {

    public static final String CERTIFICATE_TYPE = "certificate";
    public static final String GOODS_TYPE = "goods";

    @JsonProperty("certificate_url")
    private String certificateUrl;
    @JsonProperty("goods_url")
    private String goodsurl;

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public String getGoodsurl() {
        return goodsurl;
    }
}
