// Stand-in for the UC sign-in servers of the UC component (hosts of G_app_service's uc_component: UCBaseUrl,
// UCNewVersionBaseUrl, UCThirdAuth...): keeps accounts in memory (a test adds them), opens sessions, checks the
// login name and password of a sign-in and answers with a token, or with an error when they don't match.
// Third-party sign-in is not available here.
package com.nd.stub;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class UcStub {

    /** Hosts of the UC servers in G_app_service. */
    public static final String HOST_UC = "aqapi.portal.example";
    public static final String HOST_UC_NEW = "uc-gateway.portal.example";
    public static final String HOST_THIRD = "auth-third.portal.example";

    /** An account of the stand-in server. */
    public static final class Account {
        public final long userId;
        public final String loginName;
        public final String password;
        public final String nickName;

        Account(long userId, String loginName, String password, String nickName) {
            this.userId = userId;
            this.loginName = loginName;
            this.password = password;
            this.nickName = nickName;
        }
    }

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Account> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(10001);

    private UcStub() {
    }

    static void register() {
        StubServer.Handler uc = new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return handleUc(request);
            }
        };
        StubServer.route(HOST_UC, uc);
        StubServer.route(HOST_UC_NEW, uc);
        StubServer.route(HOST_THIRD, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) {
                return new StubServer.Response(403, StubServer.error("UC/THIRD_LOGIN_NOT_AVAILABLE",
                        "third-party sign-in is not available here"));
            }
        });
    }

    /** Adds (or replaces) an account; returns it with its user id. */
    public static Account addAccount(String loginName, String password, String nickName) {
        Account account = new Account(NEXT_ID.getAndIncrement(), loginName, password, nickName);
        ACCOUNTS.put(loginName, account);
        return account;
    }

    /** Forgets all accounts, sessions and tokens. */
    public static void clear() {
        ACCOUNTS.clear();
        TOKENS.clear();
        SESSIONS.clear();
    }

    static StubServer.Response handleUc(StubServer.Request request) throws Exception {
        String path = request.path.replaceAll("/+$", "");
        // the API version segment (v0.93, v1.1...) comes first
        String api = path.replaceFirst("^/v[0-9.]+", "");
        if ("POST".equals(request.method) && (api.equals("/session") || api.equals("/sessions"))) {
            return session();
        }
        if ("POST".equals(request.method) && api.equals("/tokens")) {
            return login(new JSONObject(request.body.isEmpty() ? "{}" : request.body));
        }
        if ("GET".equals(request.method) && (api.equals("/time") || api.equals("/server/time"))) {
            return new StubServer.Response(200, "{\"sys_time\":" + StubServer.quote(format(new Date())) + "}");
        }
        if ("GET".equals(request.method) && api.matches("/(users|person_accounts)/[0-9]+")) {
            return user(Long.parseLong(api.substring(api.lastIndexOf('/') + 1)));
        }
        return new StubServer.Response(404, StubServer.error("UC/NOT_FOUND", "no such UC resource: " + request.path));
    }

    private static StubServer.Response session() {
        String id = UUID.randomUUID().toString();
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        SESSIONS.put(id, key);
        return new StubServer.Response(201, "{\"session_id\":" + StubServer.quote(id) + ",\"session_key\":"
                + StubServer.quote(key) + ",\"normal\":true}");
    }

    private static StubServer.Response login(JSONObject body) {
        String loginName = body.optString("login_name", "");
        String password = body.optString("password", "");
        Account account = ACCOUNTS.get(loginName);
        if (loginName.isEmpty() || password.isEmpty()) {
            return new StubServer.Response(400, StubServer.error("UC/REQUIRE_ARGUMENT", "login_name and password are required"));
        }
        if (account == null) {
            return new StubServer.Response(400, StubServer.error("UC/ACCOUNT_NOT_EXIST", "account does not exist"));
        }
        if (!matches(account.password, password)) {
            return new StubServer.Response(400, StubServer.error("UC/PASSWORD_NOT_CORRECT", "password is not correct"));
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(accessToken, account);
        Date now = new Date();
        String json = "{\"user_id\":" + account.userId
                + ",\"account_id\":" + StubServer.quote(String.valueOf(account.userId))
                + ",\"account_type\":\"person\""
                + ",\"access_token\":" + StubServer.quote(accessToken)
                + ",\"refresh_token\":" + StubServer.quote(UUID.randomUUID().toString().replace("-", ""))
                + ",\"mac_key\":" + StubServer.quote(UUID.randomUUID().toString().replace("-", "").substring(0, 10))
                + ",\"mac_algorithm\":\"hmac-sha-256\""
                + ",\"expires_at\":" + StubServer.quote(format(new Date(now.getTime() + 7L * 24 * 3600 * 1000)))
                + ",\"server_time\":" + StubServer.quote(format(now)) + "}";
        return new StubServer.Response(201, json);
    }

    private static StubServer.Response user(long userId) {
        for (Account account : ACCOUNTS.values()) {
            if (account.userId == userId) {
                return new StubServer.Response(200, "{\"user_id\":" + userId + ",\"account_id\":" + userId
                        + ",\"user_name\":" + StubServer.quote(account.loginName)
                        + ",\"nick_name\":" + StubServer.quote(account.nickName) + "}");
            }
        }
        return new StubServer.Response(404, StubServer.error("UC/USER_NOT_FOUND", "user does not exist"));
    }

    /**
     * The client sends the password as typed or as its MD5 digest (hex, either case).
     */
    private static boolean matches(String stored, String received) {
        return stored.equals(received) || md5(stored).equalsIgnoreCase(received);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format(Locale.ROOT, "%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).format(date);
    }
}
