// Stand-in for the IM friend server (FRIEND_URL of G_app_service, im-friend.apps.example/v0.1), for the signed-in user
// of a UcStub token: GET /v0.1/app_policies/actions/get_apppolicy gives the app's friend policy (requests open,
// chat with anyone: {"request_config":1,"chat_config":1}); GET /v0.1/user_config/request_policy?uri=U the policy of
// that user (each user wants to confirm: {"value":"ALL_VALIDATE"}); POST /v0.1/requests {"uri","tag_id","message"}
// keeps the user's request for that user (a later one replaces it; one to oneself or to no account is refused) and
// answers it with its id. Tests read the requests a user got.
package com.nd.stub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FriendStub {

    public static final String HOST_FRIEND = "im-friend.apps.example";

    /** A request to become friends: from whom, its message. */
    public static final class Request {
        public final int id;
        public final String fromUid;
        public final String message;

        Request(int id, String fromUid, String message) {
            this.id = id;
            this.fromUid = fromUid;
            this.message = message;
        }
    }

    /** uid -> the requests the user got, by the requester's uid. */
    private static final Map<String, Map<String, Request>> REQUESTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private FriendStub() {
    }

    /** The requests the user got, in no order. */
    public static List<Request> requestsTo(String uid) {
        Map<String, Request> got = REQUESTS.get(uid);
        return got == null ? new ArrayList<Request>() : new ArrayList<>(got.values());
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
                    return new StubServer.Response(200, "{\"request_config\":1,\"chat_config\":1}");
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
                    return new StubServer.Response(200, "{\"id\":" + kept.id + ",\"uri\":" + StubServer.quote(uri)
                            + ",\"message\":" + StubServer.quote(kept.message) + ",\"status\":0}");
                }
                return new StubServer.Response(404, StubServer.error("FRIEND/NOT_FOUND", "no such resource " + request.path));
            }
        });
    }
}
