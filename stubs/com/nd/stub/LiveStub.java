// Stand-in for the live server of the live component (service settings of com.nd.sdp.component.videolive,
// VIDEO_LIVE_SER_URL, host live.apps.example; the paths may carry the version segment /v2, which the login drops).
// Keeps in memory the broadcasts (lives) a test or the program puts, the org's live settings, the live categories,
// the product types, the banners, the viewers' seats and the users' appointments, and answers:
// POST /api/login (the signed-in UC user gets a live token "uid-serial-expiry", with the server's time),
// GET /api/server_time, GET /api/configs/{org_id} (the org's live settings; 404 when the org has none),
// GET /api/broadcasts/product, GET /api/banners, GET /api/catalogs ($offset, $limit),
// GET /api/broadcasts?$offset=&$limit=&sort=&catalog_id=&if_count= (the broadcasts of a category or all; sort
// "latest" newest created first, else most viewers first; num is the viewers now), GET /api/broadcasts/{bid},
// POST /api/broadcasts/{bid}/actions/seat {password, invite_code} (a viewer enters: refused when the broadcast is
// unknown IMP/HAS_NO_BORADCAST, ended (status 2, 4) IMP/HAS_END, the password (sent as its MD5) is wrong
// IMP/PASSWORD_ERROR or the room is full (watch_limit) IMP/WATCH_LIMIT; else a seat {hid}),
// DELETE /api/broadcasts/{bid}/actions/seat?hid= (leaves), GET /api/broadcasts/{bid}/members/count (the seats
// taken), POST /api/broadcasts/{bid}/actions/watch {watch_type, hid} (the stream to play while on air: {playurl,
// hid}), POST and DELETE /api/broadcasts/{bid}/actions/watch/{hid}/{watch_type} (still watching; stops),
// PATCH /api/broadcasts/{bid}/actions/appoint {status} (1 appoints, else cancels), PATCH /api/appoint/my {bids}
// (which of those bids the user appointed), GET /api/broadcasts/anchors ($offset, $limit: the anchors the user
// follows, {user_id, bid}).
// Writes (seats, watching, appointments) are the user's of the live token (header imbroadcaststoken) or else of
// the UC sign-in; 401 without either.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

public final class LiveStub {

    public static final String HOST = "live.apps.example";
    /** What VIDEO_LIVE_SER_URL holds: the live server with its version segment. */
    public static final String URL = "https://" + HOST + "/v2";

    /** Broadcast statuses (VideoLiveBroadcast.broadcast_status): 1 on air; 2 and 4 ended (isFinish). */
    private static final int STATUS_LIVING = 1;
    private static final long TOKEN_LIFE_MILLIS = 24L * 3600 * 1000;

    /** A broadcast as kept: its public fields, and what only the server knows. */
    private static final class Broadcast {
        final JSONObject json;
        final String password;
        final String playUrl;

        Broadcast(JSONObject json, String password, String playUrl) {
            this.json = json;
            this.password = password;
            this.playUrl = playUrl;
        }
    }

    /** A viewer in a broadcast's room. */
    private static final class Seat {
        final String bid;
        final String hid;
        final long uid;

        Seat(String bid, String hid, long uid) {
            this.bid = bid;
            this.hid = hid;
            this.uid = uid;
        }
    }

    private static final List<Broadcast> BROADCASTS = new CopyOnWriteArrayList<>();
    private static final List<Seat> SEATS = new CopyOnWriteArrayList<>();
    private static final Map<String, JSONObject> ORG_CONFIGS = new ConcurrentHashMap<>();
    private static final List<JSONObject> CATALOGS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> PRODUCTS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> BANNERS = new CopyOnWriteArrayList<>();
    /** Live tokens to their user. */
    private static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();
    /** "uid:bid" of each appointment. */
    private static final Set<String> APPOINTS = new CopyOnWriteArraySet<>();
    /** The anchors the user follows: {user_id, bid (while on air)}. */
    private static final List<JSONObject> FOLLOWED = new CopyOnWriteArrayList<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(7000);

    private LiveStub() {
    }

    /**
     * Keeps a broadcast (the fields of VideoLiveBroadcast: name, owner_id, broadcast_status, login_type,
     * catalog_id, gid, watch_limit...); one without a bid gets one, the later put counts as the newer.
     *
     * @param password the viewers' password of a broadcast with login_type 1, or null
     * @param playUrl  the stream the broadcast is pushed to
     * @return the broadcast's bid
     */
    public static String putBroadcast(JSONObject broadcast, String password, String playUrl) throws Exception {
        JSONObject json = new JSONObject(broadcast.toString());
        if (!json.has("bid")) {
            json.put("bid", String.valueOf(NEXT_ID.incrementAndGet()));
        }
        json.put("create_millis", NEXT_ID.incrementAndGet());
        BROADCASTS.add(new Broadcast(json, password, playUrl));
        return json.getString("bid");
    }

    /** The org's live settings (OrgConfigResp: live_limit, product_type, chatroom {...}...). */
    public static void putOrgConfig(long orgId, JSONObject config) {
        ORG_CONFIGS.put(String.valueOf(orgId), config);
    }

    public static void putCatalog(JSONObject catalog) {
        CATALOGS.add(catalog);
    }

    public static void putProduct(JSONObject product) {
        PRODUCTS.add(product);
    }

    public static void putBanner(JSONObject banner) {
        BANNERS.add(banner);
    }

    /** The user follows the anchor of that user id; bid: the anchor's broadcast on air, or null. */
    public static void putFollowedAnchor(long userId, String bid) throws Exception {
        FOLLOWED.add(new JSONObject().put("user_id", userId).putOpt("bid", bid));
    }

    /** The viewers in a broadcast's room now. */
    public static int viewers(String bid) {
        int count = 0;
        for (Seat seat : SEATS) {
            if (seat.bid.equals(bid)) {
                count++;
            }
        }
        return count;
    }

    public static void clear() {
        BROADCASTS.clear();
        SEATS.clear();
        ORG_CONFIGS.clear();
        CATALOGS.clear();
        PRODUCTS.clear();
        BANNERS.clear();
        TOKENS.clear();
        APPOINTS.clear();
        FOLLOWED.clear();
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return serve(request);
            }
        });
    }

    private static StubServer.Response serve(StubServer.Request request) throws Exception {
        String path = request.path.startsWith("/v2/") ? request.path.substring(3) : request.path;
        String[] parts = path.split("/");
        Map<String, String> query = parse(request.query);
        if ("POST".equals(request.method) && "/api/login".equals(path)) {
            return login(request);
        }
        if ("GET".equals(request.method) && "/api/server_time".equals(path)) {
            return ok(new JSONObject().put("server_time", System.currentTimeMillis()));
        }
        if ("GET".equals(request.method)) {
            if (parts.length == 4 && "configs".equals(parts[2])) {
                JSONObject config = ORG_CONFIGS.get(parts[3]);
                return config == null ? error(404, "IMP/CONFIG_NOT_FOUND", "no live settings for org " + parts[3]) : ok(config);
            }
            if ("/api/broadcasts/product".equals(path)) {
                return new StubServer.Response(200, new JSONArray(PRODUCTS).toString());
            }
            if ("/api/banners".equals(path)) {
                return ok(page(new ArrayList<>(BANNERS), query, true));
            }
            if ("/api/catalogs".equals(path)) {
                return ok(page(new ArrayList<>(CATALOGS), query, true));
            }
            if ("/api/broadcasts/anchors".equals(path)) {
                return ok(page(new ArrayList<>(FOLLOWED), query, true));
            }
            if ("/api/broadcasts".equals(path)) {
                return ok(list(query));
            }
            if (parts.length == 4 && "broadcasts".equals(parts[2])) {
                Broadcast broadcast = find(parts[3]);
                return broadcast == null ? noBroadcast(parts[3]) : ok(show(broadcast));
            }
            if (parts.length == 6 && "broadcasts".equals(parts[2]) && "members".equals(parts[4]) && "count".equals(parts[5])) {
                return find(parts[3]) == null ? noBroadcast(parts[3]) : ok(new JSONObject().put("count", viewers(parts[3])));
            }
        }
        Long uid = TOKENS.get(String.valueOf(request.header("imbroadcaststoken")));
        UcStub.Account account = UcStub.accountOf(request);
        if (uid == null && account != null) {
            uid = account.userId;
        }
        if (uid == null) {
            return error(401, "IMP/UNAUTHORIZED", "no live token");
        }
        if ("PATCH".equals(request.method) && "/api/appoint/my".equals(path)) {
            JSONObject body = body(request);
            JSONArray asked = body.optJSONArray("bids");
            JSONArray items = new JSONArray();
            for (Broadcast broadcast : BROADCASTS) {
                String bid = broadcast.json.getString("bid");
                if (APPOINTS.contains(uid + ":" + bid) && (asked == null || asked.toString().contains("\"" + bid + "\""))) {
                    items.put(bid);
                }
            }
            return ok(new JSONObject().put("items", items));
        }
        if (parts.length == 6 && "broadcasts".equals(parts[2]) && "actions".equals(parts[4])) {
            Broadcast broadcast = find(parts[3]);
            if (broadcast == null) {
                return noBroadcast(parts[3]);
            }
            if ("seat".equals(parts[5]) && "POST".equals(request.method)) {
                return enter(broadcast, body(request), uid);
            }
            if ("seat".equals(parts[5]) && "DELETE".equals(request.method)) {
                String hid = query.get("hid");
                for (Seat seat : SEATS) {
                    if (seat.bid.equals(parts[3]) && seat.hid.equals(hid) && seat.uid == uid) {
                        SEATS.remove(seat);
                        return ok(new JSONObject().put("hid", hid));
                    }
                }
                return error(404, "IMP/SEAT_NOT_FOUND", "no seat " + hid);
            }
            if ("watch".equals(parts[5]) && "POST".equals(request.method)) {
                if (broadcast.json.optInt("broadcast_status") != STATUS_LIVING) {
                    return error(400, "IMP/NOT_LIVING", "the broadcast is not on air");
                }
                return ok(new JSONObject().put("playurl", broadcast.playUrl)
                        .put("hid", String.valueOf(NEXT_ID.incrementAndGet())));
            }
            if ("appoint".equals(parts[5]) && "PATCH".equals(request.method)) {
                long status = body(request).optLong("status");
                if (status == 1) {
                    APPOINTS.add(uid + ":" + parts[3]);
                } else {
                    APPOINTS.remove(uid + ":" + parts[3]);
                }
                return ok(new JSONObject().put("status", status));
            }
        }
        if (parts.length == 8 && "broadcasts".equals(parts[2]) && "watch".equals(parts[5])) {
            Broadcast broadcast = find(parts[3]);
            if (broadcast == null) {
                return noBroadcast(parts[3]);
            }
            if ("POST".equals(request.method)) {
                // the viewer still watches: the stream goes on
                return ok(new JSONObject().put("playurl", broadcast.playUrl).put("hid", parts[6]));
            }
            if ("DELETE".equals(request.method)) {
                return ok(new JSONObject().put("hid", parts[6]));
            }
        }
        return error(404, "STUB/NOT_FOUND", request.method + " " + request.path);
    }

    private static StubServer.Response login(StubServer.Request request) throws Exception {
        UcStub.Account account = UcStub.accountOf(request);
        if (account == null) {
            return error(401, "IMP/UNAUTHORIZED", "not signed in");
        }
        long now = System.currentTimeMillis();
        String token = account.userId + "-" + NEXT_ID.incrementAndGet() + "-" + (now + TOKEN_LIFE_MILLIS);
        TOKENS.put(token, account.userId);
        return ok(new JSONObject().put("token", token).put("server_time", now));
    }

    private static StubServer.Response enter(Broadcast broadcast, JSONObject body, long uid) throws Exception {
        String bid = broadcast.json.getString("bid");
        int status = broadcast.json.optInt("broadcast_status");
        if (status == 2 || status == 4) {
            return error(400, "IMP/HAS_END", "the broadcast has ended");
        }
        if (broadcast.json.optInt("login_type") == 1 && !body.optString("password").equalsIgnoreCase(md5(broadcast.password))) {
            return error(403, "IMP/PASSWORD_ERROR", "wrong password");
        }
        long limit = broadcast.json.optLong("watch_limit");
        if (limit > 0 && viewers(bid) >= limit) {
            return error(403, "IMP/WATCH_LIMIT", "the room is full");
        }
        Seat seat = new Seat(bid, String.valueOf(NEXT_ID.incrementAndGet()), uid);
        SEATS.add(seat);
        return ok(new JSONObject().put("hid", seat.hid));
    }

    private static JSONObject list(Map<String, String> query) throws Exception {
        List<JSONObject> hits = new ArrayList<>();
        String catalog = query.get("catalog_id");
        for (Broadcast broadcast : BROADCASTS) {
            if (catalog == null || catalog.equals(broadcast.json.optString("catalog_id"))) {
                hits.add(show(broadcast));
            }
        }
        final boolean latest = "latest".equals(query.get("sort"));
        Collections.sort(hits, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byViewers = Long.compare(b.optLong("num"), a.optLong("num"));
                int byCreation = Long.compare(b.optLong("create_millis"), a.optLong("create_millis"));
                return latest || byViewers == 0 ? byCreation : byViewers;
            }
        });
        return page(hits, query, "true".equals(query.get("if_count")));
    }

    private static JSONObject page(List<JSONObject> all, Map<String, String> query, boolean count) throws Exception {
        long offset = query.containsKey("$offset") ? Long.parseLong(query.get("$offset")) : 0;
        long limit = query.containsKey("$limit") ? Long.parseLong(query.get("$limit")) : 20;
        JSONArray items = new JSONArray();
        for (long i = offset; i < all.size() && i - offset < limit; i++) {
            items.put(all.get((int) i));
        }
        JSONObject result = new JSONObject().put("items", items);
        if (count) {
            result.put("count", all.size());
        }
        return result;
    }

    /** The broadcast as viewers see it, with the viewers now. */
    private static JSONObject show(Broadcast broadcast) throws Exception {
        return new JSONObject(broadcast.json.toString()).put("num", viewers(broadcast.json.getString("bid")));
    }

    private static Broadcast find(String bid) {
        for (Broadcast broadcast : BROADCASTS) {
            if (broadcast.json.optString("bid").equals(bid)) {
                return broadcast;
            }
        }
        return null;
    }

    private static StubServer.Response noBroadcast(String bid) {
        return error(404, "IMP/HAS_NO_BORADCAST", "no broadcast " + bid);
    }

    private static JSONObject body(StubServer.Request request) throws Exception {
        return request.body == null || request.body.trim().isEmpty() || "null".equals(request.body.trim())
                ? new JSONObject() : new JSONObject(request.body);
    }

    private static StubServer.Response ok(JSONObject json) {
        return new StubServer.Response(200, json.toString());
    }

    /** The client sends the password's MD5 (hex). */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static StubServer.Response error(int status, String code, String message) {
        return new StubServer.Response(status, StubServer.error(code, message));
    }

    private static Map<String, String> parse(String query) throws Exception {
        Map<String, String> result = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return result;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            result.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return result;
    }
}
