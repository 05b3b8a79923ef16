// Stand-in for the chat-room server (CHAT_ROOM_URL of the IM component's settings, host im-chatroom.apps.example):
// rooms (anonymous or real-name) with their owner, administrators, black list and notices, the subjects rooms are
// made under, and the users as rooms show them (in an anonymous room a name the server makes up, in a real-name
// room the account's). Each room's messages go through an IM conversation of the IM stand-in (ImStub), made with
// the room; the users in a room now are that conversation's members (the IM server's "login conversation" adds
// a user). The signed-in user is the owner of the request's UC token (UcStub). Tests add rooms and subjects
// through the public static members.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

public final class ChatRoomStub {

    public static final String HOST = "im-chatroom.apps.example";
    private static final String PREFIX = "/v0.1";
    /** The IM conversation type of a chat room (EntityGroupType.CHATROOM). */
    private static final int CONV_TYPE_CHATROOM = 3;
    private static final int ROLE_OWNER = 1, ROLE_ADMIN = 2, ROLE_MEMBER = 3;

    /** A notice of a room. */
    public static final class Notice {
        public final String id;
        public final String content;
        public final String creator;
        public final long createTime;

        Notice(String id, String content, String creator, long createTime) {
            this.id = id;
            this.content = content;
            this.creator = creator;
            this.createTime = createTime;
        }
    }

    /** A room. */
    public static final class Room {
        public final String id;
        public final int type;
        public final String ownerUid;
        public final String convId;
        public final String subjectId;
        public final long createTime;
        public volatile String name;
        public volatile String description;
        public final Set<String> admins = new CopyOnWriteArraySet<>();
        public final Set<String> blackList = new CopyOnWriteArraySet<>();
        public final List<Notice> notices = new CopyOnWriteArrayList<>();

        Room(String id, int type, String ownerUid, String subjectId, String name, String description, long createTime) {
            this.id = id;
            this.type = type;
            this.ownerUid = ownerUid;
            this.subjectId = subjectId;
            this.name = name;
            this.description = description;
            this.createTime = createTime;
            this.convId = "chatroom-" + id;
        }

        /** The users in the room now: the members of its IM conversation. */
        public List<String> online() {
            ImStub.Conversation conversation = ImStub.conversation(convId);
            return conversation == null ? new ArrayList<String>() : new ArrayList<>(conversation.members);
        }

        int roleOf(String uid) {
            return ownerUid.equals(uid) ? ROLE_OWNER : admins.contains(uid) ? ROLE_ADMIN : ROLE_MEMBER;
        }
    }

    private static final Map<String, Room> ROOMS = new ConcurrentHashMap<>();
    /** Subject id -> name. */
    private static final Map<String, String> SUBJECTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final AtomicLong CLOCK = new AtomicLong(1_700_000_000_000L);

    private ChatRoomStub() {
    }

    public static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account account = UcStub.accountOf(request);
                if (account == null) {
                    return new StubServer.Response(401,
                            StubServer.error("CHATROOM/UNAUTHORIZED", "a signed-in user's token is required"));
                }
                if (!request.path.startsWith(PREFIX + "/")) {
                    return notFound(request.path);
                }
                String[] parts = request.path.substring(PREFIX.length() + 1).split("/");
                return serve(request, String.valueOf(account.userId), parts);
            }
        });
    }

    /** Adds a room (its IM conversation made, nobody in it yet) and gives its id. */
    public static Room addRoom(int type, String ownerUid, String subjectId, String name, String description) {
        String id = String.valueOf(NEXT_ID.getAndIncrement());
        Room room = new Room(id, type, ownerUid, subjectId, name, description, CLOCK.getAndIncrement());
        ImStub.addConversation(room.convId, CONV_TYPE_CHATROOM).anonymous = type == 0;
        ROOMS.put(id, room);
        return room;
    }

    public static void addSubject(String id, String name) {
        SUBJECTS.put(id, name);
    }

    public static Room room(String id) {
        return ROOMS.get(id);
    }

    public static void clear() {
        ROOMS.clear();
        SUBJECTS.clear();
    }

    private static StubServer.Response serve(StubServer.Request request, String uid, String[] parts)
            throws JSONException, java.io.UnsupportedEncodingException {
        String method = request.method;
        if ("subjects".equals(parts[0]) && parts.length == 1 && "GET".equals(method)) {
            JSONArray items = new JSONArray();
            for (Map.Entry<String, String> subject : new java.util.TreeMap<>(SUBJECTS).entrySet()) {
                items.put(new JSONObject().put("id", subject.getKey()).put("name", subject.getValue()));
            }
            return ok(new JSONObject().put("items", items));
        }
        if ("users".equals(parts[0])) {
            return serveUsers(request, uid, parts);
        }
        if (!"rooms".equals(parts[0])) {
            return notFound(request.path);
        }
        if (parts.length == 1) {
            if ("GET".equals(method)) {
                return roomList(request, uid);
            }
            if ("POST".equals(method)) {
                JSONObject body = new JSONObject(request.body);
                String name = body.optString("name");
                if (name.trim().isEmpty()) {
                    return new StubServer.Response(400, StubServer.error("CHATROOM/INVALID_ARGUMENT", "name is required"));
                }
                String subjectId = body.isNull("subject_id") ? null : body.optString("subject_id", null);
                Room room = addRoom(body.optInt("type"), uid, subjectId, name, body.optString("description"));
                return ok(roomJson(room, uid));
            }
            return notFound(request.path);
        }
        Room room = ROOMS.get(parts[1]);
        if (room == null) {
            return new StubServer.Response(404, StubServer.error("CHATROOM/ROOM_NOT_FOUND", "no such room " + parts[1]));
        }
        boolean manager = room.roleOf(uid) != ROLE_MEMBER;
        if (parts.length == 2) {
            if ("GET".equals(method)) {
                return ok(roomJson(room, uid));
            }
            if ("PATCH".equals(method) || "PUT".equals(method)) {
                if (!manager) {
                    return noPermission();
                }
                JSONObject body = new JSONObject(request.body);
                if (body.has("name")) {
                    room.name = body.getString("name");
                }
                if (body.has("description")) {
                    room.description = body.getString("description");
                }
                return ok(roomJson(room, uid));
            }
            if ("DELETE".equals(method)) {
                if (room.roleOf(uid) != ROLE_OWNER) {
                    return noPermission();
                }
                ROOMS.remove(room.id);
                ImStub.Conversation conversation = ImStub.conversation(room.convId);
                if (conversation != null) {
                    conversation.members.clear();
                }
                return new StubServer.Response(200, "{}");
            }
            return notFound(request.path);
        }
        String what = parts[2];
        String target = parts.length > 3 ? java.net.URLDecoder.decode(parts[3].replace("+", "%2B"), "UTF-8") : null;
        if ("notices".equals(what) && target == null) {
            if ("GET".equals(method)) {
                List<Notice> newestFirst = new ArrayList<>(room.notices);
                Collections.reverse(newestFirst);
                JSONArray items = new JSONArray();
                for (Notice notice : page(newestFirst, request.query)) {
                    items.put(new JSONObject().put("id", notice.id).put("room_id", room.id)
                            .put("content", notice.content).put("creator", notice.creator)
                            .put("create_time", notice.createTime));
                }
                return ok(new JSONObject().put("items", items));
            }
            if ("POST".equals(method)) {
                if (!manager) {
                    return noPermission();
                }
                Notice notice = new Notice(String.valueOf(NEXT_ID.getAndIncrement()),
                        new JSONObject(request.body).optString("content"), uid, CLOCK.getAndIncrement());
                room.notices.add(notice);
                return ok(new JSONObject().put("id", notice.id).put("room_id", room.id).put("content", notice.content)
                        .put("creator", notice.creator).put("create_time", notice.createTime));
            }
        }
        if ("online_members".equals(what)) {
            if ("GET".equals(method) && target == null) {
                return ok(members(room, page(room.online(), request.query)));
            }
            if ("DELETE".equals(method) && target != null) {
                if (!manager || room.roleOf(target) == ROLE_OWNER) {
                    return noPermission();
                }
                kick(room, target);
                return new StubServer.Response(200, "{}");
            }
        }
        if ("admins".equals(what)) {
            if ("GET".equals(method) && target == null) {
                List<String> admins = new ArrayList<>();
                admins.add(room.ownerUid);
                admins.addAll(room.admins);
                return ok(members(room, page(admins, request.query)));
            }
            if (room.roleOf(uid) != ROLE_OWNER) {
                return noPermission();
            }
            if ("POST".equals(method) && target == null) {
                room.admins.addAll(ids(request.body));
                room.admins.remove(room.ownerUid);
                return new StubServer.Response(200, "{}");
            }
            if ("DELETE".equals(method) && target != null) {
                room.admins.remove(target);
                return new StubServer.Response(200, "{}");
            }
        }
        if ("blacklist".equals(what)) {
            if ("GET".equals(method) && target == null) {
                JSONArray items = new JSONArray();
                for (String member : page(new ArrayList<>(room.blackList), request.query)) {
                    items.put(userJson(member, room.type));
                }
                return ok(new JSONObject().put("items", items));
            }
            if (!manager) {
                return noPermission();
            }
            if ("POST".equals(method) && target == null) {
                for (String member : ids(request.body)) {
                    if (room.roleOf(member) != ROLE_OWNER) {
                        room.blackList.add(member);
                        kick(room, member);
                    }
                }
                return new StubServer.Response(200, "{}");
            }
            if ("DELETE".equals(method) && target != null) {
                room.blackList.remove(target);
                return new StubServer.Response(200, "{}");
            }
        }
        return notFound(request.path);
    }

    private static StubServer.Response serveUsers(StubServer.Request request, String uid, String[] parts)
            throws JSONException {
        int type = intQuery(request.query, "type", 0);
        if (parts.length == 2 && "me".equals(parts[1])) {
            return ok(userJson(uid, type));
        }
        if (parts.length == 3 && "me".equals(parts[1]) && "rooms".equals(parts[2])) {
            List<Room> mine = new ArrayList<>();
            for (Room room : sorted(false)) {
                if (room.type == type && room.ownerUid.equals(uid)) {
                    mine.add(room);
                }
            }
            return ok(rooms(page(mine, request.query), uid));
        }
        if (parts.length == 1) {
            String ids = query(request.query, "ids");
            JSONArray items = new JSONArray();
            if (ids != null) {
                for (String id : ids.split(",")) {
                    String member = type == 0 && id.startsWith("A") ? id.substring(1) : id;
                    if (account(member) != null) {
                        items.put(userJson(member, type));
                    }
                }
            }
            return ok(new JSONObject().put("items", items));
        }
        return notFound(request.path);
    }

    private static StubServer.Response roomList(StubServer.Request request, String uid) throws JSONException {
        int type = intQuery(request.query, "type", 0);
        boolean hottest = !"newest".equals(query(request.query, "category"));
        List<Room> rooms = new ArrayList<>();
        for (Room room : sorted(hottest)) {
            if (room.type == type) {
                rooms.add(room);
            }
        }
        return ok(rooms(page(rooms, request.query), uid));
    }

    /** The rooms, the newest first; hottest: the most users in them first (then the newest). */
    private static List<Room> sorted(final boolean hottest) {
        List<Room> rooms = new ArrayList<>(ROOMS.values());
        Collections.sort(rooms, new Comparator<Room>() {
            @Override
            public int compare(Room a, Room b) {
                if (hottest && a.online().size() != b.online().size()) {
                    return b.online().size() - a.online().size();
                }
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return rooms;
    }

    private static void kick(Room room, String uid) {
        ImStub.Conversation conversation = ImStub.conversation(room.convId);
        if (conversation != null) {
            conversation.members.remove(uid);
        }
    }

    private static JSONObject rooms(List<Room> rooms, String uid) throws JSONException {
        JSONArray items = new JSONArray();
        for (Room room : rooms) {
            items.put(roomJson(room, uid));
        }
        return new JSONObject().put("items", items);
    }

    private static JSONObject roomJson(Room room, String uid) throws JSONException {
        return new JSONObject().put("id", room.id).put("name", room.name).put("description", room.description)
                .put("conv_id", room.convId).put("type", room.type).put("owner", room.ownerUid)
                .put("subject_id", room.subjectId).put("role", room.roleOf(uid))
                .put("online_count", room.online().size()).put("member_limit", 500)
                .put("create_time", room.createTime);
    }

    private static JSONObject members(Room room, List<String> uids) throws JSONException {
        JSONArray items = new JSONArray();
        for (String member : uids) {
            items.put(userJson(member, room.type).put("room_id", room.id).put("role", room.roleOf(member)));
        }
        return new JSONObject().put("items", items);
    }

    /** A user as rooms of the type show the user: in an anonymous room a made-up name and no picture. */
    private static JSONObject userJson(String uid, int type) throws JSONException {
        UcStub.Account account = account(uid);
        String name = type == 0 || account == null
                ? "Guest " + String.format(java.util.Locale.ROOT, "%04d", Math.abs(uid.hashCode()) % 10000)
                : account.nickName;
        return new JSONObject().put("id", type == 0 ? anonymousId(uid) : uid).put("name", name).put("avatar", "")
                .put("gender", 0);
    }

    /** A user's id in anonymous rooms (the IM client takes a sender id starting with "A" as anonymous). */
    static String anonymousId(String uid) {
        return "A" + uid;
    }

    private static UcStub.Account account(String uid) {
        try {
            return UcStub.accountById(Long.parseLong(uid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<String> ids(String body) throws JSONException {
        List<String> ids = new ArrayList<>();
        JSONArray array = new JSONObject(body).optJSONArray("ids");
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.getString(i));
        }
        return ids;
    }

    private static <T> List<T> page(List<T> all, String query) {
        int offset = Math.max(0, intQuery(query, "$offset", 0));
        int limit = intQuery(query, "$limit", 20);
        if (offset >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + Math.max(0, limit))));
    }

    private static int intQuery(String query, String name, int defaultValue) {
        try {
            String value = query(query, name);
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String query(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    String key = java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8");
                    if (key.equals(name)) {
                        return java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    }
                } catch (java.io.UnsupportedEncodingException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static StubServer.Response ok(JSONObject body) {
        return new StubServer.Response(200, body.toString());
    }

    private static StubServer.Response noPermission() {
        return new StubServer.Response(403, StubServer.error("CHATROOM/NO_PERMISSION", "not allowed in this room"));
    }

    private static StubServer.Response notFound(String path) {
        return new StubServer.Response(404, StubServer.error("CHATROOM/NOT_FOUND", "no such resource " + path));
    }
}
