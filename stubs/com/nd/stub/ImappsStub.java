// Stand-in for the content service's file server (G_app_service: cdncs.portal.example and cs.portal.example) that the
// download manager fetches from: keeps files in memory (a test puts them) and answers GET PATH with the file's text;
// a "Range: bytes=N-" header answers 206 with the bytes from N on (a resumed download); an unknown path answers 404.
// Also stands in for the group server (im-group.apps.example, GROUP_URL of G_app_service), for the signed-in user of
// a UcStub token: POST /v0.2/groups {"gname","introduction","members","request_policy"} creates a group (the user its
// owner, role 1; the members role 3) with its conversation in ImStub (type 1); GET /v0.2/groups/{gid} gives a group
// (name, conversation, owner, join policy: 0 anyone joins, 1 nobody, 2 approval, number of members), .../members the
// members ({"items":[{"uri","role_id"}]}, $offset/$limit), .../members/{uri} one; GET /v0.2/entities/{uri}/groups[/{gid}]
// the user's groups as their member sees them ({"group_info",...,"member_role_id"}); GET /v0.2/sync/groups/{gid}
// the revision of the members ({"member_rev"}); POST /v0.2/groups/{gid}/requests {"note"}: an open group takes the
// user at once (result 0), a group that asks for approval keeps the request for its administrators (result 1), a
// closed one refuses (result 2); an unknown group answers 404.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImappsStub {

    public static final String HOST_CDN_CS = "cdncs.portal.example";
    public static final String HOST_CS = "cs.portal.example";

    public static final String HOST_GROUP = "im-group.apps.example";

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private static final Pattern GROUP = Pattern.compile(".*/groups/(\\d+)(/requests|/members(?:/([^/]+))?)?");
    private static final Pattern ENTITY_GROUPS = Pattern.compile(".*/entities/([^/]+)/groups(?:/(\\d+))?");
    private static final Pattern SYNC_MEMBERS = Pattern.compile(".*/sync/groups/(\\d+)");
    /** Groups by id. */
    private static final Map<Long, Group> GROUPS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_GID = new AtomicLong(7000);
    private static final Map<Long, List<String>> JOIN_NOTES = new ConcurrentHashMap<>();
    private static final Map<String, String> FILES = new ConcurrentHashMap<>();

    private ImappsStub() {
    }

    /** Serves the text under the path (with its query, if any) of both content service hosts. */
    public static void putFile(String path, String content) {
        FILES.put(path, content);
    }

    /** A group that users can ask to join; approval: the request waits for the administrators. */
    public static void addGroup(long gid, String name, boolean approval) {
        GROUPS.put(gid, new Group(gid, name, "", approval ? 2 : 0));
        JOIN_NOTES.put(gid, new CopyOnWriteArrayList<String>());
    }

    /** A group of the group server: its members (uri -> role: 1 owner, 3 member) in the order they came. */
    public static final class Group {
        public final long gid;
        public final String name;
        public final String introduction;
        public final int requestPolicy;
        public final String convId;
        public final Map<String, Integer> members = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
        /** Grows with each change of the members. */
        volatile long memberRev;

        Group(long gid, String name, String introduction, int requestPolicy) {
            this.gid = gid;
            this.name = name;
            this.introduction = introduction;
            this.requestPolicy = requestPolicy;
            this.convId = "group-" + gid;
        }

        public synchronized void addMember(String uri, int role) {
            members.put(uri, role);
            memberRev++;
            ImStub.addConversation(convId, 1, uri);
        }

        String json() {
            String owner = "";
            synchronized (members) {
                for (Map.Entry<String, Integer> member : members.entrySet()) {
                    owner = member.getValue() == 1 ? member.getKey() : owner;
                }
            }
            return "{\"gid\":" + gid + ",\"gname\":" + StubServer.quote(name) + ",\"convid\":" + StubServer.quote(convId)
                    + ",\"owner_uri\":" + StubServer.quote(owner) + ",\"tag\":0,\"msg_policy\":0,\"request_policy\":"
                    + requestPolicy + ",\"introduction\":" + StubServer.quote(introduction) + ",\"member_num\":"
                    + Math.max(1, members.size()) + "}";
        }

        String memberJson(String uri) {
            return "{\"uri\":" + StubServer.quote(uri) + ",\"role_id\":" + members.get(uri) + "}";
        }

        String nodeJson(String uri) {
            return "{\"uri\":" + StubServer.quote(uri) + ",\"group_info\":" + json() + ",\"member_role_id\":"
                    + members.get(uri) + ",\"member_grade\":0}";
        }
    }

    /** The group (created or added), or null. */
    public static Group group(long gid) {
        return GROUPS.get(gid);
    }

    /** The groups of that name, in no order. */
    public static List<Group> groupsNamed(String name) {
        List<Group> named = new ArrayList<>();
        for (Group group : GROUPS.values()) {
            if (group.name.equals(name)) {
                named.add(group);
            }
        }
        return named;
    }

    /** The notes of the requests to join the group that wait for its administrators. */
    public static List<String> joinRequests(long gid) {
        List<String> notes = JOIN_NOTES.get(gid);
        return notes == null ? Collections.<String>emptyList() : notes;
    }

    private static StubServer.Response group(String self, StubServer.Request request) throws Exception {
        boolean get = "GET".equals(request.method);
        if ("POST".equals(request.method) && request.path.endsWith("/groups")) {
            JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
            if (body.optString("gname").trim().isEmpty()) {
                return new StubServer.Response(400, StubServer.error("GROUP/INVALID_ARGUMENT", "gname is required"));
            }
            Group created = new Group(NEXT_GID.incrementAndGet(), body.optString("gname").trim(), body.optString("introduction"),
                    body.optInt("request_policy", 0));
            created.addMember(self, 1);
            JSONArray members = body.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                if (!created.members.containsKey(members.getString(i))) {
                    created.addMember(members.getString(i), 3);
                }
            }
            GROUPS.put(created.gid, created);
            JOIN_NOTES.put(created.gid, new CopyOnWriteArrayList<String>());
            return new StubServer.Response(200, created.json());
        }
        Matcher entity = ENTITY_GROUPS.matcher(request.path);
        if (get && entity.matches()) {
            String uri = entity.group(1);
            if (entity.group(2) != null) {
                Group group = GROUPS.get(Long.parseLong(entity.group(2)));
                return group == null || !group.members.containsKey(uri)
                        ? new StubServer.Response(404, StubServer.error("GROUP/MEMBER_NOT_FOUND", request.path))
                        : new StubServer.Response(200, group.nodeJson(uri));
            }
            StringBuilder items = new StringBuilder();
            for (Group group : GROUPS.values()) {
                if (group.members.containsKey(uri)) {
                    items.append(items.length() == 0 ? "" : ",").append(group.nodeJson(uri));
                }
            }
            return new StubServer.Response(200, "{\"items\":[" + items + "]}");
        }
        Matcher sync = SYNC_MEMBERS.matcher(request.path);
        Matcher matcher = GROUP.matcher(request.path);
        Group group = sync.matches() ? GROUPS.get(Long.parseLong(sync.group(1)))
                : matcher.matches() ? GROUPS.get(Long.parseLong(matcher.group(1))) : null;
        if (group == null) {
            return new StubServer.Response(404, StubServer.error("GROUP/GROUP_NOT_FOUND", request.path));
        }
        if (get && sync.matches()) {
            return new StubServer.Response(200, "{\"member_rev\":" + group.memberRev + "}");
        }
        String part = matcher.group(2);
        if (get && part == null) {
            return new StubServer.Response(200, group.json());
        }
        if (get && part.startsWith("/members") && matcher.group(3) != null) {
            return group.members.containsKey(matcher.group(3)) ? new StubServer.Response(200, group.memberJson(matcher.group(3)))
                    : new StubServer.Response(404, StubServer.error("GROUP/MEMBER_NOT_FOUND", request.path));
        }
        if (get && part.startsWith("/members")) {
            List<String> uris;
            synchronized (group.members) {
                uris = new ArrayList<>(group.members.keySet());
            }
            int offset = Math.min(queryInt(request.query, "$offset", 0), uris.size());
            int end = Math.min(uris.size(), offset + queryInt(request.query, "$limit", uris.size()));
            StringBuilder items = new StringBuilder();
            for (String uri : uris.subList(offset, end)) {
                items.append(items.length() == 0 ? "" : ",").append(group.memberJson(uri));
            }
            return new StubServer.Response(200, "{\"items\":[" + items + "]}");
        }
        if (!"POST".equals(request.method) || !"/requests".equals(part)) {
            return new StubServer.Response(404, StubServer.error("GROUP/NOT_FOUND", request.path));
        }
        if (group.requestPolicy == 1) {
            return new StubServer.Response(200, "{\"result\":2}");
        }
        if (group.requestPolicy != 2) {
            group.addMember(self, 3);
            return new StubServer.Response(200, "{\"result\":0}");
        }
        String body = request.body == null || request.body.isEmpty() ? "{}" : request.body;
        JOIN_NOTES.get(group.gid).add(new JSONObject(body).optString("note"));
        return new StubServer.Response(200, "{\"result\":1}");
    }

    private static int queryInt(String query, String name, int otherwise) {
        Matcher matcher = Pattern.compile("(?:^|&)" + Pattern.quote(name) + "=(\\d+)").matcher(query == null ? "" : query);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : otherwise;
    }

    static void register() {
        StubServer.route(HOST_GROUP, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account account = UcStub.accountOf(request);
                if (account == null) {
                    return new StubServer.Response(401, StubServer.error("GROUP/UNAUTHORIZED", "a signed-in user's token is required"));
                }
                return group(String.valueOf(account.userId), request);
            }
        });
        StubServer.Handler files = new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String key = request.query == null ? request.path : request.path + "?" + request.query;
                String content = FILES.containsKey(key) ? FILES.get(key) : FILES.get(request.path);
                if (!"GET".equals(request.method) || content == null) {
                    return new StubServer.Response(404, StubServer.error("CS/FILE_NOT_FOUND", request.path));
                }
                String range = request.header("Range");
                Matcher matcher = range == null ? null : RANGE.matcher(range);
                if (matcher != null && matcher.matches()) {
                    int from = Integer.parseInt(matcher.group(1));
                    if (from > content.length()) {
                        return new StubServer.Response(416, StubServer.error("CS/INVALID_RANGE", range));
                    }
                    return new StubServer.Response(206, content.substring(from));
                }
                return new StubServer.Response(200, content);
            }
        };
        StubServer.route(HOST_CDN_CS, files);
        StubServer.route(HOST_CS, files);
        RemindStub.register();
    }
}
