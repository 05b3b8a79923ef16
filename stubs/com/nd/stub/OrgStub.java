// Stand-in for the organisation server of the org component (G_app_service com.nd.social3.orgs org_host,
// uc-gateway.portal.example/v1.1): keeps one institution in memory, its tree of nodes and its users (a test
// adds them), and answers the org SDK's queries for institution, users, nodes, child nodes and counts from
// that state. Requests it doesn't serve on the shared uc-gateway host go on to the UC stand-in.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps one institution, a map of nodes and a map of users in memory under one lock; a test fills
 * them through setInstitution, addNode and addUser and empties them with clear, and register
 * routes the host to handleOrg, passing any request that gets null on to UcStub.handleUc. addUser
 * sets org_id by walking parent ids up to the node whose parent is 0, so a user's nodes should be
 * added before the user. handleOrg strips trailing slashes and a leading version segment from the
 * path and parses the query. It then matches the method and path in a fixed order: the institution
 * for the app_id, a single user (null when unknown, so UC answers), batch users and nodes by id
 * lists, a single node (404 when unknown), child nodes or node users paged by $offset and $limit,
 * and a count of children plus users.
 */
public final class OrgStub {

    /** The org server shares the host of UC's new version (see UcStub.HOST_UC_NEW). */
    public static final String HOST = UcStub.HOST_UC_NEW;

    private static final Pattern USER = Pattern.compile("/users/([0-9]+)");
    private static final Pattern NODE = Pattern.compile("/nodes/([0-9]+)");
    private static final Pattern CHILD_NODES = Pattern.compile("/nodes/([0-9]+)/childnodes");
    private static final Pattern NODE_USERS = Pattern.compile("/nodes/([0-9]+)/users");
    private static final Pattern NODE_COUNT = Pattern.compile("/nodes/([0-9]+)/actions/count");

    private static final Object LOCK = new Object();
    private static String sAppId;
    private static long sInstId;
    private static String sInstName;
    /** node id -> node (parent id 0 for the root) */
    private static final Map<Long, JSONObject> NODES = new LinkedHashMap<>();
    /** uid -> user; a user's node_items name the nodes it belongs to */
    private static final Map<Long, JSONObject> USERS = new LinkedHashMap<>();

    private OrgStub() {
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                StubServer.Response response = handleOrg(request);
                return response != null ? response : UcStub.handleUc(request);
            }
        });
    }

    /** The institution that the app with this id belongs to. */
    public static void setInstitution(String appId, long instId, String instName) {
        synchronized (LOCK) {
            sAppId = appId;
            sInstId = instId;
            sInstName = instName;
        }
    }

    /** Adds a node under parentId (0 for the root); isOrg marks an organisation node. */
    public static void addNode(long nodeId, long parentId, String name, boolean isOrg) throws Exception {
        JSONObject node = new JSONObject();
        node.put("node_id", nodeId);
        node.put("parent_id", parentId);
        node.put("node_name", name);
        node.put("is_org", isOrg ? 1 : 0);
        node.put("node_type", isOrg ? "ORG" : "DEPT");
        node.put("type_code", isOrg ? "ORG" : "DEPT");
        node.put("seq", NODES.size());
        synchronized (LOCK) {
            NODES.put(nodeId, node);
        }
    }

    /** Adds a user to a node. */
    public static void addUser(long uid, long nodeId, String realName, String nickName) throws Exception {
        JSONObject user = new JSONObject();
        user.put("user_id", uid);
        user.put("real_name", realName);
        user.put("nick_name", nickName);
        user.put("org_id", rootOf(nodeId));
        JSONObject item = new JSONObject();
        item.put("node_id", nodeId);
        synchronized (LOCK) {
            JSONObject node = NODES.get(nodeId);
            item.put("node_name", node == null ? "" : node.optString("node_name"));
            item.put("is_org", node != null && node.optInt("is_org") == 1);
            item.put("node_type", node == null ? "DEPT" : node.optString("node_type"));
            item.put("user_seq", USERS.size());
            user.put("node_items", new JSONArray().put(item));
            USERS.put(uid, user);
        }
    }

    public static void clear() {
        synchronized (LOCK) {
            sAppId = null;
            NODES.clear();
            USERS.clear();
        }
    }

    private static long rootOf(long nodeId) {
        synchronized (LOCK) {
            long id = nodeId;
            JSONObject node = NODES.get(id);
            while (node != null && node.optLong("parent_id") != 0) {
                id = node.optLong("parent_id");
                node = NODES.get(id);
            }
            return id;
        }
    }

    /** The response for an org request, or null when the org server doesn't serve the request. */
    static StubServer.Response handleOrg(StubServer.Request request) throws Exception {
        String api = request.path.replaceAll("/+$", "").replaceFirst("^/v[0-9.]+", "");
        Map<String, String> query = query(request.query);
        synchronized (LOCK) {
            if ("GET".equals(request.method) && api.equals("/institutions/actions/query")) {
                if (sAppId == null || !sAppId.equals(query.get("app_id"))) {
                    return notFound("ORG/INSTITUTION_NOT_FOUND", "no institution for app " + query.get("app_id"));
                }
                return ok(new JSONObject().put("inst_id", sInstId).put("inst_name", sInstName));
            }
            Matcher m;
            if ("GET".equals(request.method) && (m = USER.matcher(api)).matches()) {
                JSONObject user = USERS.get(Long.parseLong(m.group(1)));
                return user == null ? null : ok(user);
            }
            if ("POST".equals(request.method) && api.equals("/users/actions/batch")) {
                JSONArray ids = new JSONObject(request.body).optJSONArray("user_ids");
                return ok(new JSONObject().put("items", pick(USERS, ids)));
            }
            if ("POST".equals(request.method) && api.equals("/nodes/actions/batch")) {
                JSONArray ids = new JSONObject(request.body).optJSONArray("node_ids");
                return ok(new JSONObject().put("items", pick(NODES, ids)));
            }
            if ("GET".equals(request.method) && (m = NODE.matcher(api)).matches()) {
                JSONObject node = NODES.get(Long.parseLong(m.group(1)));
                return node == null ? notFound("ORG/NODE_NOT_FOUND", "no node " + m.group(1)) : ok(node);
            }
            if ("GET".equals(request.method) && (m = CHILD_NODES.matcher(api)).matches()) {
                List<JSONObject> children = children(Long.parseLong(m.group(1)));
                return ok(page(children, query));
            }
            if ("GET".equals(request.method) && (m = NODE_USERS.matcher(api)).matches()) {
                return ok(page(usersOf(Long.parseLong(m.group(1))), query));
            }
            if ("GET".equals(request.method) && (m = NODE_COUNT.matcher(api)).matches()) {
                long nodeId = Long.parseLong(m.group(1));
                return ok(new JSONObject().put("count", children(nodeId).size() + usersOf(nodeId).size()));
            }
        }
        return null;
    }

    private static List<JSONObject> children(long nodeId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject node : NODES.values()) {
            if (node.optLong("parent_id") == nodeId && node.optLong("node_id") != nodeId) {
                result.add(node);
            }
        }
        return result;
    }

    private static List<JSONObject> usersOf(long nodeId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject user : USERS.values()) {
            JSONArray items = user.optJSONArray("node_items");
            for (int i = 0; items != null && i < items.length(); i++) {
                if (items.optJSONObject(i).optLong("node_id") == nodeId) {
                    result.add(user);
                    break;
                }
            }
        }
        return result;
    }

    private static JSONArray pick(Map<Long, JSONObject> all, JSONArray ids) {
        JSONArray items = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject o = all.get(ids.optLong(i));
            if (o != null) {
                items.put(o);
            }
        }
        return items;
    }

    /** One page ($offset, $limit) of the list, with the total as count. */
    private static JSONObject page(List<JSONObject> list, Map<String, String> query) throws Exception {
        int offset = parseInt(query.get("$offset"), 0);
        int limit = parseInt(query.get("$limit"), list.size());
        JSONArray items = new JSONArray();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            items.put(list.get(i));
        }
        return new JSONObject().put("count", list.size()).put("items", items);
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            }
        }
        return map;
    }

    private static StubServer.Response ok(JSONObject body) {
        return new StubServer.Response(200, body.toString());
    }

    private static StubServer.Response notFound(String code, String message) {
        return new StubServer.Response(404, StubServer.error(code, message));
    }
}
