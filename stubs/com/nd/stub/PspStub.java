// Stand-in for the official-account server (PSP_URL of the IM component, imoa.portal.example/v1.8), for the signed-in
// user of a UcStub token: GET /v1.8/subscriptions lists the accounts the user subscribed to ({"items":[account...]});
// PUT /v1.8/subscriptions/{psp_id} subscribes the user (the account answers; the user joins its conversation on the
// IM stand-in), DELETE /v1.8/subscriptions/{psp_id} unsubscribes; GET /v1.8/official_accounts/{psp_id} gives the
// account (404 for none). An account: {"psp_id","psp_name","conv_id","uri","type","weight","is_visible"}; its uri is
// in the agents' range of uids, its conversation (conv_id) is a one-to-one conversation of the IM stand-in that
// holds the account and its subscribers. Tests put accounts (addAccount), subscribe users (subscribe) and send
// their messages (send).
package com.nd.stub;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

public final class PspStub {

    public static final String HOST_PSP = "imoa.portal.example";

    /** An official account and the uids of its subscribers. */
    public static final class Account {
        public final long pspId;
        public final long uri;
        public final String convId;
        public final String name;
        /** "ENT" (an enterprise account, its own row in the chat list) or "SUB" (a subscription account). */
        public final String type;
        public final Set<String> subscribers = new CopyOnWriteArraySet<>();

        Account(long pspId, long uri, String name, String type) {
            this.pspId = pspId;
            this.uri = uri;
            this.convId = "psp-" + pspId;
            this.name = name;
            this.type = type;
        }

        String json() {
            return "{\"psp_id\":" + pspId + ",\"psp_name\":" + StubServer.quote(name) + ",\"conv_id\":"
                    + StubServer.quote(convId) + ",\"uri\":" + uri + ",\"type\":" + StubServer.quote(type)
                    + ",\"weight\":0,\"is_visible\":1}";
        }
    }

    private static final Map<Long, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    /** The first uri given to an account: in the agents' range (from 2^48), clear of the IM's own agents. */
    private static final long FIRST_URI = 281474976800000L;

    private PspStub() {
    }

    /** Puts an account on the server (its conversation on the IM stand-in). */
    public static Account addAccount(String name, String type) {
        long id = NEXT_ID.getAndIncrement();
        Account account = new Account(id, FIRST_URI + id, name, type);
        ACCOUNTS.put(id, account);
        ImStub.addConversation(account.convId, 0, String.valueOf(account.uri));
        return account;
    }

    /** Subscribes the user to the account (the user joins its conversation), as the user's client would. */
    public static void subscribe(Account account, String uid) {
        account.subscribers.add(uid);
        ImStub.addConversation(account.convId, 0, uid);
    }

    /** The account sends a text to its subscribers (for tests). */
    public static ImStub.Message send(Account account, String text) {
        return ImStub.send(String.valueOf(account.uri), account.convId, "Content-Type:text/plain\r\n\r\n" + text);
    }

    public static void clear() {
        ACCOUNTS.clear();
    }

    static void register() {
        StubServer.route(HOST_PSP, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account user = UcStub.accountOf(request);
                if (user == null) {
                    return new StubServer.Response(401, StubServer.error("PSP/UNAUTHORIZED", "a signed-in user's token is required"));
                }
                String uid = String.valueOf(user.userId);
                if ("GET".equals(request.method) && request.path.endsWith("/subscriptions")) {
                    StringBuilder items = new StringBuilder();
                    for (Account account : ACCOUNTS.values()) {
                        if (account.subscribers.contains(uid)) {
                            items.append(items.length() == 0 ? "" : ",").append(account.json());
                        }
                    }
                    return new StubServer.Response(200, "{\"items\":[" + items + "]}");
                }
                String last = request.path.substring(request.path.lastIndexOf('/') + 1);
                Account account = last.matches("\\d{1,18}") ? ACCOUNTS.get(Long.parseLong(last)) : null;
                if (account == null) {
                    return new StubServer.Response(404, StubServer.error("PSP/NOT_FOUND", "no such resource " + request.path));
                }
                if ("GET".equals(request.method) && request.path.contains("/official_accounts/")) {
                    return new StubServer.Response(200, account.json());
                }
                if ("PUT".equals(request.method) && request.path.contains("/subscriptions/")) {
                    subscribe(account, uid);
                    return new StubServer.Response(200, account.json());
                }
                if ("DELETE".equals(request.method) && request.path.contains("/subscriptions/")) {
                    account.subscribers.remove(uid);
                    if (ImStub.conversation(account.convId) != null) {
                        ImStub.conversation(account.convId).members.remove(uid);
                    }
                    return new StubServer.Response(200, account.json());
                }
                return new StubServer.Response(404, StubServer.error("PSP/NOT_FOUND", "no such resource " + request.path));
            }
        });
    }
}
