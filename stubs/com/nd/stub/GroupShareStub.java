// Stand-in for the group-share server of the group-share plug-in (G_app_service groupshareplug-in PROPERTY_BASE_URL,
// im-group-file.apps.example/v0.3): keeps each group's shared files in memory (a tenant per group, made at its first
// request, with a root folder) and answers
//   GET    /v0.3/groups/{gid}/tenant                 {"tenant_id": n, "root": {entry}}
//   POST   /v0.3/groups/{gid}/tokens                 a content-service token for the group's files
//   GET    /v0.3/tenants/{t}/entities?parent_id=&$offset=&$limit=&sort=&order=   {"items": [entry]} (pinned first)
//   GET    /v0.3/tenants/{t}/entities/{id}           the entry
//   PATCH  /v0.3/tenants/{t}/entities/{id}           {"name"} or {"is_top"}: the changed entry
//   DELETE /v0.3/tenants/{t}/entities/{id}           the entry and what it holds
//   POST   /v0.3/tenants/{t}/actions/move            {"ids": [..], "parent_id": folder}
//   POST   /v0.3/tenants/{t}/entities                {"parent_id","name","dentry_id","md5","size"}: a file uploaded
//                                                    to the content service joins the folder; the entry
// An entry: id, parent_id, name, is_dir, is_top, size, md5, dentry_id, uid, update_time, secret, is_system_file.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GroupShareStub {

    public static final String HOST = "im-group-file.apps.example";

    private static final Pattern GROUP = Pattern.compile("^/v0\\.3/groups/(\\d+)/(tenant|tokens)$");
    private static final Pattern ENTITIES = Pattern.compile("^/v0\\.3/tenants/(\\d+)/entities(?:/(\\d+))?$");
    private static final Pattern MOVE = Pattern.compile("^/v0\\.3/tenants/(\\d+)/actions/move$");

    /** gid -> tenant id; tenant id -> its entries by id. */
    private static final Map<Long, Long> TENANTS = new ConcurrentHashMap<>();
    private static final Map<Long, Map<Long, JSONObject>> ENTRIES = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);

    private GroupShareStub() {
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return serve(request);
            }
        });
    }

    /** The root folder's id of the group's shared files (made when the group has none yet). */
    public static synchronized long rootOf(long gid) throws Exception {
        Long tenant = TENANTS.get(gid);
        if (tenant == null) {
            tenant = IDS.incrementAndGet();
            ENTRIES.put(tenant, new ConcurrentHashMap<Long, JSONObject>());
            TENANTS.put(gid, tenant);
            put(tenant, 0, "/", true, 0);
        }
        for (JSONObject entry : ENTRIES.get(tenant).values()) {
            if (entry.getLong("parent_id") == 0) {
                return entry.getLong("id");
            }
        }
        throw new IllegalStateException("tenant without root");
    }

    /** Adds a file (size > 0) or folder to the group's folder; returns its id. */
    public static long add(long gid, long parentID, String name, boolean dir, long size) throws Exception {
        rootOf(gid);
        return put(TENANTS.get(gid), parentID, name, dir, size).getLong("id");
    }

    private static JSONObject put(long tenant, long parentID, String name, boolean dir, long size) throws Exception {
        long id = IDS.incrementAndGet();
        JSONObject entry = new JSONObject().put("id", id).put("parent_id", parentID).put("name", name)
                .put("is_dir", dir ? 1 : 0).put("is_top", 0).put("size", size).put("secret", 0)
                .put("is_system_file", 0).put("uid", 0)
                .put("md5", dir ? "" : Long.toHexString(name.hashCode() * 31L + size))
                .put("dentry_id", dir ? "" : UUID.nameUUIDFromBytes(name.getBytes("UTF-8")).toString())
                .put("update_time", String.valueOf(System.currentTimeMillis() * 1000 + id % 1000));
        ENTRIES.get(tenant).put(id, entry);
        return entry;
    }

    private static StubServer.Response serve(StubServer.Request request) throws Exception {
        Matcher group = GROUP.matcher(request.path);
        if (group.matches()) {
            long gid = Long.parseLong(group.group(1));
            if ("tenant".equals(group.group(2)) && "GET".equals(request.method)) {
                long root = rootOf(gid);
                long tenant = TENANTS.get(gid);
                return ok(new JSONObject().put("tenant_id", tenant).put("root", ENTRIES.get(tenant).get(root)));
            }
            if ("tokens".equals(group.group(2)) && "POST".equals(request.method)) {
                long now = System.currentTimeMillis();
                return ok(new JSONObject().put("token", UUID.randomUUID().toString()).put("policy", "")
                        .put("dateTime", String.valueOf(now)).put("expireAt", String.valueOf(now + 3600000L)));
            }
        }
        Matcher move = MOVE.matcher(request.path);
        if (move.matches() && "POST".equals(request.method)) {
            Map<Long, JSONObject> entries = ENTRIES.get(Long.parseLong(move.group(1)));
            JSONObject body = new JSONObject(request.body);
            long target = body.getLong("parent_id");
            if (entries == null || !entries.containsKey(target) || entries.get(target).getInt("is_dir") == 0) {
                return new StubServer.Response(404, StubServer.error("GSHARE/DIR_NOT_FOUND", "no folder " + target));
            }
            JSONArray ids = body.getJSONArray("ids");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject entry = entries.get(ids.getLong(i));
                if (entry != null) {
                    entry.put("parent_id", target);
                }
            }
            return ok(new JSONObject());
        }
        Matcher matcher = ENTITIES.matcher(request.path);
        Map<Long, JSONObject> entries = matcher.matches() ? ENTRIES.get(Long.parseLong(matcher.group(1))) : null;
        if (entries == null) {
            return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
        }
        if (matcher.group(2) == null && "POST".equals(request.method)) {
            JSONObject file = new JSONObject(request.body);
            JSONObject entry = put(Long.parseLong(matcher.group(1)), file.getLong("parent_id"), file.getString("name"),
                    false, file.getLong("size"));
            return ok(entry.put("md5", file.getString("md5")).put("dentry_id", file.getString("dentry_id")));
        }
        if (matcher.group(2) == null) {
            return "GET".equals(request.method) ? list(entries, parse(request.query))
                    : new StubServer.Response(405, StubServer.error("STUB/METHOD", request.method));
        }
        long id = Long.parseLong(matcher.group(2));
        JSONObject entry = entries.get(id);
        if (entry == null) {
            return new StubServer.Response(404, StubServer.error("GSHARE/ENTITY_NOT_FOUND", "no entry " + id));
        }
        if ("PATCH".equals(request.method)) {
            JSONObject changes = new JSONObject(request.body);
            if (changes.has("name")) {
                entry.put("name", changes.getString("name"));
            }
            if (changes.has("is_top")) {
                entry.put("is_top", changes.getInt("is_top"));
            }
            return ok(entry);
        }
        if ("DELETE".equals(request.method)) {
            remove(entries, id);
            return ok(new JSONObject());
        }
        return ok(entry);
    }

    private static StubServer.Response list(Map<Long, JSONObject> entries, Map<String, String> query) throws Exception {
        long parent = Long.parseLong(query.containsKey("parent_id") ? query.get("parent_id") : "0");
        final String sort = "name".equals(query.get("sort")) ? "name" : "update_time";
        final int order = "asc".equals(query.get("order")) ? 1 : -1;
        List<JSONObject> children = new ArrayList<>();
        for (JSONObject entry : entries.values()) {
            if (entry.getLong("parent_id") == parent) {
                children.add(entry);
            }
        }
        Collections.sort(children, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int top = b.optInt("is_top") - a.optInt("is_top");
                return top != 0 ? top : order * a.optString(sort).compareTo(b.optString(sort));
            }
        });
        int offset = Integer.parseInt(query.containsKey("$offset") ? query.get("$offset") : "0");
        int limit = Integer.parseInt(query.containsKey("$limit") ? query.get("$limit") : "20");
        JSONArray items = new JSONArray();
        for (int i = offset; i < children.size() && i < offset + limit; i++) {
            items.put(children.get(i));
        }
        return ok(new JSONObject().put("items", items));
    }

    private static void remove(Map<Long, JSONObject> entries, long id) throws Exception {
        entries.remove(id);
        for (JSONObject entry : new ArrayList<>(entries.values())) {
            if (entry.getLong("parent_id") == id) {
                remove(entries, entry.getLong("id"));
            }
        }
    }

    private static StubServer.Response ok(JSONObject body) {
        return new StubServer.Response(200, body.toString());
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
}
