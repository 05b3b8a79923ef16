// Stand-in for the servers of part ele's components: the lecturer server of lecture-management2 (G_app_service
// lectureV2_url, lecturer2-api.apps.example/v2/) and its gateway (sonarV2_url, lecturer2-gateway.apps.example/v2/).
// Keeps lecturers and their resources in memory (a test puts them) and answers:
//   api     GET /v2/lecturers?page_no=&page_size=            -> {"total": n, "items": [lecturer...]} (that page)
//           GET /v2/lecturers/{lecturer_id}                  -> the lecturer (404 when unknown)
//           GET /v2/lecturers/users/{user_id}                -> the lecturer of that user (404 when none)
//   gateway GET /v2/lecturers/search?resource_id=&page_no=&page_size= -> the lecturers teaching that resource
//           GET /v2/lecturer_resources/search?lecturer_id=&page_no=&page_size= -> that lecturer's resources
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EleStub {

    public static final String LECTURE_HOST = "lecturer2-api.apps.example";
    public static final String LECTURE_GATEWAY_HOST = "lecturer2-gateway.apps.example";

    private static final List<JSONObject> LECTURERS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> RESOURCES = new CopyOnWriteArrayList<>();

    private EleStub() {
    }

    static void register() {
        StubServer.route(LECTURE_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!"GET".equals(request.method)) {
                    return notFound(request);
                }
                Map<String, String> query = parse(request.query);
                String path = request.path;
                if ("/v2/lecturers".equals(path)) {
                    return page(LECTURERS, query);
                }
                String key = path.startsWith("/v2/lecturers/users/") ? "user_id"
                        : path.startsWith("/v2/lecturers/") ? "id" : null;
                if (key != null) {
                    String id = path.substring(path.lastIndexOf('/') + 1);
                    for (JSONObject lecturer : LECTURERS) {
                        if (id.equals(lecturer.optString(key))) {
                            return new StubServer.Response(200, lecturer.toString());
                        }
                    }
                    return new StubServer.Response(404, StubServer.error("LECTURER/NOT_FOUND", "lecturer " + id));
                }
                return notFound(request);
            }
        });
        StubServer.route(LECTURE_GATEWAY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!"GET".equals(request.method)) {
                    return notFound(request);
                }
                Map<String, String> query = parse(request.query);
                if ("/v2/lecturers/search".equals(request.path)) {
                    String resourceId = query.get("resource_id");
                    List<JSONObject> hits = new ArrayList<>();
                    for (JSONObject lecturer : LECTURERS) {
                        JSONArray ids = lecturer.optJSONArray("resource_ids");
                        for (int i = 0; ids != null && i < ids.length(); i++) {
                            if (ids.optString(i).equals(resourceId)) {
                                hits.add(lecturer);
                            }
                        }
                    }
                    return page(hits, query);
                }
                if ("/v2/lecturer_resources/search".equals(request.path)) {
                    String lecturerId = query.get("lecturer_id");
                    if (lecturerId == null || lecturerId.isEmpty()) {
                        return new StubServer.Response(400, StubServer.error("LECTURER/INVALID_ARGUMENT", "lecturer_id is required"));
                    }
                    List<JSONObject> hits = new ArrayList<>();
                    for (JSONObject resource : RESOURCES) {
                        if (lecturerId.equals(resource.optString("lecturer_id"))) {
                            hits.add(resource);
                        }
                    }
                    return page(hits, query);
                }
                return notFound(request);
            }
        });
    }

    private static StubServer.Response notFound(StubServer.Request request) {
        return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
    }

    /** page_no counts from 0. */
    private static StubServer.Response page(List<JSONObject> all, Map<String, String> query) throws Exception {
        int pageNo = Integer.parseInt(query.containsKey("page_no") ? query.get("page_no") : "0");
        int pageSize = Integer.parseInt(query.containsKey("page_size") ? query.get("page_size") : "20");
        JSONArray items = new JSONArray();
        for (int i = pageNo * pageSize; i < all.size() && i < (pageNo + 1) * pageSize; i++) {
            items.put(all.get(i));
        }
        return new StubServer.Response(200, new JSONObject().put("total", all.size()).put("items", items).toString());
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

    /** lecturer: id, user_id, name, photo_id, intro, introduce, resource_ids (the resources it teaches) */
    public static void putLecturer(JSONObject lecturer) {
        LECTURERS.add(lecturer);
    }

    /** resource of a lecturer: lecturer_id, resource_id, name, summary, unit_type, front_cover_url, extra.period */
    public static void putResource(JSONObject resource) {
        RESOURCES.add(resource);
    }

    public static void clear() {
        LECTURERS.clear();
        RESOURCES.clear();
    }
}
