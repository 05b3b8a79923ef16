// Stand-in for the microblog server (G_app_service weibo microblog_url, microblog.apps.example/v0.1) and the
// comment and interaction server (interaction_url, interaction.apps.example/v0.1): keeps microblogs, comments
// and praises in memory. Microblog server: POST /microblogs posts one (its lat, lng and address become its geo), GET and DELETE /microblogs/{id},
// POST /microblogs/detail (ids) reads several,
// GET /timelines/square/{scope}?max_mid=&$limit=&$count= reads the timeline newest first, GET /timelines/scope/{type}
// (same params) the microblogs posted to scopes of that type newest first, GET /images/sessions gives
// the signed-in user an upload session to his folder of the content service (service "microblog"). Interaction server:
// POST /comments, DELETE /comments/{id}, GET /comments/list/toobj/{biz}/{objectId}?max_cmt_id=&$limit=&$count=,
// POST /interactions (PRAISE), DELETE /interactions/PRAISE/{biz}/{type}/{objectId},
// GET /counters/object/{biz}/{type}/{objectId}, POST /counters/object/{biz}/{type} (object_ids), POST /comment_switch (whether an object may be commented on).
// The author of a request is the user whose UC token signs it.
// Also the censor server of the censor component (censor_url, censor.social.web.apps.example/v0.1):
// GET /forbid_settings answers the censor settings a test puts (scope code, type, mode); it keeps no word
// library, so the filter uses the one shipped in the app's assets.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class WeiboStub {

    public static final String MICROBLOG_HOST = "microblog.apps.example";
    public static final String INTERACTION_HOST = "interaction.apps.example";
    public static final String CENSOR_HOST = "censor.social.web.apps.example";

    private static final List<JSONObject> MICROBLOGS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> COMMENTS = new CopyOnWriteArrayList<>();
    private static final Map<String, Boolean> COMMENT_SWITCHES = new java.util.concurrent.ConcurrentHashMap<>();
    /** object id -> ids of the users who praised it */
    private static final Map<String, Set<Long>> PRAISES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final List<JSONObject> FORBID_SETTINGS = new CopyOnWriteArrayList<>();
    private static final AtomicLong FORBID_VERSION = new AtomicLong(1);

    private WeiboStub() {
    }

    static void register() {
        StubServer.route(MICROBLOG_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return handleMicroblog(request, strip(request.path));
            }
        });
        StubServer.route(CENSOR_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!"GET".equals(request.method) || !"/forbid_settings".equals(strip(request.path))) {
                    return error(404, "STUB/NOT_FOUND", request.path);
                }
                Map<String, String> query = parse(request.query);
                JSONArray items = new JSONArray();
                for (JSONObject setting : FORBID_SETTINGS) {
                    if (!query.containsKey("scope_code") || query.get("scope_code").equals(setting.optString("scope_code"))) {
                        items.put(setting);
                    }
                }
                // the client asks again after a day
                return ok(new JSONObject().put("version", FORBID_VERSION.get()).put("items", items)
                        .put("client_expire_at", System.currentTimeMillis() + 24 * 3600 * 1000L));
            }
        });
        StubServer.route(INTERACTION_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return handleInteraction(request, strip(request.path));
            }
        });
    }

    /** the counters of an object: its comments, praises, whether the user praised it, whether it takes comments */
    private static JSONObject counter(String objectId, long uid) throws Exception {
        int comments = 0;
        for (JSONObject comment : COMMENTS) {
            if (objectId.equals(comment.optString("object_id"))) {
                comments++;
            }
        }
        Set<Long> praisers = praisers(objectId);
        Boolean commentSwitch = COMMENT_SWITCHES.get(objectId);
        return new JSONObject().put("id", objectId).put("comment", comments).put("praise", praisers.size())
                .put("is_praised", praisers.contains(uid))
                .put("comment_switch", commentSwitch == null || commentSwitch);
    }

    private static String strip(String path) {
        return path.startsWith("/v0.1/") ? path.substring("/v0.1".length()) : path;
    }

    private static StubServer.Response handleMicroblog(StubServer.Request request, String path) throws Exception {
        String[] seg = path.substring(1).split("/");
        if ("microblogs".equals(seg[0]) && seg.length == 1 && "POST".equals(request.method)) {
            JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
            if (text(body, "content").trim().isEmpty() && text(body, "image").isEmpty()) {
                return error(400, "MICROBLOG/CONTENT_EMPTY", "a microblog needs text or a picture");
            }
            JSONObject microblog = new JSONObject(body.toString());
            long mid = NEXT_ID.getAndIncrement();
            microblog.put("id", UUID.randomUUID().toString()).put("mid", mid).put("uid", uidOf(request))
                    .put("created_at", System.currentTimeMillis());
            if (!body.isNull("address")) {
                microblog.put("geo", new JSONObject().put("latitude", body.opt("lat")).put("longtitude", body.opt("lng"))
                        .put("geo_ext_info", new JSONObject(body.getString("address"))));
            }
            MICROBLOGS.add(microblog);
            return new StubServer.Response(201, microblog.toString());
        }
        if ("microblogs".equals(seg[0]) && seg.length == 2 && "detail".equals(seg[1]) && "POST".equals(request.method)) {
            JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
            JSONArray ids = body.optJSONArray("ids");
            JSONArray items = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject microblog = find(MICROBLOGS, "id", ids.optString(i));
                if (microblog != null) {
                    items.put(microblog);
                }
            }
            return ok(new JSONObject().put("items", items).put("count", items.length()));
        }
        if ("microblogs".equals(seg[0]) && seg.length == 2) {
            JSONObject microblog = find(MICROBLOGS, "id", seg[1]);
            if (microblog == null) {
                return error(404, "MICROBLOG/NOT_FOUND", "no microblog " + seg[1]);
            }
            if ("DELETE".equals(request.method)) {
                if (microblog.optLong("uid") != uidOf(request)) {
                    return error(403, "MICROBLOG/FORBIDDEN", "only the author deletes a microblog");
                }
                MICROBLOGS.remove(microblog);
            }
            return ok(microblog);
        }
        if ("images".equals(seg[0]) && seg.length == 2 && "sessions".equals(seg[1]) && "GET".equals(request.method)) {
            long uid = uidOf(request);
            if (uid == 0) {
                return error(401, "MICROBLOG/UNAUTHORIZED", "sign in first");
            }
            return ok(new JSONObject().put("uid", uid).put("session", UUID.randomUUID().toString()).put("path", "/microblog/" + uid));
        }
        if ("timelines".equals(seg[0]) && seg.length == 3 && ("square".equals(seg[1]) || "scope".equals(seg[1]))
                && "GET".equals(request.method)) {
            Map<String, String> query = parse(request.query);
            long maxMid = number(query.get("max_mid"), 0);
            int limit = (int) number(query.get("$limit"), 20);
            List<JSONObject> hits = new ArrayList<>();
            for (int i = MICROBLOGS.size() - 1; i >= 0; i--) {
                JSONObject microblog = MICROBLOGS.get(i);
                if ((maxMid <= 0 || microblog.optLong("mid") < maxMid)
                        && ("square".equals(seg[1]) || seg[2].equals(microblog.optString("scope_type")))) {
                    hits.add(microblog);
                }
            }
            return ok(page(hits, limit, "true".equals(query.get("$count"))));
        }
        return error(404, "STUB/NOT_FOUND", path);
    }

    private static StubServer.Response handleInteraction(StubServer.Request request, String path) throws Exception {
        String[] seg = path.substring(1).split("/");
        if ("comments".equals(seg[0]) && seg.length == 1 && "POST".equals(request.method)) {
            JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
            if (text(body, "object_id").isEmpty()) {
                return error(400, "CMTIRT/OBJECT_REQUIRED", "a comment needs the object it is on");
            }
            if (text(body, "content").trim().isEmpty()) {
                return error(400, "CMTIRT/CONTENT_EMPTY", "a comment needs text");
            }
            JSONObject comment = new JSONObject(body.toString());
            long cmtId = NEXT_ID.getAndIncrement();
            comment.put("id", String.valueOf(cmtId)).put("cmt_id", cmtId).put("uid", uidOf(request))
                    .put("op_time", System.currentTimeMillis()).put("status", 0);
            COMMENTS.add(comment);
            return new StubServer.Response(201, comment.toString());
        }
        if ("comments".equals(seg[0]) && seg.length == 2 && "DELETE".equals(request.method)) {
            JSONObject comment = find(COMMENTS, "id", seg[1]);
            if (comment == null) {
                return error(404, "CMTIRT/NOT_FOUND", "no comment " + seg[1]);
            }
            if (comment.optLong("uid") != uidOf(request)) {
                return error(403, "CMTIRT/FORBIDDEN", "only the author deletes a comment");
            }
            COMMENTS.remove(comment);
            return ok(comment);
        }
        if ("comments".equals(seg[0]) && seg.length == 5 && "list".equals(seg[1]) && "toobj".equals(seg[2])) {
            Map<String, String> query = parse(request.query);
            long maxCmtId = number(query.get("max_cmt_id"), 0);
            List<JSONObject> hits = new ArrayList<>();
            for (int i = COMMENTS.size() - 1; i >= 0; i--) {
                JSONObject comment = COMMENTS.get(i);
                if (seg[4].equals(comment.optString("object_id")) && (maxCmtId <= 0 || comment.optLong("cmt_id") < maxCmtId)) {
                    hits.add(comment);
                }
            }
            return ok(page(hits, (int) number(query.get("$limit"), 20), "true".equals(query.get("$count"))));
        }
        if ("interactions".equals(seg[0]) && seg.length == 1 && "POST".equals(request.method)) {
            JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
            if (!"PRAISE".equals(text(body, "irt_type"))) {
                return error(400, "CMTIRT/IRT_TYPE_NOT_SUPPORTED", "interaction " + body.optString("irt_type"));
            }
            String objectId = text(body, "object_id");
            if (objectId.isEmpty()) {
                return error(400, "CMTIRT/OBJECT_REQUIRED", "a praise needs the object it is on");
            }
            if (!praisers(objectId).add(uidOf(request))) {
                return error(400, "CMTIRT/ALREADY_PRAISED", "already praised");
            }
            body.put("id", String.valueOf(NEXT_ID.getAndIncrement())).put("uid", uidOf(request))
                    .put("op_time", System.currentTimeMillis());
            return new StubServer.Response(201, body.toString());
        }
        if ("interactions".equals(seg[0]) && seg.length == 5 && "PRAISE".equals(seg[1]) && "DELETE".equals(request.method)) {
            if (!praisers(seg[4]).remove(uidOf(request))) {
                return error(404, "CMTIRT/NOT_PRAISED", "not praised");
            }
            return ok(new JSONObject().put("irt_type", "PRAISE").put("object_type", seg[3]).put("object_id", seg[4])
                    .put("uid", uidOf(request)));
        }
        if ("comment_switch".equals(seg[0]) && seg.length == 1 && "POST".equals(request.method)) {
            JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
            if (text(body, "object_id").isEmpty()) {
                return error(400, "CMTIRT/OBJECT_REQUIRED", "a comment switch needs the object it is on");
            }
            COMMENT_SWITCHES.put(text(body, "object_id"), body.optBoolean("comment_switch_flag", true));
            return ok(body);
        }
        if ("counters".equals(seg[0]) && seg.length == 5 && "object".equals(seg[1]) && "GET".equals(request.method)) {
            return ok(counter(seg[4], uidOf(request)));
        }
        if ("counters".equals(seg[0]) && seg.length == 4 && "object".equals(seg[1]) && "POST".equals(request.method)) {
            JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
            JSONArray ids = body.optJSONArray("object_ids");
            JSONArray items = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                items.put(counter(ids.optString(i), uidOf(request)));
            }
            return ok(new JSONObject().put("items", items).put("count", items.length()));
        }
        return error(404, "STUB/NOT_FOUND", path);
    }

    private static Set<Long> praisers(String objectId) {
        Set<Long> set = PRAISES.get(objectId);
        if (set == null) {
            PRAISES.putIfAbsent(objectId, ConcurrentHashMap.<Long>newKeySet());
            set = PRAISES.get(objectId);
        }
        return set;
    }

    /** The user whose UC token signs the request; 0 for an unsigned request. */
    private static long uidOf(StubServer.Request request) {
        UcStub.Account account = UcStub.accountOf(request);
        return account == null ? 0 : account.userId;
    }

    private static JSONObject page(List<JSONObject> hits, int limit, boolean count) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < hits.size() && i < limit; i++) {
            items.put(hits.get(i));
        }
        JSONObject result = new JSONObject().put("items", items);
        if (count) {
            result.put("count", hits.size());
        }
        return result;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (value.equals(o.optString(key))) {
                return o;
            }
        }
        return null;
    }

    /** A text field of a request body; "" when absent or null. */
    private static String text(JSONObject body, String key) {
        return body.isNull(key) ? "" : body.optString(key);
    }

    private static long number(String value, long defaultValue) {
        try {
            return value == null || value.isEmpty() ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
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

    private static StubServer.Response ok(JSONObject json) {
        return new StubServer.Response(200, json.toString());
    }

    private static StubServer.Response error(int status, String code, String message) {
        return new StubServer.Response(status, StubServer.error(code, message));
    }

    /** A censor setting: for the scope (application scene) and type (WORD, TITLE...), the mode (REPLACE, FORBID_PROMPT...). */
    public static void putForbidSetting(String scopeCode, String type, String mode) throws Exception {
        FORBID_SETTINGS.add(new JSONObject().put("scope_code", scopeCode).put("type", type).put("mode", mode));
        FORBID_VERSION.incrementAndGet();
    }

    public static void clear() {
        FORBID_SETTINGS.clear();
        MICROBLOGS.clear();
        COMMENTS.clear();
        COMMENT_SWITCHES.clear();
        PRAISES.clear();
    }
}
