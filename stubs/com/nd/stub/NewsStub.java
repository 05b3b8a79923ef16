// Stand-in for the news server of the rnnews component (G_app_service rnnews news_url, news.apps.example/v0.2):
// keeps news in memory (a test puts them) and answers GET /v0.2/news/search?keyword=&objecttype=&$count=&$limit=
// &$offset= with the news whose title or summary holds the keyword, newest first: {"count": n, "items":
// [{"news": {...}}]}.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NewsStub {

    public static final String HOST = "news.apps.example";

    private static final List<JSONObject> NEWS = new CopyOnWriteArrayList<>();

    private NewsStub() {
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!"GET".equals(request.method) || !"/v0.2/news/search".equals(request.path)) {
                    return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
                }
                Map<String, String> query = parse(request.query);
                String keyword = query.get("keyword");
                if (keyword == null || keyword.isEmpty()) {
                    return new StubServer.Response(400, StubServer.error("NEWS/INVALID_ARGUMENT", "keyword is required"));
                }
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject news : NEWS) {
                    if (news.optString("title").contains(keyword) || news.optString("summary").contains(keyword)) {
                        hits.add(news);
                    }
                }
                Collections.sort(hits, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Long.compare(b.optLong("publish_time"), a.optLong("publish_time"));
                    }
                });
                int offset = Integer.parseInt(query.containsKey("$offset") ? query.get("$offset") : "0");
                int limit = Integer.parseInt(query.containsKey("$limit") ? query.get("$limit") : "20");
                JSONArray items = new JSONArray();
                for (int i = offset; i < hits.size() && i < offset + limit; i++) {
                    items.put(new JSONObject().put("news", hits.get(i)));
                }
                JSONObject result = new JSONObject().put("items", items);
                if ("true".equals(query.get("$count"))) {
                    result.put("count", hits.size());
                }
                return new StubServer.Response(200, result.toString());
            }
        });
    }

    private static Map<String, String> parse(String rawQuery) throws Exception {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    /** news: id, title, summary, thumbnail, publish_time, topics */
    public static void putNews(JSONObject news) {
        NEWS.add(news);
    }

    public static void clear() {
        NEWS.clear();
    }
}
