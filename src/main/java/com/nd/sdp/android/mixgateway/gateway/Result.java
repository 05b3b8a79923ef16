/*
 * Parses the gateway's reply into (alias, response) pairs, in the order the reply lists them.
 */
package com.nd.sdp.android.mixgateway.gateway;

import android.support.v4.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.sdp.android.mixgateway.exeception.ExceptionsUtils;
import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.utils.ObjectMapperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关对一包请求的结果：每个请求（按别名）的应答。
 */
public class Result {

    private final List<Pair<String, ResponseX>> mResponses = new ArrayList<>();

    /**
     * 解析网关的结果：应答数组，或带 responses 数组的对象
     *
     * @throws GatewayException 不是这样的 JSON 时
     */
    public static Result loadFromString(String json) throws GatewayException {
        try {
            JsonNode node = ObjectMapperUtils.getMapperInstance().readTree(json);
            // A top-level array is used as it is; otherwise the responses field is read, and a
            // null tree or a node without that field leaves items null.
            JsonNode items = node != null && node.isArray() ? node : (node == null ? null : node.get("responses"));
            // Anything else, such as an object without a responses array, fails as an invalid
            // result that carries the whole JSON text.
            if (items == null || !items.isArray()) {
                throw ExceptionsUtils.invalidResultError(json);
            }
            Result result = new Result();
            for (JsonNode item : items) {
                ResponseX response = ObjectMapperUtils.getMapperInstance().treeToValue(item, ResponseX.class);
                // Duplicate or missing aliases are kept as they come; no key is checked.
                result.mResponses.add(new Pair<>(response.getAlias(), response));
            }
            return result;
        } catch (GatewayException e) {
            throw e;
        } catch (Exception e) {
            throw new GatewayException(e);
        }
    }

    public List<Pair<String, ResponseX>> getResponses() {
        return mResponses;
    }
}
