// Stand-in for the learning card configuration server of the e-learning card component (ElCardComponent,
// SdpConfigUtil: resource-config-service.example): keeps each channel's resource configurations in memory (a test
// puts them) and answers GET /v1/channels/{channel}/resource_configs?platform= with that channel's list (each
// configuration's ui_config, template_items and their "android" template) and GET /v1/resource_configs/version with
// {"property_value": n}, n counting the configurations put so far.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LessonStub {

    public static final String RESOURCE_CONFIG_HOST = "resource-config-service.example";

    private static final String CHANNEL_PREFIX = "/v1/channels/";
    private static final String CHANNEL_SUFFIX = "/resource_configs";

    private static final Map<String, JSONArray> CONFIGS = new ConcurrentHashMap<>();
    private static final AtomicInteger VERSION = new AtomicInteger();

    private LessonStub() {
    }

    /** Adds a resource configuration to a channel's list; the configuration version goes up by one. */
    public static void putResourceConfig(String channel, JSONObject config) {
        JSONArray list = CONFIGS.get(channel);
        if (list == null) {
            list = new JSONArray();
            CONFIGS.put(channel, list);
        }
        list.put(config);
        VERSION.incrementAndGet();
    }

    static void register() {
        StubServer.route(RESOURCE_CONFIG_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!"GET".equals(request.method)) {
                    return new StubServer.Response(405, StubServer.error("STUB/METHOD_NOT_ALLOWED", request.method));
                }
                if ("/v1/resource_configs/version".equals(request.path)) {
                    return new StubServer.Response(200,
                            new JSONObject().put("property_value", String.valueOf(VERSION.get())).toString());
                }
                if (request.path.startsWith(CHANNEL_PREFIX) && request.path.endsWith(CHANNEL_SUFFIX)) {
                    String channel = request.path.substring(CHANNEL_PREFIX.length(),
                            request.path.length() - CHANNEL_SUFFIX.length());
                    JSONArray list = CONFIGS.get(channel);
                    return new StubServer.Response(200, (list == null ? new JSONArray() : list).toString());
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
    }
}
