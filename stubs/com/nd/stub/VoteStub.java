// Stand-in for the vote server of the ndvote component (G_app_service ndvote ndvote_service_host,
// new-vote.apps.example/v0.1): keeps votes and ballots in memory. GET /configs/tabs (the vote center's tabs),
// GET /remain (the caller's publish limit: none), POST /votes publishes one, GET and DELETE /votes/{id} (only its
// publisher deletes), POST /votes/{id} ({"it_ids": [...]}) votes once, GET /votes/range?type=&status=&$offset=
// &$limit=&$count= lists the votes of a tab newest first ("all", "my": the caller's), POST /votes/infos
// ({"object_ids": [...]}) reads several. A vote past its dead_line is ended (status 5); the caller of a request
// is the user whose UC token signs it, and a vote read by a caller who voted carries "res" (his result).
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class VoteStub {

    public static final String HOST = "new-vote.apps.example";

    private static final int STATUS_STARTED = 3;
    private static final int STATUS_END = 5;

    private static final List<JSONObject> VOTES = new CopyOnWriteArrayList<>();
    /** vote id -> (user id -> the option ids he chose) */
    private static final Map<String, Map<Long, List<Long>>> BALLOTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private VoteStub() {
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                long uid = uidOf(request);
                if (uid == 0) {
                    return error(401, "VOTE/UNAUTHORIZED", "sign in first");
                }
                return handleVote(request, strip(request.path), uid);
            }
        });
    }

    /** Forgets all votes and ballots (a test's fresh start). */
    public static void clear() {
        VOTES.clear();
        BALLOTS.clear();
    }

    private static StubServer.Response handleVote(StubServer.Request request, String path, long uid) throws Exception {
        String[] seg = path.substring(1).split("/");
        String method = request.method;
        if ("configs".equals(seg[0]) && seg.length == 2 && "tabs".equals(seg[1]) && "GET".equals(method)) {
            JSONArray tabs = new JSONArray()
                    .put(new JSONObject().put("type", "all").put("name", "All votes"))
                    .put(new JSONObject().put("type", "my").put("name", "My votes"));
            return ok(new JSONObject().put("tabs", tabs));
        }
        if ("remain".equals(seg[0]) && seg.length == 1 && "GET".equals(method)) {
            return ok(new JSONObject().put("user_id", uid).put("limit_type", 0));
        }
        if (!"votes".equals(seg[0])) {
            return error(404, "STUB/NOT_FOUND", path);
        }
        if (seg.length == 1 && "POST".equals(method)) {
            return publish(body(request), uid);
        }
        if (seg.length == 2 && "range".equals(seg[1]) && "GET".equals(method)) {
            return range(parse(request.query), uid);
        }
        if (seg.length == 2 && "infos".equals(seg[1]) && "POST".equals(method)) {
            JSONArray ids = body(request).optJSONArray("object_ids");
            JSONArray items = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject vote = find(ids.optString(i));
                if (vote != null) {
                    items.put(view(vote, uid));
                }
            }
            return ok(new JSONObject().put("count", items.length()).put("items", items));
        }
        if (seg.length == 2) {
            JSONObject vote = find(seg[1]);
            if (vote == null) {
                return error(404, "VOTE/VOTEINFO_NOT_FOUND", "no vote " + seg[1]);
            }
            if ("GET".equals(method)) {
                return ok(view(vote, uid));
            }
            if ("DELETE".equals(method)) {
                if (vote.optLong("uid") != uid) {
                    return error(403, "VOTE/FORBIDDEN", "only the publisher deletes a vote");
                }
                VOTES.remove(vote);
                BALLOTS.remove(vote.optString("id"));
                // no body: the client reads none
                return new StubServer.Response(200, "");
            }
            if ("POST".equals(method)) {
                return doVote(vote, body(request).optJSONArray("it_ids"), uid);
            }
        }
        return error(404, "STUB/NOT_FOUND", path);
    }

    private static StubServer.Response publish(JSONObject vote, long uid) throws Exception {
        if (vote.optString("title").trim().isEmpty()) {
            return error(400, "VOTE/INVALID_ARGUMENT", "a vote needs a title");
        }
        JSONArray items = vote.optJSONArray("vote_items");
        if (items == null || items.length() < 2) {
            return error(400, "VOTE/INVALID_ARGUMENT", "a vote needs two options at least");
        }
        for (int i = 0; i < items.length(); i++) {
            items.getJSONObject(i).put("it_id", NEXT_ID.getAndIncrement());
        }
        vote.put("id", String.valueOf(NEXT_ID.getAndIncrement())).put("uid", uid)
                .put("created_at", System.currentTimeMillis()).put("status", STATUS_STARTED)
                .put("join_num", 0).put("votes", 0);
        vote.remove("res");
        VOTES.add(0, vote);
        BALLOTS.put(vote.getString("id"), new ConcurrentHashMap<Long, List<Long>>());
        return ok(view(vote, uid));
    }

    private static StubServer.Response doVote(JSONObject vote, JSONArray itIds, long uid) throws Exception {
        if (status(vote) == STATUS_END) {
            return error(400, "VOTE/INVALID_DEADLINE", "the vote has ended");
        }
        Map<Long, List<Long>> ballots = BALLOTS.get(vote.getString("id"));
        if (ballots.containsKey(uid)) {
            return error(400, "VOTE/INVALID_ONCEVOTE", "already voted");
        }
        int chosen = itIds == null ? 0 : itIds.length();
        int max = vote.optInt("once_max", 1) > 0 ? vote.optInt("once_max", 1) : 1;
        if (chosen < Math.max(1, vote.optInt("once_min", 1)) || chosen > max) {
            return error(400, "VOTE/INVALID_ARGUMENT", "choose between " + vote.optInt("once_min", 1) + " and " + max + " options");
        }
        List<Long> choice = new ArrayList<>();
        for (int i = 0; i < chosen; i++) {
            long itemId = itIds.getLong(i);
            if (!hasItem(vote, itemId)) {
                return error(400, "VOTE/INVALID_VOTEITEM", "no option " + itemId);
            }
            choice.add(itemId);
        }
        ballots.put(uid, choice);
        vote.put("join_num", ballots.size()).put("votes", vote.optInt("votes") + choice.size());
        return ok(result(vote, uid));
    }

    private static StubServer.Response range(Map<String, String> query, long uid) throws Exception {
        int status = Integer.parseInt(query.containsKey("status") ? query.get("status") : String.valueOf(STATUS_STARTED));
        String type = query.get("type");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject vote : VOTES) {
            if (status(vote) == status && (!"my".equals(type) || vote.optLong("uid") == uid)) {
                hits.add(vote);
            }
        }
        int offset = Integer.parseInt(query.containsKey("$offset") ? query.get("$offset") : "0");
        int limit = Integer.parseInt(query.containsKey("$limit") ? query.get("$limit") : "20");
        JSONArray items = new JSONArray();
        for (int i = offset; i < hits.size() && i < offset + limit; i++) {
            items.put(view(hits.get(i), uid));
        }
        JSONObject result = new JSONObject().put("items", items);
        if ("true".equals(query.get("$count"))) {
            result.put("count", hits.size());
        }
        return ok(result);
    }

    /** The vote as the caller reads it: its current status, and his result when he voted. */
    private static JSONObject view(JSONObject vote, long uid) throws Exception {
        JSONObject copy = new JSONObject(vote.toString()).put("status", status(vote));
        if (BALLOTS.get(vote.getString("id")).containsKey(uid)) {
            copy.put("res", result(vote, uid));
        }
        return copy;
    }

    /** votes and join_num of the vote, the votes of each option ("res"), and the options the caller chose ("vote_ids_count"). */
    private static JSONObject result(JSONObject vote, long uid) throws Exception {
        Map<Long, List<Long>> ballots = BALLOTS.get(vote.getString("id"));
        Map<Long, Long> counts = new HashMap<>();
        for (List<Long> choice : ballots.values()) {
            for (Long itemId : choice) {
                counts.put(itemId, counts.containsKey(itemId) ? counts.get(itemId) + 1 : 1L);
            }
        }
        JSONObject perItem = new JSONObject();
        JSONArray items = vote.optJSONArray("vote_items");
        for (int i = 0; items != null && i < items.length(); i++) {
            long itemId = items.getJSONObject(i).optLong("it_id");
            perItem.put(String.valueOf(itemId), counts.containsKey(itemId) ? counts.get(itemId) : 0L);
        }
        JSONObject mine = new JSONObject();
        List<Long> choice = ballots.get(uid);
        for (int i = 0; choice != null && i < choice.size(); i++) {
            mine.put(String.valueOf(choice.get(i)), 1);
        }
        return new JSONObject().put("votes", vote.optInt("votes")).put("join_num", ballots.size())
                .put("vote_ids_count", mine).put("is_voted", choice != null).put("res", perItem);
    }

    private static int status(JSONObject vote) {
        long deadLine = millis(vote.opt("dead_line"));
        return deadLine > 0 && deadLine <= System.currentTimeMillis() ? STATUS_END : vote.optInt("status", STATUS_STARTED);
    }

    /** A time the client sent: milliseconds, or an ISO-8601 text; 0 for none. */
    private static long millis(Object time) {
        if (time instanceof Number) {
            return ((Number) time).longValue();
        }
        if (time instanceof String && !((String) time).isEmpty()) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse((String) time).getTime();
            } catch (java.text.ParseException e) {
                return 0;
            }
        }
        return 0;
    }

    private static boolean hasItem(JSONObject vote, long itemId) {
        JSONArray items = vote.optJSONArray("vote_items");
        for (int i = 0; items != null && i < items.length(); i++) {
            if (items.optJSONObject(i).optLong("it_id") == itemId) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject find(String id) {
        for (JSONObject vote : VOTES) {
            if (id.equals(vote.optString("id"))) {
                return vote;
            }
        }
        return null;
    }

    private static long uidOf(StubServer.Request request) {
        UcStub.Account account = UcStub.accountOf(request);
        return account == null ? 0 : account.userId;
    }

    private static String strip(String path) {
        String stripped = path.replaceAll("/{2,}", "/");
        return stripped.startsWith("/v0.1/") ? stripped.substring("/v0.1".length()) : stripped;
    }

    private static JSONObject body(StubServer.Request request) throws Exception {
        return new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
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

    private static StubServer.Response error(int status, String code, String message) {
        return new StubServer.Response(status, StubServer.error(code, message));
    }
}
