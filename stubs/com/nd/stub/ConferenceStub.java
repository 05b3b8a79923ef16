// Stand-in for the servers of the newer activity module's SDK (com.nd.sdp.social3.conference): the activity
// service (service setting activitypro_host_url, activitypro.apps.example/v0.1), the sign-up service (apply_url,
// activitypro-apply.apps.example/v0.1) and the clock service (sign_url, activitypro-sign.apps.example/v0.1).
// Keeps in memory the activities, the sign-up forms filled in (apply infos) and the sign-in records, and answers:
// activity host: POST /activities (publish: a name required; an activity with "apply" settings gets an apply_id,
// one with "sign" settings a clock_id), GET /activities?scope_type=&scope_id= (newest first), GET /activities/{id}
// (with apply_status, the signed-in user's sign-up), PUT and DELETE /activities/{id} (the creator only),
// GET /activities/actions/publish (the user's own), GET /activities/actions/apply (those the user signed up for),
// GET /activities/{id}/users?$filter=status in 2 (the approved members with their sign-in times), DELETE
// /activities/{id}/actions/cancel (the creator calls it off: audit_status -1), the albums of an activity
// (GET/POST /activities/{id}/images, PUT/DELETE /activities/{id}/images/{atlas_id}: the uploader, or the
// creator to delete), the user's drafts (POST /drafts, GET/PUT/DELETE /drafts/{id}, GET /drafts/actions/publish;
// publishing with ?draft_id= removes the draft), the message centre (GET /activities/{id}/actions/remind: the
// creator tells the members of a change; GET /activities/message/remind: those reminders and the "starts soon"
// ones of the activities the user signed up for, within their remind_minutes; GET /activities/message/notify:
// the sign-up reviews, notify_type 5, value the new status; GET /activities/message/count: what the user has
// not listed yet), the user's time (GET /activity/duration/statistics?begin_time=&end_time=: seconds signed in
// and seconds the activities lasted, of the approved sign-ups beginning in the period, and all_duration, the
// seconds signed in at all; GET /activity/duration/detail: those activities with user_sign_duration), GET /banners
// and GET /activities/types (those an operator put: putBanner, putType);
// sign-up host: POST /applies/{apply_id}/applyinfos (sign up once, within the sign-up period and apply_limit;
// status 1 when the activity needs approval, else 2), POST /applies/my_applyinfos/actions/query, DELETE
// /applies/{apply_id}/applyinfos/{id} (cancel) and .../actions/quit (quit), GET /applies/{id}/applyinfos?status=
// and PATCH /applies/{apply_id}/applyinfos/actions/batch/approve (the creator only: 2 approves, 3 rejects),
// GET /templates/{id} (the sign-up form an activity was published with);
// clock host: POST /clock/sign/in/{clock_id}, PATCH /clock/sign/out/{clock_id} (approved members only, once each),
// GET /clock/user/detail/{clock_id}.
// Writes and the user's own lists need a signed-in user (401 otherwise). Lists answer {"count": n, "items": [...]}.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ConferenceStub {

    public static final String ACTIVITY_HOST = "activitypro.apps.example";
    public static final String APPLY_HOST = "activitypro-apply.apps.example";
    public static final String SIGN_HOST = "activitypro-sign.apps.example";

    private static final String BASE = "/v0.1/";

    /** Sign-up statuses (CofConst.ApplyStatus). */
    private static final int NOT_APPROVE = 1;
    private static final int APPROVED = 2;
    private static final int REJECTED = 3;
    private static final int QUIT = 4;

    private static final List<JSONObject> ACTIVITIES = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> APPLY_INFOS = new CopyOnWriteArrayList<>();
    /** Sign-in records: {clock_id, uid, in_time, in_address, out_time, out_address}. */
    private static final List<JSONObject> SIGNS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> ALBUMS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> DRAFTS = new CopyOnWriteArrayList<>();
    /** Reminders and notices, each for one user (to_uid), read once listed. */
    private static final List<JSONObject> MESSAGES = new CopyOnWriteArrayList<>();
    /** The home page's banners and the activity types, as an operator configures them. */
    private static final List<JSONObject> BANNERS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> TYPES = new CopyOnWriteArrayList<>();

    private static final AtomicLong NEXT_ID = new AtomicLong(5000);

    private ConferenceStub() {
    }

    public static void putBanner(JSONObject banner) {
        BANNERS.add(banner);
    }

    public static void putType(JSONObject type) {
        TYPES.add(type);
    }

    static void register() {
        StubServer.route(ACTIVITY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return activities(request, segments(request), parse(request.query));
            }
        });
        StubServer.route(APPLY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return applies(request, segments(request), parse(request.query));
            }
        });
        StubServer.route(SIGN_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return clock(request, segments(request));
            }
        });
    }

    private static String[] segments(StubServer.Request request) {
        return request.path.startsWith(BASE) ? request.path.substring(BASE.length()).split("/") : new String[0];
    }

    // ------------------------------------------------------------------ activities

    private static synchronized StubServer.Response activities(StubServer.Request request, String[] s,
                                                               Map<String, String> query) throws Exception {
        UcStub.Account account = UcStub.accountOf(request);
        boolean get = "GET".equals(request.method);
        if (s.length == 1 && "banners".equals(s[0]) && get) {
            return page(new ArrayList<>(BANNERS), query);
        }
        if (s.length == 2 && "activities".equals(s[0]) && "types".equals(s[1]) && get) {
            return page(new ArrayList<>(TYPES), query);
        }
        if (s.length == 3 && "activity".equals(s[0]) && "duration".equals(s[1]) && get) {
            return account == null ? unauthorized() : duration(s[2], query, String.valueOf(account.userId));
        }
        if (s.length >= 1 && "drafts".equals(s[0])) {
            return account == null ? unauthorized() : drafts(request, s, query, String.valueOf(account.userId));
        }
        if (s.length == 1 && "activities".equals(s[0])) {
            if (get) {
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject activity : ACTIVITIES) {
                    if (matches(query, "scope_type", activity) && matches(query, "scope_id", activity)) {
                        hits.add(view(activity, account));
                    }
                }
                return page(hits, query);
            }
            if ("POST".equals(request.method)) {
                if (account == null) {
                    return unauthorized();
                }
                if (query.get("draft_id") != null) {
                    DRAFTS.remove(find(DRAFTS, "id", query.get("draft_id")));
                }
                return publish(new JSONObject(request.body), account);
            }
        }
        if (s.length == 3 && "activities".equals(s[0]) && "message".equals(s[1]) && get) {
            return account == null ? unauthorized() : messages(s[2], query, String.valueOf(account.userId));
        }
        if (s.length == 3 && "activities".equals(s[0]) && "actions".equals(s[1]) && get) {
            if (account == null) {
                return unauthorized();
            }
            String uid = String.valueOf(account.userId);
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject activity : ACTIVITIES) {
                JSONObject info = "apply".equals(s[2]) ? applyInfoOf(activity.optString("apply_id"), uid) : null;
                boolean mine = "publish".equals(s[2]) ? uid.equals(activity.optString("create_uid"))
                        : info != null && info.optInt("status") != QUIT;
                if (mine && matchesInt(query, "status", status(activity))
                        && matchesInt(query, "audit_status", activity.optInt("audit_status"))) {
                    hits.add(view(activity, account));
                }
            }
            return page(hits, query);
        }
        JSONObject activity = s.length >= 2 && "activities".equals(s[0]) ? find("id", s[1]) : null;
        if (s.length >= 2 && "activities".equals(s[0]) && activity == null) {
            return new StubServer.Response(404, StubServer.error("ACT/ACTIVITY_NOT_FOUND", s[1]));
        }
        if (s.length == 2 && activity != null) {
            if (get) {
                return ok(view(activity, account));
            }
            if (account == null || !String.valueOf(account.userId).equals(activity.optString("create_uid"))) {
                return new StubServer.Response(403, StubServer.error("ACT/FORBIDDEN", "only the creator may change it"));
            }
            if ("DELETE".equals(request.method)) {
                ACTIVITIES.remove(activity);
                return ok(new JSONObject());
            }
            if ("PUT".equals(request.method)) {
                JSONObject body = new JSONObject(request.body);
                for (String kept : new String[]{"id", "create_uid", "apply_id", "apply_num", "audit_status"}) {
                    body.put(kept, activity.opt(kept));
                }
                if (body.optJSONObject("apply_template") != null) {
                    body.put("apply_template_id", "template-" + activity.optString("id"));
                }
                if (body.optJSONObject("sign") != null && activity.optJSONObject("sign") != null) {
                    body.getJSONObject("sign").put("clock_id", activity.getJSONObject("sign").opt("clock_id"));
                }
                ACTIVITIES.set(ACTIVITIES.indexOf(activity), body);
                return ok(view(body, account));
            }
        }
        if (s.length == 3 && activity != null && "users".equals(s[2]) && get) {
            return page(members(activity, query.get("$filter")), query);
        }
        if (s.length >= 3 && activity != null && "images".equals(s[2])) {
            return albums(request, s, query, activity, account);
        }
        if (s.length == 4 && activity != null && "remind".equals(s[3]) && get) {
            if (account == null || !String.valueOf(account.userId).equals(activity.optString("create_uid"))) {
                return new StubServer.Response(403, StubServer.error("ACT/FORBIDDEN", "only the creator tells of a change"));
            }
            for (JSONObject member : members(activity, null)) {
                MESSAGES.add(0, reminder(activity, 2, System.currentTimeMillis()).put("to_uid", member.optString("uid")));
            }
            return ok(new JSONObject());
        }
        if (s.length == 4 && activity != null && "cancel".equals(s[3]) && "DELETE".equals(request.method)) {
            if (account == null || !String.valueOf(account.userId).equals(activity.optString("create_uid"))) {
                return new StubServer.Response(403, StubServer.error("ACT/FORBIDDEN", "only the creator may cancel it"));
            }
            return ok(view(activity.put("audit_status", -1), account));
        }
        return notFound(request.path);
    }

    private static StubServer.Response publish(JSONObject body, UcStub.Account account) throws Exception {
        if (body.optString("name").trim().isEmpty()) {
            return new StubServer.Response(400, StubServer.error("ACT/INVALID_ARGUMENT", "name is required"));
        }
        String id = String.valueOf(NEXT_ID.incrementAndGet());
        body.put("id", id).put("create_uid", account.userId).put("apply_num", 0).put("audit_status", 1);
        if (body.optJSONObject("apply") != null) {
            body.put("apply_id", "apply-" + id);
        }
        if (body.optJSONObject("apply_template") != null) {
            body.put("apply_template_id", "template-" + id);
        }
        if (body.optJSONObject("sign") != null) {
            body.getJSONObject("sign").put("clock_id", NEXT_ID.incrementAndGet());
        }
        ACTIVITIES.add(0, body);
        return new StubServer.Response(201, view(body, account).toString());
    }

    private static StubServer.Response albums(StubServer.Request request, String[] s, Map<String, String> query,
                                              JSONObject activity, UcStub.Account account) throws Exception {
        String activityId = activity.optString("id");
        if (s.length == 3 && "GET".equals(request.method)) {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject album : ALBUMS) {
                if (activityId.equals(album.optString("activity_id"))) {
                    hits.add(album);
                }
            }
            return page(hits, query);
        }
        if (account == null) {
            return unauthorized();
        }
        String uid = String.valueOf(account.userId);
        if (s.length == 3 && "POST".equals(request.method)) {
            JSONObject body = new JSONObject(request.body);
            if (body.optJSONArray("dentry_ids") == null || body.getJSONArray("dentry_ids").length() == 0) {
                return new StubServer.Response(400, StubServer.error("ACT/INVALID_ARGUMENT", "dentry_ids is required"));
            }
            JSONObject album = body.put("id", String.valueOf(NEXT_ID.incrementAndGet())).put("activity_id", activityId)
                    .put("uid", account.userId);
            ALBUMS.add(0, album);
            return new StubServer.Response(201, album.toString());
        }
        JSONObject album = s.length == 4 ? find(ALBUMS, "id", s[3]) : null;
        if (album == null || !activityId.equals(album.optString("activity_id"))) {
            return notFound(request.path);
        }
        boolean uploader = uid.equals(album.optString("uid"));
        if ("PUT".equals(request.method) && uploader) {
            JSONObject body = new JSONObject(request.body);
            return ok(album.put("dentry_ids", body.optJSONArray("dentry_ids")).put("description", body.optString("description")));
        }
        if ("DELETE".equals(request.method) && (uploader || uid.equals(activity.optString("create_uid")))) {
            ALBUMS.remove(album);
            return ok(new JSONObject());
        }
        return new StubServer.Response(403, StubServer.error("ACT/FORBIDDEN", "not the uploader"));
    }

    /** The signed-in user's drafts of activities. */
    private static StubServer.Response drafts(StubServer.Request request, String[] s, Map<String, String> query,
                                              String uid) throws Exception {
        if (s.length == 1 && "POST".equals(request.method)) {
            String id = String.valueOf(NEXT_ID.incrementAndGet());
            JSONObject draft = new JSONObject(request.body).put("id", id).put("draft_id", id).put("create_uid", uid);
            DRAFTS.add(0, draft);
            return new StubServer.Response(201, draft.toString());
        }
        if (s.length == 3 && "publish".equals(s[2]) && "GET".equals(request.method)) {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject draft : DRAFTS) {
                if (uid.equals(draft.optString("create_uid"))) {
                    hits.add(draft);
                }
            }
            return page(hits, query);
        }
        JSONObject draft = s.length == 2 ? find(DRAFTS, "id", s[1]) : null;
        if (draft == null || !uid.equals(draft.optString("create_uid"))) {
            return notFound(request.path);
        }
        if ("GET".equals(request.method)) {
            return ok(draft);
        }
        if ("DELETE".equals(request.method)) {
            DRAFTS.remove(draft);
            return ok(new JSONObject());
        }
        if ("PUT".equals(request.method)) {
            JSONObject edited = new JSONObject(request.body).put("id", s[1]).put("draft_id", s[1]).put("create_uid", uid);
            DRAFTS.set(DRAFTS.indexOf(draft), edited);
            return ok(edited);
        }
        return notFound(request.path);
    }

    private static JSONObject reminder(JSONObject activity, int type, long time) throws Exception {
        JSONObject reminder = new JSONObject().put("kind", "remind").put("remind_type", type).put("remind_time", time)
                .put("activity_id", activity.optString("id")).put("activity_name", activity.optString("name"));
        for (String key : new String[]{"poster", "begin_time", "end_time", "mode", "geo_name", "geo_lat", "geo_lng"}) {
            reminder.put(key, activity.opt(key));
        }
        return reminder;
    }

    /** kind: remind, notify or count. */
    private static StubServer.Response messages(String kind, Map<String, String> query, String uid) throws Exception {
        List<JSONObject> hits = new ArrayList<>();
        int[] unread = new int[2];
        for (JSONObject message : MESSAGES) {
            if (uid.equals(message.optString("to_uid"))) {
                boolean remind = "remind".equals(message.optString("kind"));
                if (!message.optBoolean("read")) {
                    unread[remind ? 0 : 1]++;
                }
                if (kind.equals(message.optString("kind"))) {
                    hits.add(message.put("read", true));
                }
            }
        }
        if ("count".equals(kind)) {
            return ok(new JSONObject().put("user_id", Long.parseLong(uid)).put("remind_num", unread[0])
                    .put("notify_num", unread[1]).put("comment_num", 0));
        }
        long now = System.currentTimeMillis();
        for (JSONObject activity : "remind".equals(kind) ? ACTIVITIES : new ArrayList<JSONObject>()) {
            JSONObject info = applyInfoOf(activity.optString("apply_id"), uid);
            long remindAt = activity.optLong("begin_time") - activity.optInt("remind_minutes") * 60000L;
            if (info != null && info.optInt("status") == APPROVED && activity.optInt("remind_minutes") > 0
                    && remindAt <= now && now < activity.optLong("begin_time")) {
                hits.add(reminder(activity, 1, remindAt));
            }
        }
        return page(hits, query);
    }

    /** kind: statistics or detail. Times in the query are in milliseconds, durations answered in seconds. */
    private static StubServer.Response duration(String kind, Map<String, String> query, String uid) throws Exception {
        long from = time(query.get("begin_time"), 0);
        long to = time(query.get("end_time"), Long.MAX_VALUE);
        long signed = 0;
        long lasted = 0;
        long signedAtAll = 0;
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject activity : ACTIVITIES) {
            JSONObject info = applyInfoOf(activity.optString("apply_id"), uid);
            if (info == null || info.optInt("status") != APPROVED) {
                continue;
            }
            JSONObject sign = activity.optJSONObject("sign");
            JSONObject record = sign == null ? null : signOf(sign.optLong("clock_id"), uid);
            long seconds = record == null || record.optLong("out_time") == 0 ? 0
                    : (record.optLong("out_time") - record.optLong("in_time")) / 1000;
            signedAtAll += seconds;
            long begin = activity.optLong("begin_time");
            if (begin >= from && begin <= to) {
                signed += seconds;
                lasted += Math.max(0, activity.optLong("end_time") - begin) / 1000;
                hits.add(new JSONObject(activity.toString()).put("status", status(activity))
                        .put("user_sign_duration", seconds));
            }
        }
        if ("statistics".equals(kind)) {
            return ok(new JSONObject().put("sign_duration", signed).put("activity_duration", lasted)
                    .put("all_duration", signedAtAll));
        }
        return page(hits, query);
    }

    /** The activity as a user sees it: its time status and the user's sign-up status. */
    private static JSONObject view(JSONObject activity, UcStub.Account account) throws Exception {
        JSONObject info = account == null ? null
                : applyInfoOf(activity.optString("apply_id"), String.valueOf(account.userId));
        return new JSONObject(activity.toString()).put("status", status(activity))
                .put("apply_status", info == null ? 0 : info.optInt("status"));
    }

    /** 0: not begun, 1: going on, 2: ended. */
    private static int status(JSONObject activity) {
        long now = System.currentTimeMillis();
        return now < activity.optLong("begin_time") ? 0 : activity.optLong("end_time") > 0
                && now >= activity.optLong("end_time") ? 2 : 1;
    }

    /** The approved members, with the times they signed in and out; filter is "status in 2[,5...]". */
    private static List<JSONObject> members(JSONObject activity, String filter) throws Exception {
        List<Integer> statuses = new ArrayList<>();
        if (filter != null && filter.startsWith("status in ")) {
            for (String value : filter.substring("status in ".length()).split(",")) {
                statuses.add(Integer.parseInt(value.trim()));
            }
        }
        JSONObject sign = activity.optJSONObject("sign");
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject info : APPLY_INFOS) {
            if (!info.optString("apply_id").equals(activity.optString("apply_id")) || info.optInt("status") != APPROVED
                    || !(statuses.isEmpty() || statuses.contains(APPROVED))) {
                continue;
            }
            JSONObject record = sign == null ? null : signOf(sign.optLong("clock_id"), info.optString("uid"));
            members.add(new JSONObject().put("activity_id", activity.optString("id")).put("uid", info.optLong("uid"))
                    .put("user_name", info.optString("name")).put("status", APPROVED)
                    .put("sign_in_time", record == null ? 0 : record.optLong("in_time"))
                    .put("sign_out_time", record == null ? 0 : record.optLong("out_time")));
        }
        return members;
    }

    // ------------------------------------------------------------------ sign-ups

    private static synchronized StubServer.Response applies(StubServer.Request request, String[] s,
                                                            Map<String, String> query) throws Exception {
        UcStub.Account account = UcStub.accountOf(request);
        if (s.length == 2 && "templates".equals(s[0]) && "GET".equals(request.method)) {
            JSONObject activity = find("apply_template_id", s[1]);
            return activity == null ? notFound(request.path) : ok(new JSONObject(activity
                    .getJSONObject("apply_template").toString()).put("id", s[1]));
        }
        if (s.length < 3 || !"applies".equals(s[0]) || !"applyinfos".equals(s[2])) {
            return notFound(request.path);
        }
        if (account == null) {
            return unauthorized();
        }
        String uid = String.valueOf(account.userId);
        if (s.length == 4 && "my_applyinfos".equals(s[1]) && "query".equals(s[3])) {
            JSONArray ids = new JSONObject(request.body).optJSONArray("apply_ids");
            JSONArray items = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject info = applyInfoOf(ids.optString(i), uid);
                if (info != null) {
                    items.put(info);
                }
            }
            return ok(new JSONObject().put("items", items));
        }
        JSONObject activity = find("apply_id", s[1]);
        if (activity == null) {
            return new StubServer.Response(404, StubServer.error("ACT/APPLY_NOT_FOUND", s[1]));
        }
        boolean creator = uid.equals(activity.optString("create_uid"));
        if (s.length == 3 && "POST".equals(request.method)) {
            return apply(activity, new JSONObject(request.body), account);
        }
        if (s.length == 3 && "GET".equals(request.method)) {
            if (!creator) {
                return new StubServer.Response(403, StubServer.error("ACT/FORBIDDEN", "only the creator reviews sign-ups"));
            }
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject info : APPLY_INFOS) {
                if (info.optString("apply_id").equals(s[1]) && matchesInt(query, "status", info.optInt("status"))) {
                    hits.add(info);
                }
            }
            return page(hits, query);
        }
        if (s.length == 6 && "batch".equals(s[4]) && "approve".equals(s[5]) && "PATCH".equals(request.method)) {
            if (!creator) {
                return new StubServer.Response(403, StubServer.error("ACT/FORBIDDEN", "only the creator reviews sign-ups"));
            }
            JSONObject body = new JSONObject(request.body);
            int status = body.optInt("status");
            JSONArray ids = body.optJSONArray("ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject info = find(APPLY_INFOS, "id", ids.optString(i));
                if (info != null && info.optInt("status") == NOT_APPROVE && (status == APPROVED || status == REJECTED)) {
                    info.put("status", status).put("approved_at", System.currentTimeMillis())
                            .put("remark", body.opt("remark")).put("refuse_type", body.opt("refuse_type"));
                    if (status == APPROVED) {
                        activity.put("apply_num", activity.optInt("apply_num") + 1);
                    }
                    JSONObject reason = new JSONObject();
                    if (status == REJECTED) {
                        reason.put("remark", body.opt("remark")).put("refuse_type", body.opt("refuse_type"));
                    }
                    MESSAGES.add(0, new JSONObject().put("kind", "notify").put("to_uid", info.optString("uid"))
                            .put("notify_type", 5).put("value", String.valueOf(status)).put("uid", account.userId)
                            .put("activity_id", activity.optString("id")).put("activity_name", activity.optString("name"))
                            .put("notify_time", System.currentTimeMillis()).put("additional_info", reason));
                }
            }
            return ok(new JSONObject());
        }
        JSONObject info = s.length >= 4 ? find(APPLY_INFOS, "id", s[3]) : null;
        if (info == null || !uid.equals(info.optString("uid")) || !"DELETE".equals(request.method)) {
            return notFound(request.path);
        }
        if (info.optInt("status") == APPROVED) {
            activity.put("apply_num", Math.max(0, activity.optInt("apply_num") - 1));
        }
        if (s.length == 4) {
            APPLY_INFOS.remove(info);
            return ok(new JSONObject(info.toString()).put("status", 0));
        }
        return ok(info.put("status", QUIT));
    }

    private static StubServer.Response apply(JSONObject activity, JSONObject form, UcStub.Account account)
            throws Exception {
        String uid = String.valueOf(account.userId);
        JSONObject earlier = applyInfoOf(activity.optString("apply_id"), uid);
        if (earlier != null && earlier.optInt("status") != REJECTED && earlier.optInt("status") != QUIT) {
            return new StubServer.Response(409, StubServer.error("ACT/ALREADY_APPLIED", uid));
        }
        JSONObject settings = activity.getJSONObject("apply");
        long now = System.currentTimeMillis();
        if (settings.optLong("begin_time") > now || settings.optLong("end_time") > 0 && settings.optLong("end_time") < now) {
            return new StubServer.Response(400, StubServer.error("ACT/APPLY_NOT_OPEN", activity.optString("id")));
        }
        if (settings.has("apply_limit") && !settings.isNull("apply_limit")
                && activity.optInt("apply_num") >= settings.optInt("apply_limit")) {
            return new StubServer.Response(400, StubServer.error("ACT/APPLY_FULL", activity.optString("id")));
        }
        int status = settings.optBoolean("approve") ? NOT_APPROVE : APPROVED;
        JSONObject info = new JSONObject().put("id", String.valueOf(NEXT_ID.incrementAndGet()))
                .put("apply_id", activity.optString("apply_id")).put("uid", account.userId)
                .put("name", formValue(activity, form, "NAME", account.nickName))
                .put("mobile", formValue(activity, form, "MOBILE", "")).put("applied_at", now)
                .put("status", status).put("fields", form);
        if (earlier != null) {
            APPLY_INFOS.remove(earlier);
        }
        APPLY_INFOS.add(0, info);
        if (status == APPROVED) {
            activity.put("apply_num", activity.optInt("apply_num") + 1);
        }
        return new StubServer.Response(201, info.toString());
    }

    /** The form's value of the template field of the given type (forms are keyed by field title). */
    private static String formValue(JSONObject activity, JSONObject form, String type, String otherwise) {
        JSONObject template = activity.optJSONObject("apply_template");
        JSONArray fields = template == null ? null : template.optJSONArray("info");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            JSONObject field = fields.optJSONObject(i);
            if (field != null && type.equals(field.optString("type")) && form.has(field.optString("title"))) {
                return form.optString(field.optString("title"));
            }
        }
        return otherwise;
    }

    private static JSONObject applyInfoOf(String applyId, String uid) {
        for (JSONObject info : APPLY_INFOS) {
            if (info.optString("apply_id").equals(applyId) && info.optString("uid").equals(uid)) {
                return info;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ sign-in

    private static synchronized StubServer.Response clock(StubServer.Request request, String[] s) throws Exception {
        if (s.length != 4 || !"clock".equals(s[0])) {
            return notFound(request.path);
        }
        UcStub.Account account = UcStub.accountOf(request);
        if (account == null) {
            return unauthorized();
        }
        long clockId = Long.parseLong(s[3]);
        String uid = String.valueOf(account.userId);
        JSONObject record = signOf(clockId, uid);
        if ("user".equals(s[1]) && "detail".equals(s[2]) && "GET".equals(request.method)) {
            return ok(record != null ? record : new JSONObject().put("clock_id", clockId).put("in_time", 0).put("out_time", 0));
        }
        JSONObject activity = null;
        for (JSONObject candidate : ACTIVITIES) {
            JSONObject sign = candidate.optJSONObject("sign");
            if (sign != null && sign.optLong("clock_id") == clockId) {
                activity = candidate;
            }
        }
        if (activity == null) {
            return new StubServer.Response(404, StubServer.error("CLOCK/NOT_FOUND", s[3]));
        }
        JSONObject info = applyInfoOf(activity.optString("apply_id"), uid);
        if (!uid.equals(activity.optString("create_uid")) && (info == null || info.optInt("status") != APPROVED)) {
            return new StubServer.Response(403, StubServer.error("CLOCK/NOT_MEMBER", uid));
        }
        JSONObject body = new JSONObject(request.body);
        if ("sign".equals(s[1]) && "in".equals(s[2]) && "POST".equals(request.method)) {
            if (record != null) {
                return new StubServer.Response(409, StubServer.error("CLOCK/ALREADY_SIGNED_IN", uid));
            }
            record = new JSONObject().put("clock_id", clockId).put("uid", account.userId)
                    .put("in_time", System.currentTimeMillis()).put("in_address", body.optString("address"))
                    .put("out_time", 0);
            SIGNS.add(record);
            return ok(record);
        }
        if ("sign".equals(s[1]) && "out".equals(s[2]) && "PATCH".equals(request.method)) {
            if (record == null || record.optLong("out_time") != 0) {
                return new StubServer.Response(409, StubServer.error("CLOCK/NOT_SIGNED_IN", uid));
            }
            return ok(record.put("out_time", System.currentTimeMillis()).put("out_address", body.optString("address")));
        }
        return notFound(request.path);
    }

    private static JSONObject signOf(long clockId, String uid) {
        for (JSONObject record : SIGNS) {
            if (record.optLong("clock_id") == clockId && record.optString("uid").equals(uid)) {
                return record;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject find(String key, String value) {
        return find(ACTIVITIES, key, value);
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject item : list) {
            if (value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    /** An absent or empty query value matches everything. */
    private static boolean matches(Map<String, String> query, String key, JSONObject activity) {
        String value = query.get(key);
        return value == null || value.isEmpty() || value.equals(activity.optString(key));
    }

    /** An absent, empty or negative (all) query value matches everything. */
    private static boolean matchesInt(Map<String, String> query, String key, int actual) {
        String value = query.get(key);
        if (value == null || !value.matches("\\d+")) {
            return true;
        }
        return Integer.parseInt(value) == actual;
    }

    private static StubServer.Response page(List<JSONObject> hits, Map<String, String> query) throws Exception {
        int offset = number(query.get("$offset"), 0);
        int limit = number(query.get("$limit"), 20);
        JSONArray items = new JSONArray();
        for (int i = offset; i < hits.size() && i < offset + limit; i++) {
            items.put(hits.get(i));
        }
        return ok(new JSONObject().put("count", hits.size()).put("items", items));
    }

    private static int number(String value, int otherwise) {
        return value == null || !value.matches("\\d+") ? otherwise : Integer.parseInt(value);
    }

    private static long time(String value, long otherwise) {
        return value == null || !value.matches("\\d+") ? otherwise : Long.parseLong(value);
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

    private static StubServer.Response ok(JSONObject body) {
        return new StubServer.Response(200, body.toString());
    }

    private static StubServer.Response unauthorized() {
        return new StubServer.Response(401, StubServer.error("UC/AUTH_INVALID_TOKEN", "sign in first"));
    }

    private static StubServer.Response notFound(String path) {
        return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", path));
    }

    public static void clear() {
        ACTIVITIES.clear();
        APPLY_INFOS.clear();
        SIGNS.clear();
        ALBUMS.clear();
        DRAFTS.clear();
        MESSAGES.clear();
    }
}
