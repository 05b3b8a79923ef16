// Stand-in for the content service's file server (G_app_service: cdncs.portal.example and cs.portal.example) that the
// download manager fetches from: keeps files in memory (a test puts them) and answers GET PATH with the file's bytes;
// a "Range: bytes=N-" header answers 206 with the bytes from N on (a resumed download); an unknown path answers 404.
// The upload client's side of cs.portal.example/v0.1: GET /hosts?serviceName= names this host for api and upload; POST
// /upload/actions/quick (path, name, md5) answers the Dentry of a kept file of that md5 at path/name, else 404; POST
// /upload?serviceName= (multipart: path, name, chunk, chunks, file) keeps the chunks, answers {"size","pos"} for each
// and the Dentry after the last; the file is then served at /v0.1/static{path}/{name} and /v0.1/download?dentryId=
// (also /download/actions/direct, with any size: the file as stored), and by its path at /v0.1/download?path=.
// Also stands in for the group server (im-group.apps.example, GROUP_URL of G_app_service), for the signed-in user of
// a UcStub token: POST /v0.2/groups {"gname","introduction","members","request_policy"} creates a group (the user its
// owner, role 1; the members role 3) with its conversation in ImStub (type 1); GET /v0.2/groups/{gid} gives a group
// (name, conversation, owner, join policy: 0 anyone joins, 1 nobody, 2 approval, number of members), .../members the
// members ({"items":[{"uri","role_id"}]}, $offset/$limit), .../members/{uri} one; GET /v0.2/entities/{uri}/groups[/{gid}]
// the user's groups as their member sees them ({"group_info",...,"member_role_id"}); GET /v0.2/sync/groups/{gid}
// the revision of the members ({"member_rev"}); POST /v0.2/groups/{gid}/requests {"note"}: an open group takes the
// user at once (result 0), a group that asks for approval keeps the request for its administrators (result 1), a
// closed one refuses (result 2); PATCH /v0.2/groups/{gid}/requests/{uri} {"agree":1|0}: an administrator lets the
// requester in or turns the request down; an unknown group answers 404. A request kept is sent to the group's owner
// and administrators as the IM system message NTF_GRP_REQUEST {"gid","uri","note"}, an approval to the members as
// GRP_MB_ADDED {"gid","members"}, both from the group helper (281474976720001) through ImStub.
// GET /v0.2/groups?keyword=K (or gno=N) finds the groups whose name holds K (or whose number is N), /v0.2/recom/groups
// the groups open to the user that the user is not in; GET /v0.2/sync/entities/{uri} gives the revision of the user's
// group list ({"group_rev"}: each group joined moves it), .../groups?rev=R the groups joined since R
// ({"items":[{"action":1,"info","rev"}],"end":1});
// GET /v0.2/groups/{gid}/roles the roles of a group (the system's: 1 owner, 2 administrator, 3 member, each with
// its permissions), /v0.2/roles/templates the role templates that a test adds. The advanced join policies (types
// ALLOW_ANYONE, NOT_ALLOW_ANYONE, NEED_VALIDATION: join policy 0, 1, 2): GET /v0.2/join_policy/templates the templates
// ({"items":[{"id","name","types":[T]}]}), POST /v0.2/groups may take {"join_policy":{"type":T}}, GET
// /v0.2/groups/{gid}/join_policy the group's ({"types":[...],"selected":T}), PUT it {"type":T}: an administrator changes it.
// PATCH /v0.2/groups/{gid} changes the name, introduction or invite policy, .../notices lists and publishes the notices,
// .../invitation gives and keeps the invitation's text and pictures, .../sessions/invitation gives an administrator the
// upload session of its pictures (see info); the QR code server is QrcodeStub.
// POST /v0.2/groups/{gid}/sessions/avatar: an administrator gets an upload session for the group's picture
// ({"session","path"}: the folder /im_group_file/avatar, where the picture is "<gid>.jpg"; GROUP_AVATAR_SERVICE).
// POST /v0.2/groups/{gid}/messages/actions/recall {"msg_id"}: the owner or an administrator takes a message of the
// group's conversation back for every member (ImStub.recall); another member is refused (IMG/PERMISSION_DENIED).
// GET /v0.2/conversations/{type}/{id}/files (type 1: the one-to-one chat with user id, 2: group id) lists the files
// kept under the conversation's folder (/{service}/{conv_id}), newest first ({"items":[{"dentryId","path","name","md5",
// "size","createAt","updateAt"}]}, the times the milliseconds at which the file was stored).
// GET /v0.2/sync/groups/{gid}/members?rev=R the members' changes since R ({"items":[{"action":1 joined, 2 a new role,
// 3 gone,"info":{"uri","role_id"},"rev"}],"end":1}).
// GET /v0.2/keywords/actions/sync?seq_id=N the keywords put (putKeyword), each with its url and sequence id: all of
// them for N 0 ({"type":0,"items":[{"key","url","seq_id"}]}), else those put after N (type 1).
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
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
    /** The group helper, the IM server's sender of the groups' system messages. */
    private static final String GROUP_AGENT = "281474976720001";

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private static final Pattern DOWNLOAD = Pattern.compile("/v0\\.1/download(?:/actions/direct)?\\?(?:.*&)?dentryId=([^&]*).*");
    private static final Pattern GROUP = Pattern.compile(".*/groups/(\\d+)(/requests(?:/([^/]+))?|/members(?:/([^/]+))?|/roles|/join_policy)?");
    /** The join policies (the advanced group verification's types), by request policy: 0 anyone, 1 nobody, 2 approval. */
    private static final String[] JOIN_TYPES = {"ALLOW_ANYONE", "NOT_ALLOW_ANYONE", "NEED_VALIDATION"};
    private static final String[] JOIN_TEMPLATES = {"Anyone may join", "Nobody may join", "Each request is approved"};
    private static final Pattern SYNC_GROUPS = Pattern.compile(".*/sync/entities/([^/]+)(/groups)?");
    private static final String ROLES = "{\"default_role_system\":1,\"items\":["
            + "{\"role_id\":1,\"role_name\":\"Owner\",\"perm_list\":[\"EDIT_INFO\",\"SET_REQUEST_POLICY\",\"AUDIT_REQUEST\","
            + "\"GRANT_ROLE\",\"REMOVE_MEMBER\",\"UPLOAD_FILE\",\"MANAGE_FILE\",\"SEND_TIMED_MSG\",\"INVITE\",\"PUBLISH_GRP_AD\","
            + "\"MANAGE_INVITATION\",\"GROUP_MESSAGE_RECALL\",\"PROHIBIT_SPEAKING\"]},"
            + "{\"role_id\":2,\"role_name\":\"Administrator\",\"perm_list\":[\"EDIT_INFO\",\"AUDIT_REQUEST\",\"REMOVE_MEMBER\","
            + "\"UPLOAD_FILE\",\"INVITE\",\"PUBLISH_GRP_AD\"]},"
            + "{\"role_id\":3,\"role_name\":\"Member\",\"perm_list\":[\"UPLOAD_FILE\",\"INVITE\"]}]}";
    /** The role templates (id -> name). */
    private static final Map<String, String> TEMPLATES = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Each group joined: {rev, gid} by the member's uri; rev grows over all users. */
    private static final Map<String, List<long[]>> JOINED = new ConcurrentHashMap<>();
    private static final AtomicLong GROUP_REV = new AtomicLong();
    private static final Pattern ENTITY_GROUPS = Pattern.compile(".*/entities/([^/]+)/groups(?:/(\\d+))?");
    private static final Pattern INFO = Pattern.compile(".*/groups/(\\d+)(/notices|/invitation|/sessions/(invitation|avatar))?");
    /** A manager's recall of a message of the group's conversation. */
    private static final Pattern RECALL = Pattern.compile(".*/groups/(\\d+)/messages/actions/recall");
    private static final Pattern DOWNLOAD_PATH = Pattern.compile("/v0\\.1/download\\?(?:.*&)?path=([^&]*).*");
    private static final Pattern MANAGE = Pattern.compile(".*/groups/(\\d+)(/invitees|/members/([^/]+)|/admins(?:/([^/]+))?|/owner|/roles/actions/grant)?");
    private static final Pattern SYNC_MEMBERS = Pattern.compile(".*/sync/groups/(\\d+)(/members)?");
    /** Groups by id. */
    private static final Map<Long, Group> GROUPS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_GID = new AtomicLong(7000);
    /** The requests to join that wait, by group: the requester's uri -> note. */
    private static final Map<Long, Map<String, String>> JOIN_NOTES = new ConcurrentHashMap<>();
    /** The files kept, each char a byte (ISO-8859-1). */
    private static final Map<String, String> FILES = new ConcurrentHashMap<>();
    /** The chunks received of an upload (path/name) that has not ended. */
    private static final Map<String, StringBuilder> UPLOADS = new ConcurrentHashMap<>();
    /** The files uploaded: md5 -> content. */
    private static final Map<String, String> UPLOADED = new ConcurrentHashMap<>();
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    /** The files stored (the list's items), newest last. */
    private static final List<JSONObject> STORED = new CopyOnWriteArrayList<>();
    private static final Pattern CONV_FILES = Pattern.compile(".*/conversations/([12])/(\\d+)/files");
    /** The keywords put, their sequence ids 1, 2, ... */
    private static final List<JSONObject> KEYWORDS = new CopyOnWriteArrayList<>();

    private ImappsStub() {
    }

    /** Serves the text under the path (with its query, if any) of both content service hosts. */
    public static void putFile(String path, String content) {
        FILES.put(path, new String(content.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
    }

    /** Serves the bytes (a picture) under the path of both content service hosts. */
    public static void putFile(String path, byte[] bytes) {
        FILES.put(path, new String(bytes, StandardCharsets.ISO_8859_1));
    }

    /** A group that users can ask to join; approval: the request waits for the administrators. */
    public static void addGroup(long gid, String name, boolean approval) {
        GROUPS.put(gid, new Group(gid, name, "", approval ? 2 : 0));
        JOIN_NOTES.put(gid, new ConcurrentHashMap<String, String>());
    }

    /** The group of a user's customer-service conversation (closed; the user its member), made once. */
    static void serviceGroup(long gid, String name, String convId, String uri) {
        if (!GROUPS.containsKey(gid)) {
            Group group = new Group(gid, name, "", 1, convId);
            group.addMember(uri, 3);
            GROUPS.put(gid, group);
            JOIN_NOTES.put(gid, new ConcurrentHashMap<String, String>());
        }
    }

    /** A group of the group server: its members (uri -> role: 1 owner, 3 member) in the order they came. */
    public static final class Group {
        public final long gid;
        public volatile String name;
        public volatile String introduction;
        public volatile int requestPolicy;
        /** 0 every member may invite, 1 only the owner and administrators. */
        public volatile int invitePolicy;
        /** The notices published, the newest first ({"notice"}). */
        public final List<String> notices = new CopyOnWriteArrayList<>();
        /** The invitation's text, policy and days. */
        public volatile String invitation = "";
        volatile String invitationPolicy = "ALLOW_ALL_INVITEE";
        volatile int invitationDays;
        /** The dentry ids of the invitation's pictures. */
        public volatile JSONArray invitationImages = new JSONArray();
        public final String convId;
        public final Map<String, Integer> members = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
        /** Grows with each change of the members. */
        volatile long memberRev;
        /** Each member's last change: uri -> {rev, action: 1 joined, 2 a new role, 3 gone}. */
        final Map<String, long[]> memberChanges = new ConcurrentHashMap<>();

        Group(long gid, String name, String introduction, int requestPolicy) {
            this(gid, name, introduction, requestPolicy, "group-" + gid);
        }

        Group(long gid, String name, String introduction, int requestPolicy, String convId) {
            this.gid = gid;
            this.name = name;
            this.introduction = introduction;
            this.requestPolicy = requestPolicy;
            this.convId = convId;
        }

        public synchronized void addMember(String uri, int role) {
            members.put(uri, role);
            memberChanged(uri, 1);
            JOINED.putIfAbsent(uri, new CopyOnWriteArrayList<long[]>());
            JOINED.get(uri).add(new long[]{GROUP_REV.incrementAndGet(), gid});
            ImStub.addConversation(convId, 1, uri);
        }

        /** The member gone (removed, left): no longer in the group, its conversation or the user's group list. */
        synchronized void removeMember(String uri) {
            members.remove(uri);
            memberChanged(uri, 3);
            if (ImStub.conversation(convId) != null) {
                ImStub.conversation(convId).members.remove(uri);
            }
            for (long[] join : JOINED.containsKey(uri) ? JOINED.get(uri) : new ArrayList<long[]>()) {
                if (join[1] == gid) {
                    JOINED.get(uri).remove(join);
                }
            }
        }

        /** Counts a change of the member in the members' revision. */
        synchronized void memberChanged(String uri, int action) {
            memberChanges.put(uri, new long[]{++memberRev, action});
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
                    + requestPolicy + ",\"invite_policy\":" + invitePolicy + ",\"gno\":\"" + gid + "\",\"introduction\":" + StubServer.quote(introduction) + ",\"member_num\":"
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
        Map<String, String> notes = JOIN_NOTES.get(gid);
        return notes == null ? Collections.<String>emptyList() : new ArrayList<>(notes.values());
    }

    /** A keyword that chat texts show as a link to the url. */
    public static synchronized void putKeyword(String key, String url) throws Exception {
        KEYWORDS.add(new JSONObject().put("key", key).put("url", url).put("seq_id", KEYWORDS.size() + 1));
    }

    private static StubServer.Response keywords(int seqId) throws Exception {
        JSONArray items = new JSONArray();
        for (JSONObject keyword : KEYWORDS) {
            if (keyword.getInt("seq_id") > seqId) {
                items.put(keyword);
            }
        }
        return new StubServer.Response(200, new JSONObject().put("type", seqId == 0 ? 0 : 1).put("items", items).toString());
    }

    /** A role template that new groups may take. */
    public static void addRoleTemplate(String id, String name) {
        TEMPLATES.put(id, name);
    }

    private static StubServer.Response items(List<String> items) {
        StringBuilder json = new StringBuilder();
        for (String item : items) {
            json.append(json.length() == 0 ? "" : ",").append(item);
        }
        return new StubServer.Response(200, "{\"items\":[" + json + "],\"end\":1}");
    }

    /** The searches and lists of groups, the group list's sync and the role templates; null for other paths. */
    private static StubServer.Response lists(String self, StubServer.Request request) throws Exception {
        List<String> items = new ArrayList<>();
        Matcher sync = SYNC_GROUPS.matcher(request.path);
        if (sync.matches()) {
            List<long[]> joined = JOINED.containsKey(sync.group(1)) ? JOINED.get(sync.group(1)) : new ArrayList<long[]>();
            if (sync.group(2) == null) {
                return new StubServer.Response(200, "{\"group_rev\":" + (joined.isEmpty() ? 0 : joined.get(joined.size() - 1)[0]) + "}");
            }
            for (long[] join : joined) {
                if (join[0] > queryInt(request.query, "rev", 0) && GROUPS.containsKey(join[1])) {
                    items.add("{\"action\":1,\"rev\":" + join[0] + ",\"info\":" + GROUPS.get(join[1]).nodeJson(sync.group(1)) + "}");
                }
            }
            return items(items);
        }
        if (request.path.endsWith("/join_policy/templates")) {
            for (int i = 0; i < JOIN_TYPES.length; i++) {
                items.add("{\"id\":\"join-" + i + "\",\"name\":" + StubServer.quote(JOIN_TEMPLATES[i]) + ",\"types\":[\""
                        + JOIN_TYPES[i] + "\"]}");
            }
            return items(items);
        }
        if (request.path.endsWith("/roles/templates")) {
            synchronized (TEMPLATES) {
                for (Map.Entry<String, String> template : TEMPLATES.entrySet()) {
                    items.add("{\"id\":" + StubServer.quote(template.getKey()) + ",\"name\":" + StubServer.quote(template.getValue()) + "}");
                }
            }
            return items(items);
        }
        boolean search = !request.path.endsWith("/recom/groups");
        if (search && (!request.path.endsWith("/groups") || ENTITY_GROUPS.matcher(request.path).matches())) {
            return null;
        }
        String keyword = java.net.URLDecoder.decode(queryValue(request.query, "keyword"), "UTF-8").toLowerCase();
        String number = queryValue(request.query, "gno");
        for (Group group : GROUPS.values()) {
            if (search ? group.name.toLowerCase().contains(keyword) && !keyword.isEmpty() || String.valueOf(group.gid).equals(number)
                    : group.requestPolicy != 1 && !group.members.containsKey(self)) {
                items.add(group.json());
            }
        }
        return items(items);
    }

    private static String queryValue(String query, String name) {
        Matcher matcher = Pattern.compile("(?:^|&)" + Pattern.quote(name) + "=([^&]*)").matcher(query == null ? "" : query);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static StubServer.Response group(String self, StubServer.Request request) throws Exception {
        boolean get = "GET".equals(request.method);
        Matcher recall = RECALL.matcher(request.path);
        if ("POST".equals(request.method) && recall.matches()) {
            return recall(self, GROUPS.get(Long.parseLong(recall.group(1))), new JSONObject(request.body));
        }
        Matcher convFiles = CONV_FILES.matcher(request.path);
        if (get && convFiles.matches()) {
            Group group = "2".equals(convFiles.group(1)) ? GROUPS.get(Long.parseLong(convFiles.group(2))) : null;
            if ("2".equals(convFiles.group(1)) && (group == null || !group.members.containsKey(self))) {
                return new StubServer.Response(404, StubServer.error("GROUP/GROUP_NOT_FOUND", convFiles.group(2)));
            }
            String convId = group != null ? group.convId : ImStub.p2pId(self, convFiles.group(2));
            String folder = "/" + convId + "/";
            JSONArray items = new JSONArray();
            for (int i = ImStub.conversation(convId) == null ? -1 : STORED.size() - 1; i >= 0; i--) {
                if (STORED.get(i).getString("path").contains(folder)) {
                    items.put(STORED.get(i));
                }
            }
            return new StubServer.Response(200, new JSONObject().put("items", items).toString());
        }
        if ("POST".equals(request.method) && request.path.endsWith("/groups")) {
            JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
            if (body.optString("gname").trim().isEmpty()) {
                return new StubServer.Response(400, StubServer.error("GROUP/INVALID_ARGUMENT", "gname is required"));
            }
            JSONObject joinPolicy = body.optJSONObject("join_policy");
            Group created = new Group(NEXT_GID.incrementAndGet(), body.optString("gname").trim(), body.optString("introduction"),
                    joinPolicy != null && joinPolicy.has("type") ? Math.max(0, java.util.Arrays.asList(JOIN_TYPES).indexOf(joinPolicy.optString("type")))
                            : body.optInt("request_policy", 0));
            created.addMember(self, 1);
            JSONArray members = body.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                if (!created.members.containsKey(members.getString(i))) {
                    created.addMember(members.getString(i), 3);
                }
            }
            GROUPS.put(created.gid, created);
            JOIN_NOTES.put(created.gid, new ConcurrentHashMap<String, String>());
            return new StubServer.Response(200, created.json());
        }
        StubServer.Response list = get ? lists(self, request) : null;
        if (list != null) {
            return list;
        }
        StubServer.Response info = info(self, request);
        if (info != null) {
            return info;
        }
        StubServer.Response managed = get ? null : manage(self, request);
        if (managed != null) {
            return managed;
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
        if (get && sync.matches() && sync.group(2) == null) {
            return new StubServer.Response(200, "{\"member_rev\":" + group.memberRev + "}");
        }
        if (get && sync.matches()) {
            // the members' changes since rev, in their order
            List<Map.Entry<String, long[]>> changes = new ArrayList<>();
            for (Map.Entry<String, long[]> change : group.memberChanges.entrySet()) {
                if (change.getValue()[0] > queryInt(request.query, "rev", 0)) {
                    changes.add(change);
                }
            }
            Collections.sort(changes, new java.util.Comparator<Map.Entry<String, long[]>>() {
                @Override
                public int compare(Map.Entry<String, long[]> a, Map.Entry<String, long[]> b) {
                    return Long.compare(a.getValue()[0], b.getValue()[0]);
                }
            });
            int limit = queryInt(request.query, "$limit", changes.size());
            JSONArray items = new JSONArray();
            for (Map.Entry<String, long[]> change : changes.subList(0, Math.min(limit, changes.size()))) {
                items.put(new JSONObject().put("action", change.getValue()[1]).put("rev", change.getValue()[0]).put("info",
                        new JSONObject(change.getValue()[1] == 3 ? "{\"uri\":" + StubServer.quote(change.getKey()) + "}"
                                : group.memberJson(change.getKey()))));
            }
            return new StubServer.Response(200, new JSONObject().put("items", items).put("end", changes.size() <= limit ? 1 : 0).toString());
        }
        String part = matcher.group(2);
        if (get && part == null) {
            return new StubServer.Response(200, group.json());
        }
        if ("/join_policy".equals(part) && !get) {
            Integer role = group.members.get(self);
            int policy = java.util.Arrays.asList(JOIN_TYPES).indexOf(new JSONObject(request.body == null ? "{}" : request.body).optString("type"));
            if (role == null || role > 2 || policy < 0) {
                return new StubServer.Response(role == null || role > 2 ? 403 : 400, StubServer.error("GROUP/JOIN_POLICY_NOT_ALLOWED", request.path));
            }
            group.requestPolicy = policy;
        }
        if ("/join_policy".equals(part)) {
            return new StubServer.Response(200, "{\"types\":" + new JSONArray(java.util.Arrays.asList(JOIN_TYPES)) + ",\"selected\":\""
                    + JOIN_TYPES[group.requestPolicy] + "\"}");
        }
        if (get && "/roles".equals(part)) {
            return new StubServer.Response(200, ROLES);
        }
        if (get && part.startsWith("/members") && matcher.group(4) != null) {
            return group.members.containsKey(matcher.group(4)) ? new StubServer.Response(200, group.memberJson(matcher.group(4)))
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
        String body = request.body == null || request.body.isEmpty() ? "{}" : request.body;
        if ("PATCH".equals(request.method) && matcher.group(3) != null) {
            Integer role = group.members.get(self);
            if (role == null || role > 2 || JOIN_NOTES.get(group.gid).remove(matcher.group(3)) == null) {
                return new StubServer.Response(403, StubServer.error("GROUP/REQUEST_NOT_ALLOWED", request.path));
            }
            if (new JSONObject(body).optInt("agree") == 1) {
                group.addMember(matcher.group(3), 3);
                notifyMembers(group, 3, new JSONObject().put("cmd", "GRP_MB_ADDED").put("gid", group.gid)
                        .put("operator", GROUP_AGENT).put("members", new JSONArray().put(matcher.group(3))));
            }
            return new StubServer.Response(200, "{}");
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
        keepRequest(group.gid, self, new JSONObject(body).optString("note"));
        return new StubServer.Response(200, "{\"result\":1}");
    }

    /**
     * A group's name, introduction and invite policy (PATCH /groups/{gid}: an administrator, the invite policy the owner;
     * an empty name is refused; the members are told by GRP_INFO_CHANGED {"gid","info"}), its notices (GET
     * /groups/{gid}/notices, the newest first; POST {"notice"}: an administrator, an empty notice refused) and its
     * invitation (GET /groups/{gid}/invitation: a member; PUT {"text","policy","days","images"}: an administrator) and the
     * upload session of its pictures or of the group's picture (POST /groups/{gid}/sessions/invitation or /sessions/avatar:
     * {"session","path"}, an administrator); null for other requests.
     */
    private static StubServer.Response info(String self, StubServer.Request request) throws Exception {
        Matcher matcher = INFO.matcher(request.path);
        Group group = matcher.matches() ? GROUPS.get(Long.parseLong(matcher.group(1))) : null;
        boolean get = "GET".equals(request.method);
        if (group == null || matcher.group(2) == null && !"PATCH".equals(request.method)) {
            return null;
        }
        Integer role = group.members.get(self);
        JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
        if (role == null || !get && role > 2 || body.has("invite_policy") && role != 1) {
            return new StubServer.Response(403, StubServer.error("GROUP/PERMISSION_DENIED", request.path));
        }
        if (matcher.group(3) != null) {
            return new StubServer.Response(200, new JSONObject().put("session", java.util.UUID.randomUUID().toString())
                    .put("path", "/im_group_file/" + ("avatar".equals(matcher.group(3)) ? "avatar" : "invitation/" + group.gid)).toString());
        }
        if ("/invitation".equals(matcher.group(2))) {
            if (!get) {
                group.invitation = body.optString("text");
                group.invitationPolicy = body.optString("policy", group.invitationPolicy);
                group.invitationDays = body.optInt("days");
                group.invitationImages = body.has("images") ? body.getJSONArray("images") : new JSONArray();
            }
            return new StubServer.Response(200, new JSONObject().put("text", group.invitation).put("policy", group.invitationPolicy)
                    .put("days", group.invitationDays).put("images", group.invitationImages)
                    .put("url", "https://" + HOST_GROUP + "/invitation?gid=" + group.gid).toString());
        }
        if (matcher.group(2) != null && get) {
            int offset = Math.min(queryInt(request.query, "$offset", 0), group.notices.size());
            List<String> items = new ArrayList<>(group.notices);
            return items(items.subList(offset, Math.min(items.size(), offset + queryInt(request.query, "$limit", items.size()))));
        }
        String key = matcher.group(2) == null ? "gname" : "notice";
        String text = body.isNull(key) ? null : body.optString(key);
        if (text != null && text.trim().isEmpty() || matcher.group(2) != null && text == null) {
            return new StubServer.Response(400, StubServer.error("GROUP/INVALID_ARGUMENT", "an empty name or notice"));
        }
        if (matcher.group(2) != null) {
            String notice = new JSONObject().put("notice", text).put("uri", self).put("time", System.currentTimeMillis()).toString();
            group.notices.add(0, notice);
            return new StubServer.Response(200, notice);
        }
        group.name = text == null ? group.name : text.trim();
        group.introduction = body.optString("introduction", group.introduction);
        group.invitePolicy = body.optInt("invite_policy", group.invitePolicy);
        notifyMembers(group, 3, new JSONObject().put("cmd", "GRP_INFO_CHANGED").put("gid", group.gid)
                .put("info", new JSONObject(group.json())));
        return new StubServer.Response(200, group.json());
    }

    /**
     * The members' changes, each as the user's role allows (ROLES): POST /groups/roles/actions/query {"items":[gid]}
     * the roles of the user's groups ({"items":[{"gid",...roles}]}); POST /groups/{gid}/invitees {"uris"} adds the users
     * (a member, or only the owner and administrators when the invite policy says so; {"added_uids"}); DELETE
     * /groups/{gid}/members/{uri} removes a member of a lower role (REMOVE_MEMBER); POST /groups/{gid}/admins {"uris"},
     * DELETE .../admins/{uri} and POST .../roles/actions/grant {"members","roles":[r]} give members a role (the owner);
     * PUT /groups/{gid}/owner {"uri"} makes a member the owner, the old one an administrator; DELETE
     * /entities/{uri}/groups/{gid} the user leaves (not the owner); DELETE /groups/{gid} the owner dismisses the group.
     * The members are told by the group helper: GRP_MB_ADDED {"gid","members"} (the new members too), GRP_MB_DELETED
     * {"gid","members"}, GRP_MB_EXIT {"gid","operator"}, GRP_MB_ROLE_CHANGED (grantRole), and the removed member, or
     * each member of a dismissed group, NTF_GRP_MB_DELETED / NTF_GRP_DISMISSED {"info":{"gid","convid"}}. Null for other
     * requests.
     */
    private static StubServer.Response manage(String self, StubServer.Request request) throws Exception {
        JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
        List<String> items = new ArrayList<>();
        if (request.path.endsWith("/groups/roles/actions/query")) {
            JSONArray gids = body.optJSONArray("items");
            for (int i = 0; gids != null && i < gids.length(); i++) {
                Group group = GROUPS.get(gids.getLong(i));
                if (group != null && group.members.containsKey(self)) {
                    items.add(new JSONObject(ROLES).put("gid", group.gid).toString());
                }
            }
            return items(items);
        }
        Matcher entity = ENTITY_GROUPS.matcher(request.path);
        Matcher matcher = MANAGE.matcher(request.path);
        boolean quit = entity.matches() && entity.group(2) != null && "DELETE".equals(request.method);
        Group group = matcher.matches() ? GROUPS.get(Long.parseLong(matcher.group(1))) : null;
        String part = quit || group == null ? null : matcher.group(2);
        if (group == null || !quit && part == null && !"DELETE".equals(request.method)) {
            return null;
        }
        Integer role = group.members.get(self);
        Integer target = matcher.group(3) == null ? null : group.members.get(matcher.group(3));
        JSONObject info = new JSONObject().put("gid", group.gid).put("convid", group.convId);
        if (role == null || quit && (role == 1 || !self.equals(entity.group(1))) || !quit && part == null && role != 1
                || "/invitees".equals(part) && group.invitePolicy == 1 && role > 2
                || part != null && part.startsWith("/members") && (role > 2 || target == null || target <= role)
                || part != null && !"/invitees".equals(part) && !part.startsWith("/members") && role != 1) {
            return new StubServer.Response(403, StubServer.error("GROUP/PERMISSION_DENIED", request.path));
        }
        if (quit) {
            group.removeMember(self);
            notifyMembers(group, 3, new JSONObject().put("cmd", "GRP_MB_EXIT").put("gid", group.gid).put("operator", self));
        } else if (part == null) {
            notifyMembers(group, 3, new JSONObject().put("cmd", "NTF_GRP_DISMISSED").put("info", info));
            for (String uri : new ArrayList<>(group.members.keySet())) {
                group.removeMember(uri);
            }
            GROUPS.remove(group.gid);
        } else if ("/invitees".equals(part)) {
            JSONArray uris = body.optJSONArray("uris");
            for (int i = 0; uris != null && i < uris.length(); i++) {
                if (!group.members.containsKey(uris.getString(i))) {
                    group.addMember(uris.getString(i), 3);
                    items.add(uris.getString(i));
                }
            }
            notifyMembers(group, 3, new JSONObject().put("cmd", "GRP_MB_ADDED").put("gid", group.gid)
                    .put("operator", GROUP_AGENT).put("members", new JSONArray(items)));
            return new StubServer.Response(200, new JSONObject().put("added_uids", new JSONArray(items))
                    .put("unaccepted_uids", new JSONArray()).put("unconfirmed", new JSONArray()).toString());
        } else if (part.startsWith("/members")) {
            group.removeMember(matcher.group(3));
            notifyMembers(group, 3, new JSONObject().put("cmd", "GRP_MB_DELETED").put("gid", group.gid)
                    .put("operator", GROUP_AGENT).put("members", new JSONArray().put(matcher.group(3))));
            ImStub.send(GROUP_AGENT, ImStub.p2pConversation(GROUP_AGENT, matcher.group(3)).convId, "Content-Type:ntf/json\r\n\r\n"
                    + new JSONObject().put("cmd", "NTF_GRP_MB_DELETED").put("info", info));
        } else if ("/owner".equals(part)) {
            if (!group.members.containsKey(body.optString("uri")) || self.equals(body.optString("uri"))) {
                return new StubServer.Response(400, StubServer.error("GROUP/MEMBER_NOT_FOUND", body.optString("uri")));
            }
            grantRole(group.gid, 1, body.optString("uri"));
            grantRole(group.gid, 2, self);
        } else {
            // the administrators added or taken back, or the role granted
            JSONArray uris = part.endsWith("/grant") ? body.optJSONArray("members") : body.optJSONArray("uris");
            int granted = part.endsWith("/grant") ? body.optJSONArray("roles") == null ? 0 : body.optJSONArray("roles").optInt(0)
                    : "POST".equals(request.method) ? 2 : 3;
            for (int i = 0; uris != null && i < uris.length() || matcher.group(4) != null && i == 0; i++) {
                String uri = matcher.group(4) != null ? matcher.group(4) : uris.getString(i);
                if (group.members.containsKey(uri) && group.members.get(uri) != 1 && granted > 1 && granted < 4) {
                    items.add(uri);
                }
            }
            if (!items.isEmpty()) {
                grantRole(group.gid, granted, items.toArray(new String[0]));
            }
        }
        return new StubServer.Response(200, "{}");
    }

    /**
     * Gives members of the group a role (the owner's change: administrators appointed or taken back, a new owner) and
     * tells the members by the group helper: GRP_MB_ROLE_CHANGED {"gid","members","role_id"}.
     */
    public static void grantRole(long gid, int role, String... uris) throws Exception {
        Group group = GROUPS.get(gid);
        for (String uri : uris) {
            group.members.put(uri, role);
            group.memberChanged(uri, 2);
        }
        notifyMembers(group, 3, new JSONObject().put("cmd", "GRP_MB_ROLE_CHANGED").put("gid", gid)
                .put("operator", GROUP_AGENT).put("members", new JSONArray(java.util.Arrays.asList(uris))).put("role_id", role));
    }

    /** Keeps a user's request to join a group that asks for approval, and tells the group's owner and administrators. */
    public static void keepRequest(long gid, String uri, String note) throws Exception {
        JOIN_NOTES.get(gid).put(uri, note);
        notifyMembers(GROUPS.get(gid), 2, new JSONObject().put("cmd", "NTF_GRP_REQUEST").put("gid", gid).put("uri", uri)
                .put("note", note));
    }

    /** Sends a system message from the group helper to each member of the group whose role is at most maxRole. */
    private static void notifyMembers(Group group, int maxRole, JSONObject message) {
        List<String> uris = new ArrayList<>();
        synchronized (group.members) {
            for (Map.Entry<String, Integer> member : group.members.entrySet()) {
                if (member.getValue() <= maxRole) {
                    uris.add(member.getKey());
                }
            }
        }
        for (String uri : uris) {
            ImStub.send(GROUP_AGENT, ImStub.p2pConversation(GROUP_AGENT, uri).convId, "Content-Type:ntf/json\r\n\r\n" + message);
        }
    }

    private static int queryInt(String query, String name, int otherwise) {
        Matcher matcher = Pattern.compile("(?:^|&)" + Pattern.quote(name) + "=(\\d+)").matcher(query == null ? "" : query);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : otherwise;
    }

    /** The fields of a multipart/form-data body (a file field gives its bytes, each char a byte) or of a JSON one. */
    private static Map<String, String> formFields(StubServer.Request request) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        String type = String.valueOf(request.header("Content-Type"));
        if (type.startsWith("application/json")) {
            // the quick upload's fields, with no file
            JSONObject json = new JSONObject(new String(request.bytes, StandardCharsets.UTF_8));
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, json.getString(key));
            }
            return fields;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        for (String part : new String(request.bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                String value = part.substring(split + 4);
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                fields.put(name.group(1), "file".equals(name.group(1)) ? value
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** Keeps content at path/name and answers its Dentry. */
    private static StubServer.Response dentry(String path, String name, String md5, String content) throws Exception {
        String id = java.util.UUID.randomUUID().toString();
        FILES.put("/v0.1/static" + path + "/" + name, content);
        FILES.put("/v0.1/download?dentryId=" + id, content);
        UPLOADED.put(md5, content);
        long now = System.currentTimeMillis();
        STORED.add(new JSONObject().put("dentryId", id).put("path", path + "/" + name).put("name", name).put("md5", md5)
                .put("size", content.length()).put("createAt", now).put("updateAt", now));
        return new StubServer.Response(200, new JSONObject().put("dentry_id", id).put("path", path + "/" + name)
                .put("name", name).put("type", 0).put("scope", 1)
                .put("inode", new JSONObject().put("md5", md5).put("size", content.length())).toString());
    }

    private static StubServer.Response upload(StubServer.Request request) throws Exception {
        if ("GET".equals(request.method) && "/v0.1/hosts".equals(request.path)) {
            JSONArray self = new JSONArray().put(HOST_CS);
            return new StubServer.Response(200, new JSONObject().put("data", new JSONObject().put("expires", 3600)
                    .put("hosts", new JSONObject().put("api", self).put("upload", self))).toString());
        }
        Map<String, String> fields = formFields(request);
        String md5 = fields.get("md5");
        if ("/v0.1/upload/actions/quick".equals(request.path)) {
            return UPLOADED.containsKey(md5) ? dentry(fields.get("path"), fields.get("name"), md5, UPLOADED.get(md5))
                    : new StubServer.Response(404, StubServer.error("CS/INODE_NOT_FOUND", md5));
        }
        String key = fields.get("path") + "/" + fields.get("name");
        StringBuilder content = Integer.parseInt(fields.get("chunk")) == 0 ? new StringBuilder() : UPLOADS.get(key);
        UPLOADS.put(key, content.append(fields.get("file")));
        if (Integer.parseInt(fields.get("chunk")) < Integer.parseInt(fields.get("chunks")) - 1) {
            return new StubServer.Response(200, new JSONObject().put("size", fields.get("size")).put("pos", fields.get("pos")).toString());
        }
        UPLOADS.remove(key);
        return dentry(fields.get("path"), fields.get("name"), md5, content.toString());
    }

    /** The owner or an administrator takes a member's message back for everyone (ImStub sends the notices). */
    private static StubServer.Response recall(String self, Group group, JSONObject body) {
        Integer role = group == null ? null : group.members.get(self);
        if (role == null || role > 2) {
            return new StubServer.Response(403, StubServer.error("IMG/PERMISSION_DENIED", "only the owner and administrators recall"));
        }
        if (!ImStub.recall(group.convId, body.optLong("msg_id"))) {
            return new StubServer.Response(404, StubServer.error("IMG/MESSAGE_NOT_FOUND", String.valueOf(body.optLong("msg_id"))));
        }
        return new StubServer.Response(200, "{}");
    }

    static void register() {
        StubServer.route(HOST_GROUP, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account account = UcStub.accountOf(request);
                if (account == null) {
                    return new StubServer.Response(401, StubServer.error("GROUP/UNAUTHORIZED", "a signed-in user's token is required"));
                }
                if (request.path.endsWith("/keywords/actions/sync")) {
                    return keywords(queryInt(request.query, "seq_id", 0));
                }
                return group(String.valueOf(account.userId), request);
            }
        });
        StubServer.Handler files = new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String key = request.query == null ? request.path : request.path + "?" + request.query;
                Matcher download = DOWNLOAD.matcher(key);
                key = download.matches() ? "/v0.1/download?dentryId=" + download.group(1) : key;
                Matcher byPath = DOWNLOAD_PATH.matcher(key);
                key = byPath.matches() ? "/v0.1/static" + java.net.URLDecoder.decode(byPath.group(1), "UTF-8") : key;
                String content = FILES.containsKey(key) ? FILES.get(key) : FILES.get(request.path);
                if ("POST".equals(request.method) || "/v0.1/hosts".equals(request.path)) {
                    return upload(request);
                }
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
                    return new StubServer.Response(206, content.substring(from).getBytes(StandardCharsets.ISO_8859_1));
                }
                return new StubServer.Response(200, content.getBytes(StandardCharsets.ISO_8859_1));
            }
        };
        StubServer.route(HOST_CDN_CS, files);
        StubServer.route(HOST_CS, files);
        RemindStub.register();
        QrcodeStub.register();
    }
}
