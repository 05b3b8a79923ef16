// Stand-in for the activity server of the activity component (G_app_service com.nd.social.activity activity_url,
// activity01.apps.example/v0.3): keeps activities in memory and answers
// GET /v0.3/activities?scope_type=&scope_id=&$offset=&$limit= (the activities of a scope, newest first),
// GET /v0.3/users/{uid}/activities (those the user created or joined), GET /v0.3/activities/{id},
// POST /v0.3/activities (creates one, a name required), DELETE /v0.3/activities/{id},
// POST /v0.3/applications (signs a user up: once, within apply_limit; status 2 when the activity needs approval, else 1)
// and DELETE /v0.3/applications/activity/{id}/user/{uid} (cancels), POST /v0.3/signs (a check-in, sign_type 1, or
// check-out, 2, of a user whose sign-up is accepted; a check-out follows a check-in). Lists answer
// {"count": n, "items": [...]}; an activity answers with apply_status, the status of the signed-in user's application
// (0: none), and that user's last sign_in_at and sign_out_at.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class Social3Stub {

    public static final String ACTIVITY_HOST = "activity01.apps.example";

    private static final String BASE = "/v0.3/";

    private static final List<JSONObject> ACTIVITIES = new CopyOnWriteArrayList<>();

    private static final AtomicLong NEXT_ID = new AtomicLong(1000);

    /** activity id -> (uid -> application status) */
    private static final Map<String, Map<String, Integer>> APPLICATIONS = new ConcurrentHashMap<>();

    /** activity id + "/" + uid -> {sign_in_at, sign_out_at} */
    private static final Map<String, JSONObject> SIGNS = new ConcurrentHashMap<>();

    private Social3Stub() {
    }

    static void register() {
        StubServer.route(ACTIVITY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!request.path.startsWith(BASE)) {
                    return notFound(request.path);
                }
                String[] segments = request.path.substring(BASE.length()).split("/");
                Map<String, String> query = parse(request.query);
                if (segments.length == 1 && "activities".equals(segments[0])) {
                    if ("GET".equals(request.method)) {
                        return page(select(query.get("scope_type"), query.get("scope_id"), null), query);
                    }
                    if ("POST".equals(request.method)) {
                        return create(new JSONObject(request.body));
                    }
                }
                if (segments.length == 2 && "activities".equals(segments[0])) {
                    JSONObject activity = find(segments[1]);
                    if (activity == null) {
                        return new StubServer.Response(404, StubServer.error("ACT/ACTIVITY_NOT_FOUND", segments[1]));
                    }
                    if ("GET".equals(request.method)) {
                        UcStub.Account account = UcStub.accountOf(request);
                        Integer status = account == null ? null
                                : applications(segments[1]).get(String.valueOf(account.userId));
                        JSONObject signs = account == null ? null : SIGNS.get(segments[1] + "/" + account.userId);
                        return new StubServer.Response(200, new JSONObject(activity.toString())
                                .put("apply_status", status == null ? 0 : status)
                                .put("sign_in_at", signs == null ? null : signs.opt("sign_in_at"))
                                .put("sign_out_at", signs == null ? null : signs.opt("sign_out_at")).toString());
                    }
                    if ("DELETE".equals(request.method)) {
                        ACTIVITIES.remove(activity);
                        return new StubServer.Response(200, "{}");
                    }
                }
                if (segments.length == 1 && "applications".equals(segments[0]) && "POST".equals(request.method)) {
                    return apply(request, new JSONObject(request.body));
                }
                if (segments.length == 1 && "signs".equals(segments[0]) && "POST".equals(request.method)) {
                    return sign(request, new JSONObject(request.body));
                }
                if (segments.length == 5 && "applications".equals(segments[0]) && "activity".equals(segments[1])
                        && "user".equals(segments[3]) && "DELETE".equals(request.method)) {
                    return cancel(segments[2], segments[4]);
                }
                if (segments.length == 3 && "users".equals(segments[0]) && "activities".equals(segments[2])
                        && "GET".equals(request.method)) {
                    return page(select(query.get("scope_type"), query.get("scope_id"), segments[1]), query);
                }
                return notFound(request.path);
            }
        });
    }

    private static StubServer.Response notFound(String path) {
        return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", path));
    }

    private static StubServer.Response create(JSONObject body) throws Exception {
        if (body.optString("name").isEmpty()) {
            return new StubServer.Response(400, StubServer.error("ACT/INVALID_ARGUMENT", "name is required"));
        }
        String id = String.valueOf(NEXT_ID.incrementAndGet());
        body.put("id", id).put("activity_id", id).put("apply_num", 0).put("join_num", 0);
        ACTIVITIES.add(0, withHtml(body));
        return new StubServer.Response(201, body.toString());
    }

    private static Map<String, Integer> applications(String activityId) {
        Map<String, Integer> applications = APPLICATIONS.get(activityId);
        if (applications == null) {
            applications = new ConcurrentHashMap<>();
            APPLICATIONS.put(activityId, applications);
        }
        return applications;
    }

    /** The user is the signed-in one, else the body's uid. */
    private static synchronized StubServer.Response apply(StubServer.Request request, JSONObject body) throws Exception {
        String activityId = body.optString("activity_id");
        JSONObject activity = find(activityId);
        if (activity == null) {
            return new StubServer.Response(404, StubServer.error("ACT/ACTIVITY_NOT_FOUND", activityId));
        }
        UcStub.Account account = UcStub.accountOf(request);
        String uid = account != null ? String.valueOf(account.userId) : body.optString("uid");
        Map<String, Integer> applications = applications(activityId);
        if (applications.containsKey(uid)) {
            return new StubServer.Response(409, StubServer.error("ACT/ALREADY_APPLIED", "You have already signed up for this activity"));
        }
        int limit = activity.optInt("apply_limit");
        if (limit > 0 && activity.optInt("apply_num") >= limit) {
            return new StubServer.Response(400, StubServer.error("ACT/APPLY_FULL", "The activity is full"));
        }
        int status = activity.optInt("require_approve") == 1 ? 2 : 1;
        applications.put(uid, status);
        activity.put("apply_num", activity.optInt("apply_num") + 1);
        activity.put("joined_users", activity.optJSONArray("joined_users") == null ? new JSONArray().put(uid)
                : activity.getJSONArray("joined_users").put(uid));
        return new StubServer.Response(201, new JSONObject().put("id", activityId + "-" + uid)
                .put("activity_id", activityId).put("uid", uid).put("status", status).toString());
    }

    /** The user is the signed-in one, else the body's uid. */
    private static synchronized StubServer.Response sign(StubServer.Request request, JSONObject body) throws Exception {
        String activityId = body.optString("activity_id");
        UcStub.Account account = UcStub.accountOf(request);
        String uid = account != null ? String.valueOf(account.userId) : body.optString("uid");
        Integer status = applications(activityId).get(uid);
        if (status == null || status != 1) {
            return new StubServer.Response(403, StubServer.error("ACT/NOT_APPLIED", "Sign up for the activity before checking in"));
        }
        JSONObject signs = SIGNS.containsKey(activityId + "/" + uid) ? SIGNS.get(activityId + "/" + uid) : new JSONObject();
        int type = body.optInt("sign_type");
        if (type == 2 && !signs.has("sign_in_at")) {
            return new StubServer.Response(400, StubServer.error("ACT/NOT_SIGNED_IN", "Check in before checking out"));
        }
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
        signs.put(type == 2 ? "sign_out_at" : "sign_in_at", now);
        SIGNS.put(activityId + "/" + uid, signs);
        String id = activityId + "-" + uid + "-" + NEXT_ID.incrementAndGet();
        return new StubServer.Response(201, new JSONObject().put("id", id).put("activity_sign_id", id)
                .put("activity_id", activityId).put("uid", uid).put("sign_type", type).put("lng", body.optString("lng"))
                .put("lat", body.optString("lat")).put("created_at", now).put("warning_type", 0).toString());
    }

    private static synchronized StubServer.Response cancel(String activityId, String uid) throws Exception {
        JSONObject activity = find(activityId);
        if (activity == null || applications(activityId).remove(uid) == null) {
            return new StubServer.Response(404, StubServer.error("ACT/APPLICATION_NOT_FOUND", activityId + "/" + uid));
        }
        activity.put("apply_num", Math.max(0, activity.optInt("apply_num") - 1));
        JSONArray joined = activity.optJSONArray("joined_users");
        JSONArray left = new JSONArray();
        for (int i = 0; joined != null && i < joined.length(); i++) {
            if (!uid.equals(joined.optString(i))) {
                left.put(joined.optString(i));
            }
        }
        activity.put("joined_users", left);
        return new StubServer.Response(200, new JSONObject().put("activity_id", activityId).put("uid", uid)
                .put("status", 0).toString());
    }

    private static JSONObject find(String activityId) {
        for (JSONObject activity : ACTIVITIES) {
            if (activityId.equals(activity.optString("activity_id"))) {
                return activity;
            }
        }
        return null;
    }

    /** The activities of a scope (all when no scope is given); with a uid, those it created or joined. */
    private static List<JSONObject> select(String scopeType, String scopeId, String uid) {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject activity : ACTIVITIES) {
            if (scopeType != null && !scopeType.equals(activity.optString("scope_type"))) {
                continue;
            }
            if (scopeId != null && !scopeId.equals(activity.optString("scope_id"))) {
                continue;
            }
            if (uid != null && !uid.equals(activity.optString("creator")) && !joined(activity, uid)) {
                continue;
            }
            hits.add(activity);
        }
        return hits;
    }

    private static boolean joined(JSONObject activity, String uid) {
        JSONArray users = activity.optJSONArray("joined_users");
        for (int i = 0; users != null && i < users.length(); i++) {
            if (uid.equals(users.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static StubServer.Response page(List<JSONObject> hits, Map<String, String> query) throws Exception {
        int offset = Integer.parseInt(query.containsKey("$offset") ? query.get("$offset") : "0");
        int limit = Integer.parseInt(query.containsKey("$limit") ? query.get("$limit") : "20");
        JSONArray items = new JSONArray();
        for (int i = offset; i < hits.size() && i < offset + limit; i++) {
            items.put(hits.get(i));
        }
        return new StubServer.Response(200, new JSONObject().put("count", hits.size()).put("items", items).toString());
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

    /**
     * activity: activity_id, name, description (html made from it when absent), geo_name, scope_type, scope_id, creator, apply_num, apply_limit,
     * require_approve, joined_users (uids); newest first.
     */
    public static void putActivity(JSONObject activity) throws Exception {
        ACTIVITIES.add(0, withHtml(activity));
    }

    /** The rich description ("html", URL-encoded) the server keeps beside the plain one. */
    private static JSONObject withHtml(JSONObject activity) throws Exception {
        if (!activity.has("html")) {
            activity.put("html", URLEncoder.encode("<p>" + activity.optString("description") + "</p>", "UTF-8"));
        }
        return activity;
    }

    public static void clear() {
        ACTIVITIES.clear();
        APPLICATIONS.clear();
        SIGNS.clear();
    }
}
