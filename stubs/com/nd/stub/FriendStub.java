// Stand-in for the IM friend server (FRIEND_URL of G_app_service, im-friend.apps.example/v0.1), for the signed-in user
// of a UcStub token: GET /v0.1/app_policies/actions/get_apppolicy gives the app's friend policy (requests open unless
// a test closed them, chat with anyone: {"request_config":1,"chat_config":1}); GET /v0.1/user_config/request_policy?uri=U
// the policy of that user (each user wants to confirm: {"value":"ALL_VALIDATE"}); POST /v0.1/requests {"uri","tag_id","message"}
// keeps the user's request for that user (a later one replaces it; one to oneself or to no account is refused) and
// answers it with its id, telling that user through the friend helper's IM system message (NTF_FRD_REQUEST: uri,
// message, unread). GET /v0.1/requests lists the requests the user got (uri: the requester, status 1: waiting);
// PATCH /v0.1/requests/{uri}?approval=0 accepts that request (both become friends), approval=1 refuses it; GET
// /v0.1/friends?uri=U gives U when U is a friend, GET /v0.1/friends all of them (all friends are in the one group of
// GET /v0.1/tags); GET /v0.1/sync/revisions: the friend revision is the number of friends; no changes are kept
// (GET /v0.1/sync/friends answers 409: the client loads the list again); GET /v0.1/requests/actions/get_readinfo counts the requests not
// read yet, POST /v0.1/requests/actions/mark_read marks them read. Tests read the requests a user got.
package com.nd.stub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public final class FriendStub {

    public static final String HOST_FRIEND = "im-friend.apps.example";

    /** A request to become friends: from whom, its message. */
    public static final class Request {
        public final int id;
        public final String fromUid;
        public final String message;
        volatile boolean read;

        Request(int id, String fromUid, String message) {
            this.id = id;
            this.fromUid = fromUid;
            this.message = message;
        }
    }

    /** uid -> the requests the user got, by the requester's uid. */
    private static final Map<String, Map<String, Request>> REQUESTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /** The friend helper, who sends the IM system messages of the friend server (MessageEntity.FRIEND_AGENT_URI). */
    private static final String FRIEND_AGENT = "281474976720002";
    /** The app's request_config: 1 requests open (listed by the friend pages), 0 closed (kept as the helper's notices). */
    public static volatile int requestConfig = 1;
    /** uid -> the user's friends */
    private static final Map<String, Set<String>> FRIENDS = new ConcurrentHashMap<>();

    private FriendStub() {
    }

    /** The requests the user got, in no order. */
    public static List<Request> requestsTo(String uid) {
        Map<String, Request> got = REQUESTS.get(uid);
        return got == null ? new ArrayList<Request>() : new ArrayList<>(got.values());
    }

    /** Keeps a request of one user to another, as the first one's client sends it (for tests). */
    public static void request(String fromUid, String toUid, String message) {
        REQUESTS.putIfAbsent(toUid, new ConcurrentHashMap<String, Request>());
        REQUESTS.get(toUid).put(fromUid, new Request(NEXT_ID.getAndIncrement(), fromUid, message));
        notifyRequest(fromUid, toUid, message);
    }

    /** Tells the user the request of another through the friend helper. */
    private static void notifyRequest(String fromUid, String toUid, String message) {
        int unread = 0;
        for (Request kept : REQUESTS.get(toUid).values()) {
            unread += kept.read ? 0 : 1;
        }
        ImStub.send(FRIEND_AGENT, ImStub.p2pConversation(FRIEND_AGENT, toUid).convId, "Content-Type:ntf/json\r\n\r\n{\"cmd\":\"NTF_FRD_REQUEST\",\"uri\":"
                + StubServer.quote(fromUid) + ",\"message\":" + StubServer.quote(message) + ",\"unread\":" + unread + "}");
    }

    /** The user's friends. */
    public static Set<String> friendsOf(String uid) {
        Set<String> friends = FRIENDS.get(uid);
        if (friends == null) {
            FRIENDS.putIfAbsent(uid, new CopyOnWriteArraySet<String>());
            friends = FRIENDS.get(uid);
        }
        return friends;
    }

    static void register() {
        StubServer.route(HOST_FRIEND, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account account = UcStub.accountOf(request);
                if (account == null) {
                    return new StubServer.Response(401, StubServer.error("FRIEND/UNAUTHORIZED", "a signed-in user's token is required"));
                }
                boolean get = "GET".equals(request.method);
                if (get && request.path.endsWith("/app_policies/actions/get_apppolicy")) {
                    return new StubServer.Response(200, "{\"request_config\":" + requestConfig + ",\"chat_config\":1}");
                }
                if (get && request.path.endsWith("/user_config/request_policy")) {
                    return new StubServer.Response(200, "{\"value\":\"ALL_VALIDATE\"}");
                }
                if ("POST".equals(request.method) && request.path.endsWith("/requests")) {
                    JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
                    String self = String.valueOf(account.userId);
                    String uri = body.optString("uri");
                    if (uri.equals(self) || !uri.matches("\\d{1,18}") || UcStub.accountById(Long.parseLong(uri)) == null) {
                        return new StubServer.Response(400, StubServer.error("FRIEND/INVALID_URI", "no such user " + uri));
                    }
                    Map<String, Request> got = REQUESTS.get(uri);
                    if (got == null) {
                        REQUESTS.putIfAbsent(uri, new ConcurrentHashMap<String, Request>());
                        got = REQUESTS.get(uri);
                    }
                    Request kept = new Request(NEXT_ID.getAndIncrement(), self, body.optString("message"));
                    got.put(self, kept);
                    notifyRequest(self, uri, kept.message);
                    return new StubServer.Response(200, "{\"id\":" + kept.id + ",\"uri\":" + StubServer.quote(uri)
                            + ",\"message\":" + StubServer.quote(kept.message) + ",\"status\":0}");
                }
                Map<String, Request> got = REQUESTS.get(String.valueOf(account.userId));
                if (got == null) {
                    got = new ConcurrentHashMap<>();
                }
                if (get && request.path.endsWith("/requests")) {
                    StringBuilder items = new StringBuilder();
                    for (Request kept : got.values()) {
                        items.append(items.length() == 0 ? "" : ",").append("{\"id\":").append(kept.id)
                                .append(",\"uri\":").append(StubServer.quote(kept.fromUid))
                                .append(",\"message\":").append(StubServer.quote(kept.message)).append(",\"status\":1}");
                    }
                    return new StubServer.Response(200, "{\"items\":[" + items + "],\"total\":" + got.size() + "}");
                }
                if (get && request.path.endsWith("/requests/actions/get_readinfo")) {
                    int unread = 0;
                    for (Request kept : got.values()) {
                        unread += kept.read ? 0 : 1;
                    }
                    return new StubServer.Response(200, "{\"unread\":" + unread + "}");
                }
                if ("POST".equals(request.method) && request.path.endsWith("/requests/actions/mark_read")) {
                    for (Request kept : got.values()) {
                        kept.read = true;
                    }
                    return new StubServer.Response(200, "{}");
                }
                int slash = request.path.lastIndexOf("/requests/");
                if ("PATCH".equals(request.method) && slash >= 0) {
                    String from = request.path.substring(slash + "/requests/".length());
                    if (got.remove(from) == null) {
                        return new StubServer.Response(404, StubServer.error("FRIEND/REQUEST_NOT_FOUND", "no request of " + from));
                    }
                    boolean accepted = request.query != null && request.query.contains("approval=0");
                    if (accepted) {
                        friendsOf(from).add(String.valueOf(account.userId));
                        friendsOf(String.valueOf(account.userId)).add(from);
                    }
                    return new StubServer.Response(200, "{\"uri\":" + StubServer.quote(from) + ",\"status\":" + (accepted ? 2 : 5) + "}");
                }
                if (get && request.path.endsWith("/tags")) {
                    return new StubServer.Response(200, "{\"items\":[{\"tag_id\":1,\"title\":\"我的好友\",\"friend_sum\":"
                            + friendsOf(String.valueOf(account.userId)).size() + "}],\"total\":1}");
                }
                if (get && request.path.endsWith("/sync/revisions")) {
                    return new StubServer.Response(200, "{\"friend_rev\":" + friendsOf(String.valueOf(account.userId)).size()
                            + ",\"tag_rev\":1,\"request_rev\":0,\"blacklist_rev\":0,\"concern_rev\":0}");
                }
                if (get && request.path.endsWith("/sync/friends")) {
                    return new StubServer.Response(409, StubServer.error("FRIEND/REV_EXPIRED", "no changes kept: load the list"));
                }
                if (get && request.path.endsWith("/friends") && (request.query == null || !request.query.contains("uri="))) {
                    StringBuilder items = new StringBuilder();
                    for (String uri : friendsOf(String.valueOf(account.userId))) {
                        items.append(items.length() == 0 ? "" : ",").append("{\"uri\":").append(StubServer.quote(uri)).append(",\"tag_id\":1}");
                    }
                    return new StubServer.Response(200, "{\"items\":[" + items + "],\"total\":"
                            + friendsOf(String.valueOf(account.userId)).size() + "}");
                }
                if (get && request.path.endsWith("/friends")) {
                    String uri = request.query == null ? "" : request.query.replaceAll(".*(^|&)uri=([^&]*).*", "$2");
                    boolean friend = friendsOf(String.valueOf(account.userId)).contains(uri);
                    return new StubServer.Response(200, friend ? "{\"items\":[{\"uri\":" + StubServer.quote(uri)
                            + ",\"tag_id\":1}],\"total\":1}" : "{\"items\":[],\"total\":0}");
                }
                return new StubServer.Response(404, StubServer.error("FRIEND/NOT_FOUND", "no such resource " + request.path));
            }
        });
    }
}
