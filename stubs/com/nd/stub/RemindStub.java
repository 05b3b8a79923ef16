// Stand-in for the reminder server of the reminder component (G_app_service remindcomponent:
// REMIND_CONFIG_API_BASE_URL_API = https://im-notify.apps.example/v1.0/api), registered by ImappsStub. Keeps in memory
// the reminders users send (POST /reminders) and, for each receiver, the alarm (event) it fires at its start time;
// lists, reads, changes, finishes and deletes them for the signed-in user (MAC token of UcStub); a change of an event
// moves its update_time, so a receiver's sync (GET /events?role=receiver&update_time=T) gets it.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RemindStub {

    public static final String HOST = "im-notify.apps.example";
    private static final String BASE = "/v1.0/api";
    private static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private static final Pattern REMINDER = Pattern.compile(BASE + "/reminders/([^/]+)(/status|/actions/(\\w+))?");
    private static final Pattern EVENT = Pattern.compile(BASE + "/events/([^/]+)(/actions/(\\w+))?");

    private static final Map<String, JSONObject> REMINDERS = new LinkedHashMap<>();
    private static final Map<String, JSONObject> EVENTS = new LinkedHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static long sLastChange;

    private RemindStub() {
    }

    /** Forgets all reminders and events. */
    public static synchronized void clear() {
        REMINDERS.clear();
        EVENTS.clear();
    }

    /** The events (alarms) of a receiver, as the server keeps them. */
    public static synchronized List<JSONObject> eventsOf(long receiver) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject event : EVENTS.values()) {
            if (event.optLong("receiver") == receiver) {
                result.add(event);
            }
        }
        return result;
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account account = UcStub.accountOf(request);
                if (account == null) {
                    return new StubServer.Response(401, StubServer.error("REMIND/AUTH_INVALID_TOKEN", "sign in first"));
                }
                synchronized (RemindStub.class) {
                    return serve(request, account.userId);
                }
            }
        });
    }

    private static StubServer.Response serve(StubServer.Request request, long uid) throws Exception {
        String path = request.path;
        Map<String, String> query = query(request.query);
        if ((BASE + "/permissions").equals(path)) {
            return ok(new JSONObject().put("permissions", new JSONArray().put("CLOCK")));
        }
        if ((BASE + "/free_counts").equals(path)) {
            return ok(new JSONObject().put("sms_used_count", 0).put("sms_free_count", 0)
                    .put("voice_used_count", 0).put("voice_free_count", 0));
        }
        if ((BASE + "/reminders").equals(path)) {
            if ("POST".equals(request.method)) {
                return create(new JSONObject(request.body), uid);
            }
            return ok(page(reminders(uid, query.get("role"), query.get("biz")), query));
        }
        if ((BASE + "/events").equals(path)) {
            return ok(page(events(uid, query), query));
        }
        Matcher m = REMINDER.matcher(path);
        if (m.matches()) {
            return reminder(request, m.group(1), m.group(2), m.group(3), uid);
        }
        m = EVENT.matcher(path);
        if (m.matches()) {
            return event(request, m.group(1), m.group(3), uid);
        }
        return new StubServer.Response(404, StubServer.error("REMIND/NOT_FOUND", path));
    }

    private static StubServer.Response create(JSONObject body, long uid) throws Exception {
        JSONArray receivers = body.optJSONArray("receivers");
        if (receivers == null || receivers.length() == 0 || body.optString("biz").isEmpty()) {
            return new StubServer.Response(400, StubServer.error("REMIND/INVALID_ARGUMENT", "biz and receivers are required"));
        }
        long now = now();
        JSONObject strategy = body.optJSONArray("strategy") == null ? null : body.getJSONArray("strategy").optJSONObject(0);
        long start = strategy == null ? now : parse(strategy.optString("start_time"), now);
        JSONObject reminder = copy(body, "biz", "biz_order_no", "receivers", "modality", "title", "content", "strategy")
                .put("reminder_id", "r-" + IDS.incrementAndGet())
                .put("sender", uid)
                .put("status", "created")
                .put("next_fire_time", format(start))
                .put("create_time", format(now))
                .put("update_time", format(now));
        REMINDERS.put(reminder.getString("reminder_id"), reminder);
        for (int i = 0; i < receivers.length(); i++) {
            JSONObject event = copy(reminder, "reminder_id", "biz", "sender", "receivers", "modality", "title", "content", "strategy")
                    .put("event_id", "e-" + IDS.incrementAndGet())
                    .put("receiver", Long.parseLong(receivers.getString(i)))
                    .put("status", "created")
                    .put("remind_time", format(start))
                    .put("create_time", format(now))
                    .put("update_time", format(now));
            EVENTS.put(event.getString("event_id"), event);
        }
        return new StubServer.Response(201, new JSONObject().put("reminder_id", reminder.getString("reminder_id"))
                .put("status", "created").toString());
    }

    private static StubServer.Response reminder(StubServer.Request request, String id, String sub, String action, long uid)
            throws Exception {
        JSONObject reminder = REMINDERS.get(id);
        if (reminder == null || !canSee(reminder, uid)) {
            return new StubServer.Response(404, StubServer.error("REMIND/REMINDER_NOT_FOUND", id));
        }
        if ("/status".equals(sub)) {
            JSONArray items = new JSONArray();
            for (JSONObject event : EVENTS.values()) {
                if (id.equals(event.optString("reminder_id"))) {
                    items.put(new JSONObject().put("user_id", String.valueOf(event.optLong("receiver")))
                            .put("status", historyStatus(event)).put("update_time", event.optString("update_time")));
                }
            }
            return ok(new JSONObject().put("items", items));
        }
        if ("GET".equals(request.method) && sub == null) {
            return ok(reminder);
        }
        if (reminder.optLong("sender") != uid) {
            return new StubServer.Response(403, StubServer.error("REMIND/FORBIDDEN", "only the sender may change " + id));
        }
        long now = now();
        if ("DELETE".equals(request.method) && sub == null) {
            REMINDERS.remove(id);
            setEvents(id, "deleted", now);
        } else if ("PATCH".equals(request.method) && sub == null) {
            JSONObject body = new JSONObject(request.body);
            for (String key : new String[]{"title", "content", "strategy"}) {
                if (body.has(key)) {
                    reminder.put(key, body.get(key));
                }
            }
            reminder.put("update_time", format(now));
            for (JSONObject event : EVENTS.values()) {
                if (id.equals(event.optString("reminder_id")) && "created".equals(event.optString("status"))) {
                    copyInto(reminder, event, "title", "content", "strategy");
                    event.put("update_time", format(now));
                }
            }
        } else if ("POST".equals(request.method) && action != null) {
            String status = "finish".equals(action) ? "finished" : "pause".equals(action) ? "paused" : "created";
            reminder.put("status", status).put("update_time", format(now));
            if ("finished".equals(status)) {
                setEvents(id, "finished", now);
            }
        } else {
            return new StubServer.Response(405, StubServer.error("REMIND/METHOD_NOT_ALLOWED", request.method));
        }
        return ok(new JSONObject().put("reminder_id", id).put("status", reminder.optString("status", "deleted")));
    }

    private static StubServer.Response event(StubServer.Request request, String id, String action, long uid) throws Exception {
        JSONObject event = EVENTS.get(id);
        if (event == null || "deleted".equals(event.optString("status"))
                || (event.optLong("receiver") != uid && event.optLong("sender") != uid)) {
            return new StubServer.Response(404, StubServer.error("REMIND/EVENT_NOT_FOUND", id));
        }
        if ("GET".equals(request.method) && action == null) {
            return ok(event);
        }
        if (event.optLong("receiver") != uid) {
            return new StubServer.Response(403, StubServer.error("REMIND/FORBIDDEN", "only the receiver may change " + id));
        }
        if ("DELETE".equals(request.method) && action == null) {
            event.put("status", "deleted");
        } else if ("POST".equals(request.method) && "finish".equals(action)) {
            if (!"created".equals(event.optString("status"))) {
                return new StubServer.Response(409, StubServer.error("REMIND/EVENT_HAS_FINISHED", id));
            }
            event.put("status", "finished");
        } else if ("POST".equals(request.method) && "rollback".equals(action)) {
            event.put("status", "rollback");
        } else {
            return new StubServer.Response(405, StubServer.error("REMIND/METHOD_NOT_ALLOWED", request.method));
        }
        event.put("update_time", format(now()));
        return ok(new JSONObject().put("event_id", id).put("status", event.optString("status")));
    }

    private static List<JSONObject> reminders(long uid, String role, String biz) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject reminder : REMINDERS.values()) {
            boolean mine = "receiver".equals(role) ? isReceiver(reminder, uid) : reminder.optLong("sender") == uid;
            if (mine && (biz == null || biz.equals(reminder.optString("biz")))) {
                result.add(reminder);
            }
        }
        return result;
    }

    /** receiver: the user's events changed after update_time (oldest change first); sender: by biz and status. */
    private static List<JSONObject> events(long uid, Map<String, String> query) {
        List<JSONObject> result = new ArrayList<>();
        boolean receiver = "receiver".equals(query.get("role"));
        long since = parse(query.get("update_time"), 0);
        for (JSONObject event : EVENTS.values()) {
            if (receiver) {
                if (event.optLong("receiver") == uid && parse(event.optString("update_time"), 0) > since) {
                    result.add(event);
                }
            } else if (event.optLong("sender") == uid && !"deleted".equals(event.optString("status"))
                    && (query.get("biz") == null || query.get("biz").equals(event.optString("biz")))
                    && (query.get("status") == null || query.get("status").isEmpty()
                    || query.get("status").equals(event.optString("status")))) {
                result.add(event);
            }
        }
        if (receiver) {
            java.util.Collections.sort(result, new java.util.Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Long.compare(parse(a.optString("update_time"), 0), parse(b.optString("update_time"), 0));
                }
            });
        }
        return result;
    }

    private static JSONObject page(List<JSONObject> items, Map<String, String> query) throws Exception {
        int offset = query.containsKey("$offset") ? Integer.parseInt(query.get("$offset")) : 0;
        int limit = query.containsKey("$limit") ? Integer.parseInt(query.get("$limit")) : items.size();
        JSONArray array = new JSONArray();
        for (int i = offset; i < items.size() && i < offset + limit; i++) {
            array.put(items.get(i));
        }
        return new JSONObject().put("items", array).put("count", items.size());
    }

    private static void setEvents(String reminderId, String status, long now) throws Exception {
        for (JSONObject event : EVENTS.values()) {
            if (reminderId.equals(event.optString("reminder_id")) && !"deleted".equals(event.optString("status"))) {
                event.put("status", status).put("update_time", format(now));
            }
        }
    }

    private static String historyStatus(JSONObject event) {
        if ("finished".equals(event.optString("status"))) {
            return "FINISHED";
        }
        return parse(event.optString("remind_time"), 0) <= System.currentTimeMillis() ? "REMINDING" : "WAITING";
    }

    private static boolean canSee(JSONObject reminder, long uid) {
        return reminder.optLong("sender") == uid || isReceiver(reminder, uid);
    }

    private static boolean isReceiver(JSONObject reminder, long uid) {
        JSONArray receivers = reminder.optJSONArray("receivers");
        for (int i = 0; receivers != null && i < receivers.length(); i++) {
            if (String.valueOf(uid).equals(receivers.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject copy(JSONObject from, String... keys) throws Exception {
        JSONObject to = new JSONObject();
        copyInto(from, to, keys);
        return to;
    }

    private static void copyInto(JSONObject from, JSONObject to, String... keys) throws Exception {
        for (String key : keys) {
            if (from.has(key)) {
                to.put(key, from.get(key));
            }
        }
    }

    /** a time after the last one given out, so each change has an update_time of its own */
    private static long now() {
        sLastChange = Math.max(System.currentTimeMillis(), sLastChange + 1);
        return sLastChange;
    }

    private static String format(long time) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).format(new Date(time));
    }

    private static long parse(String text, long fallback) {
        if (text == null || text.isEmpty()) {
            return fallback;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).parse(text).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }

    private static StubServer.Response ok(JSONObject json) {
        return new StubServer.Response(200, json.toString());
    }

    private static Map<String, String> query(String query) throws Exception {
        Map<String, String> result = new LinkedHashMap<>();
        if (query == null) {
            return result;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return result;
    }
}
