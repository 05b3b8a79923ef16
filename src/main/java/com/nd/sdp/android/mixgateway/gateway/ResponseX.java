/*
 * One entry of the gateway result, read by Jackson; the body is kept as a JSON tree and turned
 * into text on demand.
 */
package com.nd.sdp.android.mixgateway.gateway;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.nd.sdp.android.mixgateway.converter.TypeConverter;

import java.io.IOException;
import java.util.Map;

/**
 * 网关返回的一个请求的应答：别名、状态码、应答头与正文。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseX {

    @JsonProperty("alias")
    String alias;
    @JsonProperty("status")
    int status;
    @JsonProperty("headers")
    Map<String, String> headers;
    @JsonProperty("body")
    JsonNode body;

    public String getAlias() {
        return alias;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 正文的 JSON 文本；没有正文时为 null
     */
    public String getBody() {
        // A JSON string body gives its bare text, so "ok" yields ok without quotes. An object such
        // as {"a":1} is serialized back as {"a":1}. A missing or JSON null body gives null.
        return body == null || body.isNull() ? null : (body.isTextual() ? body.asText() : body.toString());
    }

    /**
     * Passes the same text, null included, to the converter.
     */
    public <R> R convertBody(TypeConverter<R> converter) throws IOException {
        return converter.convert(getBody());
    }
}
