/*
 * Holds one sub-request of a gateway batch (url, alias, method, headers, body) plus a creation
 * time, and is built through the nested Builder, which stamps that time when the builder itself is
 * constructed. In Jackson output the body is written as parsed JSON by getBodyJSON instead of as
 * raw text. On input, setBodyString turns whatever node arrives under "body" back into text. The
 * time stays out of JSON. clone copies the serialized fields into a fresh instance with its own
 * header map.
 */
package com.nd.sdp.android.mixgateway.gateway;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.sdp.android.mixgateway.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p><b></b>mix gateway请求实体类。</p>
 * <p><b></b>tips: RequestX is builded by its inner Builder</p>
 */
public class RequestX {
    @JsonProperty
    String url;
    @JsonProperty
    String alias;
    @JsonProperty
    String method;
    @JsonProperty
    HashMap<String, String> headers;
    /**
     * Kept as raw text; the "body" JSON property is produced by getBodyJSON and consumed by
     * setBodyString, not read from this field directly.
     */
    @JsonProperty
    String body;
    @JsonIgnore
    long time;

    /**
     * Private so instances come only from Builder.create or clone.
     */
    private RequestX() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUrl() {
        return this.url;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getMethod() {
        return method;
    }

    public HashMap<String, String> getHeaders() {
        return this.headers;
    }

    public String getBody() {
        return this.body;
    }

    public long getTime() {
        return time;
    }

    /**
     * Parses body with a new ObjectMapper on every call, so serializing twice parses twice; a body
     * of {"a":1} is emitted as a nested object rather than a quoted string.
     */
    @JsonGetter("body")
    public JsonNode getBodyJSON() {
        JsonNode node = NullNode.instance;
        try {
            // A null or whitespace-only body is serialized as JSON null instead of an empty
            // string.
            if (body != null && body.trim().length() > 0) {
                node = new ObjectMapper().readTree(body);
                // Only objects and arrays are sent; a scalar such as body "42" parses to a number
                // node, is logged and becomes NullNode.
                if (!(node instanceof ObjectNode) && !(node instanceof ArrayNode)) {
                    Log.e("MixGateway", "unsupport JsonNode type = " + node.getNodeType().toString() + ", value = " + body);
                    return NullNode.instance;
                } else {
                    return node;
                }
            } else {
                return NullNode.instance;
            }
        } catch (IllegalArgumentException | NullPointerException | IOException e) {
            Log.e("MixGateway", "getBodyJSON readTree fail: " + e.getMessage());
            return NullNode.instance;
        }
    }

    /**
     * Jackson hands over the "body" value as a tree, and toString stores it as compact JSON text,
     * so {"a": 1} becomes the string {"a":1}.
     */
    @JsonSetter("body")
    public void setBodyString(JsonNode jsonNode) {
        if (jsonNode != null) {
            body = jsonNode.toString();
        }
    }


    @Override
    public String toString() {
        String result = "";
        try {
            // Uses the shared mapper from ObjectMapperUtils; on failure the exception message is
            // returned as the text instead of throwing.
            result = ObjectMapperUtils
                    .getMapperInstance()
                    .writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            result = e.getMessage();
        }
        return result;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        RequestX instance = new RequestX();
        instance.url = this.url;
        instance.alias = this.alias;
        instance.method = this.method;
        // A new map is always created, even when the source has none, so changing the clone's
        // headers never touches the original.
        instance.headers = new HashMap<>();
        if (null != this.headers && !this.headers.isEmpty()) {
            Iterator<String> keyIt = this.headers.keySet().iterator();
            while (keyIt.hasNext()) {
                String keyTemp = keyIt.next();
                instance.headers.put(keyTemp, this.headers.get(keyTemp));
            }
        }
        instance.body = this.body;
        return instance;
    }

    /**
     * Serializes a request with only a url; body is null, so the output carries "body": null.
     */
    public static void main(String[] args) {
        RequestX request = new RequestX.Builder()
                .url("http://gateway-test.example/v1/sessions/00000000-0000-0000-0000-000000000000/videos?v_session=00000000-0000-0000-0000-000000000000&mac_body=MAC_BODY_PLACEHOLDER")
                .create();

        try {
            String test = new ObjectMapper().writeValueAsString(request);
            System.out.println(test);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }


    /**
     * RequestX Builder
     *
     */
    public static class Builder {
        String mUrl;
        String mAlias;
        String mMethod;
        HashMap<String, String> mHeaders;
        String mBody;
        /**
         * Taken when the Builder is constructed, not in create, so several requests created from
         * one builder share the same time.
         */
        long mTime = System.currentTimeMillis();

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder alias(String alias) {
            mAlias = alias;
            return this;
        }

        public Builder method(String method) {
            mMethod = method;
            return this;
        }

        /**
         * Creates the map lazily; after headers(map) this writes into the caller's map.
         */
        public Builder header(String k, String v) {
            if (mHeaders == null) {
                mHeaders = new HashMap<>();
            }
            mHeaders.put(k, v);
            return this;
        }

        /**
         * Stores the given reference as is, discarding headers added earlier through header.
         */
        public Builder headers(HashMap<String, String> headers) {
            mHeaders = headers;
            return this;
        }

        /**
         * Blank input is normalised to null so the request serializes "body" as null rather than
         * as empty text.
         */
        public Builder body(String body) {
            if (body != null && body.trim().length() > 0) {
                mBody = body;
            } else {
                mBody = null;
            }
            return this;
        }

        /**
         * Headers are passed by reference and may be null if neither header nor headers was
         * called.
         */
        public RequestX create() {
            RequestX instance = new RequestX();
            instance.url = mUrl;
            instance.alias = mAlias;
            instance.method = mMethod;
            instance.headers = mHeaders;
            instance.body = mBody;
            instance.time = mTime;
            return instance;
        }
    }
}
