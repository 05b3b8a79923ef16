// Stand-in for the my-study gateway of e-learning's my-study component (G_app_service ele-my-study emylearn_host,
// auxo-my-study-gateway.edu.web.apps.example). Keeps each user's study units in memory (a test puts them) and answers:
//   POST /v3/users/{user_id}/studies?status=&unit_type=&business_type=&context_id=&size=&page=
//        -> {"count": n, "items": [unit...]}: that page of the user's units with that status (and unit type, business
//           type, study plan (context) when given); 403 when the signed-in user asks for another user's list.
//   GET  /v3/mine/registrations?status=&page_size=&page_no= -> {"count": n, "items": [registration...]} of that status.
//   GET  /v1/project -> {"module_settings": [{type, status, name}...]}: the project's my-study modules a test switched
//   GET  /v1/types?type= -> {type, is_open}: whether that channel (e.g. "measurement") is open (1) or not (0)
// and the my-study service (emylearnservice_host, auxo-my-study-service.edu.web.apps.example):
//   GET  /v3/users/{user_id}/studies/group_name?status=&status=&group_name=&size=&page= -> the page of the user's
//        units with one of those statuses (of that group when a unit names one);
//   GET  /v3/mine/status_count?group_name= -> {"studying_count" (status 0/1), "finish_count" (2), "enrolling_count"
//        (registrations)} of the signed-in user.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MyStudyStub {

    public static final String GATEWAY_HOST = "auxo-my-study-gateway.edu.web.apps.example";
    public static final String SERVICE_HOST = "auxo-my-study-service.edu.web.apps.example";

    private static final Pattern MAC_ID = Pattern.compile("MAC id=\"([^\"]+)\"");
    private static final Pattern USER_STUDIES = Pattern.compile("^/v3/users/(\\d+)/studies(/group_name)?$");

    /** unit with its owner under "user_id". */
    private static final List<JSONObject> UNITS = new CopyOnWriteArrayList<>();
    /** registration with its owner under "user_id" and its "status". */
    private static final List<JSONObject> REGISTRATIONS = new CopyOnWriteArrayList<>();
    /** the project's module settings {type, status, name}; the channel types that are open. */
    private static final List<JSONObject> MODULES = new CopyOnWriteArrayList<>();
    private static final List<String> OPEN_CHANNELS = new CopyOnWriteArrayList<>();

    private MyStudyStub() {
    }

    static void register() {
        StubServer.route(GATEWAY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("GET".equals(request.method) && "/v3/mine/registrations".equals(request.path)) {
                    Map<String, List<String>> query = parse(request.query);
                    List<JSONObject> hits = new ArrayList<>();
                    for (JSONObject registration : REGISTRATIONS) {
                        if (String.valueOf(userOf(request)).equals(registration.optString("user_id"))
                                && matches(first(query, "status"), String.valueOf(registration.optInt("status")))) {
                            hits.add(registration);
                        }
                    }
                    return page(hits, first(query, "page_size"), first(query, "page_no"));
                }
                if ("GET".equals(request.method) && "/v1/project".equals(request.path)) {
                    return new StubServer.Response(200, new JSONObject().put("module_settings", new JSONArray(MODULES)).toString());
                }
                if ("GET".equals(request.method) && "/v1/types".equals(request.path)) {
                    String type = first(parse(request.query), "type");
                    return new StubServer.Response(200, new JSONObject().put("type", type)
                            .put("is_open", OPEN_CHANNELS.contains(type) ? 1 : 0).toString());
                }
                Matcher m = USER_STUDIES.matcher(request.path);
                if (!"POST".equals(request.method) || !m.matches() || m.group(2) != null) {
                    return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
                }
                return studies(request, m.group(1), false);
            }
        });
        StubServer.route(SERVICE_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("GET".equals(request.method) && "/v3/mine/status_count".equals(request.path)) {
                    String userId = String.valueOf(userOf(request));
                    int studying = 0;
                    int finished = 0;
                    int enrolling = 0;
                    for (JSONObject unit : UNITS) {
                        if (userId.equals(unit.optString("user_id"))) {
                            if (unit.optInt("status") == 2) {
                                finished++;
                            } else {
                                studying++;
                            }
                        }
                    }
                    for (JSONObject registration : REGISTRATIONS) {
                        if (userId.equals(registration.optString("user_id"))) {
                            enrolling++;
                        }
                    }
                    return new StubServer.Response(200, new JSONObject().put("studying_count", studying)
                            .put("finish_count", finished).put("enrolling_count", enrolling).toString());
                }
                Matcher m = USER_STUDIES.matcher(request.path);
                if (!"GET".equals(request.method) || !m.matches() || m.group(2) == null) {
                    return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
                }
                return studies(request, m.group(1), true);
            }
        });
    }

    private static StubServer.Response studies(StubServer.Request request, String userId, boolean byGroup) throws Exception {
        if (!userId.equals(String.valueOf(userOf(request)))) {
            return new StubServer.Response(403, StubServer.error("MY_STUDY/FORBIDDEN", "not the signed-in user"));
        }
        Map<String, List<String>> query = parse(request.query);
        List<String> statuses = query.get("status");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject unit : UNITS) {
            boolean statusMatches = byGroup
                    ? statuses == null || statuses.contains(String.valueOf(unit.optInt("status")))
                    : matches(first(query, "status"), String.valueOf(unit.optInt("status")));
            if (userId.equals(unit.optString("user_id")) && statusMatches
                    && matches(first(query, "unit_type"), unit.optString("unit_type"))
                    && matches(first(query, "business_type"), unit.optString("business_type"))
                    && matches(first(query, "context_id"), unit.optString("context_id"))
                    && (!unit.has("group_name") || matches(first(query, "group_name"), unit.optString("group_name")))) {
                hits.add(unit);
            }
        }
        return page(hits, first(query, "size"), first(query, "page"));
    }

    private static StubServer.Response page(List<JSONObject> hits, String sizeValue, String pageValue) throws Exception {
        int size = Integer.parseInt(sizeValue != null ? sizeValue : "20");
        int page = Integer.parseInt(pageValue != null ? pageValue : "0");
        JSONArray items = new JSONArray();
        for (int i = page * size; i < hits.size() && i < (page + 1) * size; i++) {
            items.put(hits.get(i));
        }
        return new StubServer.Response(200, new JSONObject().put("count", hits.size()).put("items", items).toString());
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null ? null : values.get(0);
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || "null".equals(wanted) || wanted.equals(value);
    }

    private static long userOf(StubServer.Request request) {
        String authorization = request.header("Authorization");
        Matcher m = MAC_ID.matcher(authorization == null ? "" : authorization);
        return m.find() ? UcStub.userIdOfToken(m.group(1)) : 0;
    }

    private static Map<String, List<String>> parse(String rawQuery) throws Exception {
        Map<String, List<String>> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String name = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
                    if (!query.containsKey(name)) {
                        query.put(name, new ArrayList<String>());
                    }
                    query.get(name).add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    /** A study unit of a user: user_id, unit_id, unit_type, business_type, status (0/1 studying, 2 done), progress,
     * had_period, context_id (its study plan), group_name, display_info_vo {title, type, ...}. */
    public static void putUnit(JSONObject unit) {
        UNITS.add(unit);
    }

    /** A registration of a user: user_id, unit_id, object_type, status, display_info_vo {title...}. */
    public static void putRegistration(JSONObject registration) {
        REGISTRATIONS.add(registration);
    }

    /** Switches a my-study module of the project (EleMyStudySetting type: 1 Q&A, 2 notes, 8192 error book...). */
    public static void putModuleSetting(int type, int status) throws Exception {
        MODULES.add(new JSONObject().put("type", type).put("status", status));
    }

    /** Opens a channel type (e.g. "measurement", the evaluations). */
    public static void openChannel(String type) {
        OPEN_CHANNELS.add(type);
    }

    public static void clear() {
        UNITS.clear();
        REGISTRATIONS.clear();
        MODULES.clear();
        OPEN_CHANNELS.clear();
    }
}
