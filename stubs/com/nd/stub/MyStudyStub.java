// Stand-in for the my-study gateway of e-learning's my-study component (G_app_service ele-my-study emylearn_host,
// auxo-my-study-gateway.edu.web.apps.example). Keeps each user's study units in memory (a test puts them) and answers:
//   POST /v3/users/{user_id}/studies?status=&unit_type=&business_type=&size=&page=
//        -> {"count": n, "items": [unit...]}: that page of the user's units with that status (and unit type and
//           business type when given); 403 when the signed-in user asks for another user's list.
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

    private static final Pattern MAC_ID = Pattern.compile("MAC id=\"([^\"]+)\"");
    private static final Pattern USER_STUDIES = Pattern.compile("^/v3/users/(\\d+)/studies$");

    /** unit with its owner under "user_id". */
    private static final List<JSONObject> UNITS = new CopyOnWriteArrayList<>();

    private MyStudyStub() {
    }

    static void register() {
        StubServer.route(GATEWAY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                Matcher m = USER_STUDIES.matcher(request.path);
                if (!"POST".equals(request.method) || !m.matches()) {
                    return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
                }
                String userId = m.group(1);
                if (!userId.equals(String.valueOf(userOf(request)))) {
                    return new StubServer.Response(403, StubServer.error("MY_STUDY/FORBIDDEN", "not the signed-in user"));
                }
                Map<String, String> query = parse(request.query);
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject unit : UNITS) {
                    if (userId.equals(unit.optString("user_id"))
                            && matches(query.get("status"), String.valueOf(unit.optInt("status")))
                            && matches(query.get("unit_type"), unit.optString("unit_type"))
                            && matches(query.get("business_type"), unit.optString("business_type"))) {
                        hits.add(unit);
                    }
                }
                int size = Integer.parseInt(query.containsKey("size") ? query.get("size") : "20");
                int page = Integer.parseInt(query.containsKey("page") ? query.get("page") : "0");
                JSONArray items = new JSONArray();
                for (int i = page * size; i < hits.size() && i < (page + 1) * size; i++) {
                    items.put(hits.get(i));
                }
                return new StubServer.Response(200, new JSONObject().put("count", hits.size()).put("items", items).toString());
            }
        });
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || "null".equals(wanted) || wanted.equals(value);
    }

    private static long userOf(StubServer.Request request) {
        String authorization = request.header("Authorization");
        Matcher m = MAC_ID.matcher(authorization == null ? "" : authorization);
        return m.find() ? UcStub.userIdOfToken(m.group(1)) : 0;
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

    /** A study unit of a user: user_id, unit_id, unit_type, business_type, status (0/1 studying, 2 done), progress,
     * had_period, display_info_vo {title, type, ...}. */
    public static void putUnit(JSONObject unit) {
        UNITS.add(unit);
    }

    public static void clear() {
        UNITS.clear();
    }
}
