// Stand-in for the favorites (collection) server of the collection component (G_app_service com.nd.social.collection
// COLLECTIONS_ENVKEY, im-favorite.apps.example/v0.1): keeps the favorites and catalogs in memory. POST /favorites adds
// one (fav_id, create_time given here; a TEXT one needs its text), GET /favorites lists them newest first, filtered by source, catalog_id, type,
// tag and keyword ($offset, $limit; {"total", "items"}), DELETE /favorites/{id}, POST /sources answers for each
// source id the user's favorite of it ({"fav_id", "source_id", "count"}), GET /tags the tags in use, GET and POST
// /catalogs, GET /catalogs/{id}/favorites.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class CollectionsStub {

    public static final String HOST = "im-favorite.apps.example";
    private static final String BASE = "/v0.1";

    private static final List<JSONObject> FAVORITES = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> CATALOGS = new CopyOnWriteArrayList<>();
    private static final AtomicLong IDS = new AtomicLong(1000);

    private CollectionsStub() {
    }

    /** Forgets all favorites and catalogs (tests). */
    public static void reset() {
        FAVORITES.clear();
        CATALOGS.clear();
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String path = request.path.startsWith(BASE) ? request.path.substring(BASE.length()) : request.path;
                String method = request.method;
                if ("/favorites".equals(path) && "POST".equals(method)) {
                    return addFavorite(new JSONObject(request.body));
                }
                if ("/favorites".equals(path) && "GET".equals(method)) {
                    return list(FAVORITES, request.query, null);
                }
                if (path.startsWith("/favorites/") && "DELETE".equals(method)) {
                    JSONObject favorite = find(FAVORITES, "fav_id", path.substring("/favorites/".length()));
                    if (favorite == null) {
                        return new StubServer.Response(404, StubServer.error("FAVORITE/NOT_FOUND", path));
                    }
                    FAVORITES.remove(favorite);
                    return new StubServer.Response(200, "{}");
                }
                if ("/sources".equals(path) && "POST".equals(method)) {
                    return sources(new JSONObject(request.body).optJSONArray("source_ids"));
                }
                if ("/tags".equals(path) && "GET".equals(method)) {
                    Set<String> tags = new LinkedHashSet<>();
                    for (JSONObject favorite : FAVORITES) {
                        JSONArray array = favorite.optJSONArray("tags");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            tags.add(array.getString(i));
                        }
                    }
                    return new StubServer.Response(200, new JSONObject().put("total", tags.size())
                            .put("items", new JSONArray(tags)).toString());
                }
                if ("/catalogs".equals(path) && "GET".equals(method)) {
                    return new StubServer.Response(200, new JSONObject().put("total", CATALOGS.size())
                            .put("items", new JSONArray(CATALOGS)).toString());
                }
                if ("/catalogs".equals(path) && "POST".equals(method)) {
                    JSONObject catalog = new JSONObject(request.body);
                    if (catalog.optString("name").isEmpty()) {
                        return new StubServer.Response(400, StubServer.error("FAVORITE/INVALID_ARGUMENT", "name is required"));
                    }
                    catalog.put("catalog_id", String.valueOf(IDS.incrementAndGet())).put("level", 2);
                    CATALOGS.add(catalog);
                    return new StubServer.Response(201, catalog.toString());
                }
                if (path.startsWith("/catalogs/") && path.endsWith("/favorites") && "GET".equals(method)) {
                    String id = path.substring("/catalogs/".length(), path.length() - "/favorites".length());
                    return list(FAVORITES, request.query, id);
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
    }

    private static StubServer.Response addFavorite(JSONObject favorite) throws Exception {
        String type = favorite.optString("content_type");
        if (type.isEmpty() || favorite.optJSONObject("content") == null) {
            return new StubServer.Response(400, StubServer.error("FAVORITE/INVALID_ARGUMENT", "content_type and content are required"));
        }
        if ("TEXT".equals(type) && favorite.getJSONObject("content").optString("text").isEmpty()) {
            return new StubServer.Response(400, StubServer.error("FAVORITE/INVALID_ARGUMENT", "a TEXT favorite needs content.text"));
        }
        favorite.put("fav_id", String.valueOf(IDS.incrementAndGet()));
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US).format(new java.util.Date());
        favorite.put("create_time", now).put("update_time", now);
        FAVORITES.add(0, favorite);
        return new StubServer.Response(201, favorite.toString());
    }

    private static StubServer.Response sources(JSONArray sourceIds) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; sourceIds != null && i < sourceIds.length(); i++) {
            String sourceId = sourceIds.getString(i);
            int count = 0;
            String favId = null;
            for (JSONObject favorite : FAVORITES) {
                if (sourceId.equals(favorite.optString("source_id"))) {
                    count++;
                    if (favId == null) {
                        favId = favorite.getString("fav_id");
                    }
                }
            }
            JSONObject item = new JSONObject().put("source_id", sourceId).put("count", count);
            if (favId != null) {
                item.put("fav_id", favId);
            }
            items.put(item);
        }
        return new StubServer.Response(200, new JSONObject().put("total", items.length()).put("items", items).toString());
    }

    private static StubServer.Response list(List<JSONObject> all, String rawQuery, String catalogId) throws Exception {
        String source = null;
        String keyword = null;
        List<String> types = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        int offset = 0;
        int limit = 20;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if ("source".equals(key)) {
                    source = value;
                } else if ("catalog_id".equals(key)) {
                    catalogId = value;
                } else if ("type".equals(key)) {
                    types.add(value);
                } else if ("tag".equals(key)) {
                    tags.add(value);
                } else if ("keyword".equals(key)) {
                    keyword = value;
                } else if ("$offset".equals(key)) {
                    offset = Integer.parseInt(value);
                } else if ("$limit".equals(key)) {
                    limit = Integer.parseInt(value);
                }
            }
        }
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject favorite : all) {
            if (source != null && !source.equals(favorite.optString("source"))) {
                continue;
            }
            if (catalogId != null && !inCatalog(favorite, catalogId)) {
                continue;
            }
            if (!types.isEmpty() && !types.contains(favorite.optString("content_type"))) {
                continue;
            }
            if (!tags.isEmpty() && !hasAnyTag(favorite, tags)) {
                continue;
            }
            if (keyword != null && !favorite.toString().contains(keyword)) {
                continue;
            }
            hits.add(favorite);
        }
        JSONArray items = new JSONArray();
        for (int i = offset; i < hits.size() && i < offset + limit; i++) {
            items.put(hits.get(i));
        }
        return new StubServer.Response(200, new JSONObject().put("total", hits.size()).put("items", items).toString());
    }

    private static boolean inCatalog(JSONObject favorite, String catalogId) {
        JSONArray ids = favorite.optJSONArray("catalog_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (catalogId.equals(ids.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasAnyTag(JSONObject favorite, List<String> tags) {
        JSONArray array = favorite.optJSONArray("tags");
        for (int i = 0; array != null && i < array.length(); i++) {
            if (tags.contains(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject object : list) {
            if (value.equals(object.optString(key))) {
                return object;
            }
        }
        return null;
    }
}
