// Stand-in for the servers of the e-learning search component ele-search (G_app_service echannelgateway_host
// elearning-channel-gateway.apps.example, erecommendkeyword_host auxo-recommend.apps.example): keeps channels with
// their resources and the recommended keywords in memory (a test puts them) and answers
//   POST /v2/channels/resources/actions/find {resource_name, channel_id, page_no, page_size}
//        -> [{channel_id, channel_name, item: {total, items}}] each channel's resources whose title holds the name
//   POST /v1/app/search/actions/query {keyword, resource_types, offset, limit}
//        -> {count, items} the resources of those types (resource_type) whose title holds the keyword
//   GET  /v1/search_keywords/default?business_type= -> the first keyword put, 404 when there is none
//   GET  /v1/search_keywords/recommends?business_type= -> the keywords put
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EleSearchStub {

    public static final String CHANNEL_HOST = "elearning-channel-gateway.apps.example";
    public static final String RECOMMEND_HOST = "auxo-recommend.apps.example";

    /** channel id -> {channel_name, resources: [{resource_id, type, title, resource_type}]} */
    private static final Map<String, JSONObject> CHANNELS = new LinkedHashMap<>();
    private static final List<JSONObject> KEYWORDS = new CopyOnWriteArrayList<>();

    private EleSearchStub() {
    }

    public static synchronized void clear() {
        CHANNELS.clear();
        KEYWORDS.clear();
    }

    /** Adds a resource (type: the page that opens it) to a channel. */
    public static synchronized void putResource(String channelId, String channelName, String resourceId, String type,
                                                String title) throws Exception {
        JSONObject channel = CHANNELS.get(channelId);
        if (channel == null) {
            channel = new JSONObject().put("channel_name", channelName).put("resources", new JSONArray());
            CHANNELS.put(channelId, channel);
        }
        channel.getJSONArray("resources").put(new JSONObject().put("resource_id", resourceId).put("unit_id", resourceId)
                .put("type", type).put("resource_type", type).put("title", title));
    }

    public static void putKeyword(String value) throws Exception {
        KEYWORDS.add(new JSONObject().put("value", value).put("is_key", KEYWORDS.isEmpty()));
    }

    static void register() {
        StubServer.route(CHANNEL_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("POST".equals(request.method) && "/v2/channels/resources/actions/find".equals(request.path)) {
                    return new StubServer.Response(200, find(new JSONObject(request.body)).toString());
                }
                if ("POST".equals(request.method) && "/v1/app/search/actions/query".equals(request.path)) {
                    return new StubServer.Response(200, query(new JSONObject(request.body)).toString());
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
        StubServer.route(RECOMMEND_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("/v1/search_keywords/default".equals(request.path)) {
                    if (KEYWORDS.isEmpty()) {
                        return new StubServer.Response(404, StubServer.error("RECOMMEND/NO_KEYWORD", "none"));
                    }
                    return new StubServer.Response(200, KEYWORDS.get(0).toString());
                }
                if ("/v1/search_keywords/recommends".equals(request.path)) {
                    return new StubServer.Response(200, new JSONArray(KEYWORDS).toString());
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
    }

    private static synchronized JSONArray find(JSONObject body) throws Exception {
        String name = body.optString("resource_name", "");
        String channelId = body.isNull("channel_id") ? null : body.optString("channel_id", null);
        int pageNo = body.optInt("page_no", 0);
        int pageSize = body.optInt("page_size", 20);
        JSONArray answer = new JSONArray();
        for (Map.Entry<String, JSONObject> entry : CHANNELS.entrySet()) {
            if (channelId != null && !channelId.equals(entry.getKey())) {
                continue;
            }
            List<JSONObject> matching = matching(entry.getValue().getJSONArray("resources"), name, null);
            JSONArray items = new JSONArray();
            for (int i = pageNo * pageSize; i < matching.size() && i < (pageNo + 1) * pageSize; i++) {
                items.put(matching.get(i));
            }
            answer.put(new JSONObject().put("channel_id", entry.getKey())
                    .put("channel_name", entry.getValue().getString("channel_name"))
                    .put("item", new JSONObject().put("total", matching.size()).put("items", items)));
        }
        return answer;
    }

    private static synchronized JSONObject query(JSONObject body) throws Exception {
        List<String> types = new ArrayList<>();
        JSONArray typeArray = body.optJSONArray("resource_types");
        for (int i = 0; typeArray != null && i < typeArray.length(); i++) {
            types.add(typeArray.getString(i));
        }
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject channel : CHANNELS.values()) {
            matching.addAll(matching(channel.getJSONArray("resources"), body.optString("keyword", ""), types));
        }
        int offset = body.optInt("offset", 0);
        int limit = body.optInt("limit", 20);
        JSONArray items = new JSONArray();
        for (int i = offset; i < matching.size() && i < offset + limit; i++) {
            items.put(matching.get(i));
        }
        return new JSONObject().put("count", matching.size()).put("items", items);
    }

    private static List<JSONObject> matching(JSONArray resources, String text, List<String> types) throws Exception {
        List<JSONObject> matching = new ArrayList<>();
        for (int i = 0; i < resources.length(); i++) {
            JSONObject resource = resources.getJSONObject(i);
            if (resource.getString("title").contains(text)
                    && (types == null || types.isEmpty() || types.contains(resource.getString("type")))) {
                matching.add(resource);
            }
        }
        return matching;
    }
}
