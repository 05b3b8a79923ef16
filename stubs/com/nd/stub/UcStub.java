// Stand-in for the UC sign-in servers of the UC component (hosts of G_app_service's uc_component: UCBaseUrl,
// UCNewVersionBaseUrl, UCThirdAuth, ProtocolUpdateUrl): keeps accounts in memory (a test adds them), opens sessions,
// sends SMS codes (kept here for the test to read), checks the login name and password of a sign-in and answers
// with a MAC token, or with an error when they don't match; refreshes and checks tokens; registers accounts and
// resets passwords; serves the organisation of the old UC API (organizations/{org_id}/...: nodes, users, paged and
// filtered by update_time) from an organisation that a test sets, and that organisation as the only top one of the
// new API's public lists (public/institutions/{inst_id}/organizations/0/childorgs). Third-party sign-in is not
// available here.
package com.nd.stub;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UcStub {

    /** Hosts of the UC servers in G_app_service. */
    public static final String HOST_UC = "aqapi.portal.example";
    public static final String HOST_UC_NEW = "uc-gateway.portal.example";
    public static final String HOST_THIRD = "auth-third.portal.example";
    public static final String HOST_PROTOCOL = "uc.portal.example";

    /** An account of the stand-in server. */
    public static final class Account {
        public final long userId;
        public final String loginName;
        public final String nickName;
        volatile String password;

        Account(long userId, String loginName, String password, String nickName) {
            this.userId = userId;
            this.loginName = loginName;
            this.password = password;
            this.nickName = nickName;
        }
    }

    private static final class Token {
        final Account account;
        final String refreshToken;
        volatile boolean expired;

        Token(Account account, String refreshToken) {
            this.account = account;
            this.refreshToken = refreshToken;
        }
    }

    private static final Pattern MAC_ID = Pattern.compile("MAC id=\"([^\"]+)\"");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Token> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> REFRESH_TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> AGREEMENTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(10001);
    private static final Pattern CHILD_ORGS = Pattern.compile("/public/institutions/[0-9]+/organizations/([0-9]+)/childorgs");
    private static final Pattern ORG_API = Pattern.compile(
            "/organizations/([0-9]+)/(sync_data|users|orgnodes(/([0-9]+)(/users(/actions/search)?)?)?)");

    /** The organisation (old UC API): its nodes (node id -> node) and members (user id -> node id, 0 = root). */
    private static volatile long sOrgId;
    private static volatile String sOrgName;
    private static final Map<Long, JSONObject> ORG_NODES = new LinkedHashMap<>();
    private static final Map<Long, Long> MEMBERS = new LinkedHashMap<>();
    private static final Map<Long, Long> MEMBER_TIMES = new LinkedHashMap<>();
    private static final AtomicLong CLOCK = new AtomicLong(1);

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
                return thirdNotAvailable();
            }
        });
        StubServer.route(HOST_PROTOCOL, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) {
                Matcher m = Pattern.compile("/v[0-9.]+/agreement/([^/]*)").matcher(request.path);
                if ("GET".equals(request.method) && m.matches()) {
                    String items = AGREEMENTS.get(m.group(1));
                    return ok("{\"items\":" + (items == null ? "[]" : items) + "}");
                }
                return notFound(request);
            }
        });
    }

    /** Adds (or replaces) an account; returns it with its user id. */
    public static Account addAccount(String loginName, String password, String nickName) {
        Account account = new Account(NEXT_ID.getAndIncrement(), loginName, password, nickName);
        ACCOUNTS.put(loginName, account);
        return account;
    }

    /** Sets the organisation that accounts added with addMember belong to. */
    /** The account with that user id, or null. */
    static Account accountById(long userId) {
        for (Account account : ACCOUNTS.values()) {
            if (account.userId == userId) {
                return account;
            }
        }
        return null;
    }

    public static void setOrganization(long orgId, String orgName) {
        sOrgId = orgId;
        sOrgName = orgName;
    }

    /** Adds a node of the organisation under parentId (0 for a top node). */
    public static void addOrgNode(long nodeId, long parentId, String name) throws Exception {
        addOrgNode(nodeId, parentId, name, null, null);
    }

    /** Adds a node of the organisation under parentId (0 for a top node) whose JSON also carries the field. */
    public static void addOrgNode(long nodeId, long parentId, String name, String field, Object value) throws Exception {
        JSONObject node = new JSONObject().put("node_id", nodeId).put("parent_id", parentId).put("org_id", sOrgId)
                .put("node_name", name).put("update_time", CLOCK.getAndIncrement());
        if (field != null) {
            node.put(field, value);
        }
        synchronized (ORG_NODES) {
            ORG_NODES.put(nodeId, node);
        }
    }

    /** Puts the account into the organisation, in the node (0 for the organisation itself). */
    public static void addMember(Account account, long nodeId) {
        synchronized (ORG_NODES) {
            MEMBERS.put(account.userId, nodeId);
            MEMBER_TIMES.put(account.userId, CLOCK.getAndIncrement());
        }
    }

    /** Forgets all accounts, sessions, codes and tokens, and the organisation. */
    public static void clear() {
        synchronized (ORG_NODES) {
            sOrgId = 0;
            sOrgName = null;
            ORG_NODES.clear();
            MEMBERS.clear();
            MEMBER_TIMES.clear();
        }
        ACCOUNTS.clear();
        TOKENS.clear();
        REFRESH_TOKENS.clear();
        SESSIONS.clear();
        SMS_CODES.clear();
        AGREEMENTS.clear();
    }

    /** The last SMS code sent to mobile, or null. */
    public static String smsCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    /** Lets the access tokens given so far expire; their refresh tokens still work when refreshable. */
    public static void expireTokens(boolean refreshable) {
        for (Token token : TOKENS.values()) {
            token.expired = true;
        }
        if (!refreshable) {
            REFRESH_TOKENS.clear();
        }
    }

    /** Revokes every access and refresh token given so far (e.g. a sign-in elsewhere). */
    public static void revokeTokens() {
        TOKENS.clear();
        REFRESH_TOKENS.clear();
    }

    /** Whether the account's password (as typed, or as its MD5 digest) is now the given one. */
    /** The user id of a valid (not expired) access token; 0 for none. Other stand-ins check tokens with it. */
    public static long userIdOfToken(String accessToken) {
        Token token = accessToken == null ? null : TOKENS.get(accessToken);
        return token == null || token.expired ? 0 : token.account.userId;
    }

    public static boolean hasPassword(String loginName, String password) {
        Account account = ACCOUNTS.get(loginName);
        return account != null && matches(account.password, md5(password));
    }

    static StubServer.Response handleUc(StubServer.Request request) throws Exception {
        String path = request.path.replaceAll("/+$", "");
        // the API version segment (v0.93, v1.1...) comes first
        String api = path.replaceFirst("^/v[0-9.]+", "");
        String method = request.method;
        JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
        if ("POST".equals(method) && (api.equals("/session") || api.equals("/sessions"))) {
            return session();
        }
        if ("POST".equals(method) && api.equals("/tokens")) {
            return login(body);
        }
        if ("POST".equals(method) && api.equals("/tokens/actions/sms_login")) {
            return smsLogin(body);
        }
        if ("POST".equals(method) && api.equals("/tokens/actions/token_login")) {
            Token token = TOKENS.get(body.optString("token"));
            return token == null ? invalidToken() : issue(token.account);
        }
        Matcher m = Pattern.compile("/tokens/([^/]+)(/actions/(refresh|valid))?").matcher(api);
        if (m.matches()) {
            return token(method, m.group(1), m.group(3));
        }
        if ("POST".equals(method) && api.equals("/third_tokens")) {
            return thirdNotAvailable();
        }
        if ("POST".equals(method) && api.equals("/smses")) {
            String mobile = body.optString("mobile");
            SMS_CODES.put(mobile, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
            return new StubServer.Response(201, "{}");
        }
        if ("POST".equals(method) && api.equals("/users")) {
            return register(body.optString("mobile"), body.optString("password"), body.optString("sms_code"));
        }
        if (api.equals("/users/password/actions/reset") && ("POST".equals(method) || "PUT".equals(method))) {
            return resetPassword(body);
        }
        if ("POST".equals(method) && api.equals("/users/actions/email_register")) {
            return register(body.optString("email"), body.optString("password"), null);
        }
        if ("GET".equals(method) && (api.equals("/time") || api.equals("/server/time"))) {
            return ok("{\"sys_time\":" + StubServer.quote(format(new Date())) + "}");
        }
        Matcher childOrgs = CHILD_ORGS.matcher(api);
        if ("GET".equals(method) && childOrgs.matches()) {
            return childOrganizations(Long.parseLong(childOrgs.group(1)));
        }
        Matcher org = ORG_API.matcher(api);
        if ("GET".equals(method) && org.matches()) {
            StubServer.Response denied = checkAuthorization(request);
            return denied != null ? denied : organization(org, query(request.query));
        }
        if ("PUT".equals(method) && api.matches("/users/[0-9]+/password")) {
            return updatePassword(request, Long.parseLong(api.split("/")[2]), body);
        }
        if (api.matches("/users/[0-9]+/third_accounts")) {
            return thirdNotAvailable();
        }
        if ("GET".equals(method) && api.matches("/(users|person_accounts)/[0-9]+")) {
            StubServer.Response denied = checkAuthorization(request);
            return denied != null ? denied : user(Long.parseLong(api.substring(api.lastIndexOf('/') + 1)));
        }
        return notFound(request);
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
        if (loginName.isEmpty() || password.isEmpty()) {
            return error(400, "UC/REQUIRE_ARGUMENT", "login_name and password are required");
        }
        Account account = ACCOUNTS.get(loginName);
        if (account == null) {
            return error(400, "UC/ACCOUNT_NOT_EXIST", "account does not exist");
        }
        if (!matches(account.password, password)) {
            return error(400, "UC/PASSWORD_NOT_CORRECT", "password is not correct");
        }
        return issue(account);
    }

    private static StubServer.Response smsLogin(JSONObject body) {
        String mobile = body.optString("mobile");
        Account account = ACCOUNTS.get(mobile);
        if (account == null) {
            return error(400, "UC/ACCOUNT_NOT_EXIST", "account does not exist");
        }
        if (!useSmsCode(mobile, body.optString("sms_code"))) {
            return error(400, "UC/SMS_INVALID", "sms code is not valid");
        }
        return issue(account);
    }

    private static StubServer.Response token(String method, String value, String action) {
        if ("DELETE".equals(method) && action == null) {
            Token token = TOKENS.remove(value);
            if (token != null) {
                REFRESH_TOKENS.remove(token.refreshToken);
            }
            return ok("{}");
        }
        if ("POST".equals(method) && "refresh".equals(action)) {
            String access = REFRESH_TOKENS.remove(value);
            Token token = access == null ? null : TOKENS.remove(access);
            return token == null ? error(401, "UC/REFRESH_TOKEN_INVALID", "refresh token is not valid")
                    : issue(token.account);
        }
        if ("POST".equals(method) && "valid".equals(action)) {
            Token token = TOKENS.get(value);
            return token == null ? invalidToken() : token.expired ? expiredToken() : ok("{}");
        }
        return error(405, "UC/METHOD_NOT_ALLOWED", method + " is not allowed here");
    }

    private static StubServer.Response register(String name, String password, String smsCode) {
        if (name.isEmpty() || password.isEmpty()) {
            return error(400, "UC/REQUIRE_ARGUMENT", "account and password are required");
        }
        if (smsCode != null && !useSmsCode(name, smsCode)) {
            return error(400, "UC/SMS_INVALID", "sms code is not valid");
        }
        if (ACCOUNTS.containsKey(name)) {
            return error(400, "UC/ACCOUNT_EXIST", "account already exists");
        }
        Account account = addAccount(name, password, name);
        return new StubServer.Response(201, userJson(account));
    }

    private static StubServer.Response resetPassword(JSONObject body) {
        String mobile = body.optString("mobile");
        Account account = ACCOUNTS.get(mobile);
        if (account == null) {
            return error(400, "UC/ACCOUNT_NOT_EXIST", "account does not exist");
        }
        if (!useSmsCode(mobile, body.optString("sms_code"))) {
            return error(400, "UC/SMS_INVALID", "sms code is not valid");
        }
        account.password = body.optString("new_password");
        return ok("{}");
    }

    /** A signed-in user changes the password: the old one must match and the new one must differ. */
    private static StubServer.Response updatePassword(StubServer.Request request, long userId, JSONObject body) {
        Token token = tokenOf(request);
        if (token == null || token.expired) {
            return token == null ? invalidToken() : expiredToken();
        }
        if (token.account.userId != userId) {
            return error(403, "UC/AUTH_DENIED", "not your account");
        }
        String oldPassword = body.optString("old_password");
        String newPassword = body.optString("new_password");
        if (!matches(token.account.password, oldPassword)) {
            return error(400, "UC/PASSWORD_INVALID", "old password is not correct");
        }
        if (matches(oldPassword, newPassword)) {
            return error(400, "UC/PASSWORD_SAME", "new password is the old one");
        }
        token.account.password = newPassword;
        return ok("{}");
    }

    private static StubServer.Response user(long userId) {
        for (Account account : ACCOUNTS.values()) {
            if (account.userId == userId) {
                return ok(userJson(account));
            }
        }
        return error(404, "UC/USER_NOT_FOUND", "user does not exist");
    }

    private static String userJson(Account account) {
        try {
            return userObject(account).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user; a member of the organisation carries it (and its node) in org_exinfo and org. */
    private static JSONObject userObject(Account account) throws Exception {
        JSONObject user = new JSONObject().put("user_id", account.userId).put("account_id", account.userId)
                .put("user_name", account.loginName).put("nick_name", account.nickName)
                .put("nick_name_full", PinyinHelper.convertToPinyinString(account.nickName, "", PinyinFormat.WITHOUT_TONE));
        synchronized (ORG_NODES) {
            Long nodeId = MEMBERS.get(account.userId);
            if (nodeId != null) {
                JSONObject node = ORG_NODES.get(nodeId);
                user.put("org_exinfo", new JSONObject().put("org_id", sOrgId).put("org_name", sOrgName)
                        .put("node_id", nodeId).put("node_name", node == null ? sOrgName : node.optString("node_name"))
                        .put("real_name", account.nickName).put("org_user_code", account.loginName));
                user.put("org", new JSONObject().put("org_id", sOrgId).put("node_id", nodeId));
                user.put("update_time", MEMBER_TIMES.get(account.userId));
            }
        }
        return user;
    }

    /** The organisations under an organisation (public lists of the new UC API): the organisation is the only top one. */
    private static StubServer.Response childOrganizations(long orgId) throws Exception {
        JSONArray items = new JSONArray();
        synchronized (ORG_NODES) {
            if (orgId == 0 && sOrgId != 0) {
                items.put(new JSONObject().put("org_id", sOrgId).put("org_name", sOrgName).put("node_type", "ORG"));
            }
        }
        return ok(new JSONObject().put("count", items.length()).put("items", items).toString());
    }

    /**
     * The organisation's lists: all nodes or users changed after update_time, a node, a node's users (searched by
     * name); one page ($offset, $limit) of a list. No increment file (sync_data) is kept here.
     */
    private static StubServer.Response organization(Matcher m, Map<String, String> query) throws Exception {
        synchronized (ORG_NODES) {
            if (sOrgId == 0 || sOrgId != Long.parseLong(m.group(1))) {
                return error(404, "UC/ORG_NOT_FOUND", "organization does not exist");
            }
            if ("sync_data".equals(m.group(2))) {
                return error(404, "UC/SYNC_DATA_NOT_FOUND", "no increment file");
            }
            long since = parseLong(query.get("update_time"), 0);
            List<JSONObject> list = new ArrayList<>();
            if ("users".equals(m.group(2))) {
                for (Account account : ACCOUNTS.values()) {
                    Long time = MEMBER_TIMES.get(account.userId);
                    if (time != null && time > since) {
                        list.add(userObject(account));
                    }
                }
                return page(list, query);
            }
            if (m.group(4) == null) {
                for (JSONObject node : ORG_NODES.values()) {
                    if (node.getLong("update_time") > since) {
                        list.add(node);
                    }
                }
                return page(list, query);
            }
            long nodeId = Long.parseLong(m.group(4));
            JSONObject node = ORG_NODES.get(nodeId);
            if (node == null && (nodeId != 0 || m.group(5) == null)) {
                return error(404, "UC/ORGNODE_NOT_FOUND", "node does not exist");
            }
            if (m.group(5) == null) {
                return ok(node.toString());
            }
            String name = query.get("name");
            for (Account account : ACCOUNTS.values()) {
                Long in = MEMBERS.get(account.userId);
                if (in != null && in == nodeId && (m.group(6) == null || name == null
                        || account.nickName.contains(name) || account.loginName.contains(name))) {
                    list.add(userObject(account));
                }
            }
            return page(list, query);
        }
    }

    private static StubServer.Response page(List<JSONObject> list, Map<String, String> query) throws Exception {
        int offset = (int) parseLong(query.get("$offset"), 0);
        int limit = (int) parseLong(query.get("$limit"), list.size());
        JSONArray items = new JSONArray();
        for (int i = Math.max(offset, 0); i < list.size() && i < (long) offset + limit; i++) {
            items.put(list.get(i));
        }
        return ok(new JSONObject().put("count", list.size()).put("items", items).toString());
    }

    private static long parseLong(String s, long def) {
        try {
            return s == null || s.isEmpty() ? def : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** A new access token (MAC) with its refresh token for the account. */
    private static StubServer.Response issue(Account account) {
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        String refreshToken = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(accessToken, new Token(account, refreshToken));
        REFRESH_TOKENS.put(refreshToken, accessToken);
        Date now = new Date();
        String json = "{\"user_id\":" + account.userId
                + ",\"account_id\":" + StubServer.quote(String.valueOf(account.userId))
                + ",\"account_type\":\"person\""
                + ",\"access_token\":" + StubServer.quote(accessToken)
                + ",\"refresh_token\":" + StubServer.quote(refreshToken)
                + ",\"mac_key\":" + StubServer.quote(UUID.randomUUID().toString().replace("-", "").substring(0, 10))
                + ",\"mac_algorithm\":\"hmac-sha-256\""
                + ",\"expires_at\":" + StubServer.quote(format(new Date(now.getTime() + 7L * 24 * 3600 * 1000)))
                + ",\"server_time\":" + StubServer.quote(format(now)) + "}";
        return new StubServer.Response(201, json);
    }

    /**
     * A request that carries a MAC token must carry a live one; one without Authorization is served as public.
     */
    private static StubServer.Response checkAuthorization(StubServer.Request request) {
        if (request.header("Authorization") == null) {
            return null;
        }
        Token token = tokenOf(request);
        return token == null ? invalidToken() : token.expired ? expiredToken() : null;
    }

    /** The account whose live token signs the request, or null (for the other parts' stand-ins). */
    static Account accountOf(StubServer.Request request) {
        Token token = tokenOf(request);
        return token == null || token.expired ? null : token.account;
    }

    /** The token that the request's MAC Authorization names, or null. */
    private static Token tokenOf(StubServer.Request request) {
        String authorization = request.header("Authorization");
        Matcher m = MAC_ID.matcher(authorization == null ? "" : authorization);
        return m.find() ? TOKENS.get(m.group(1)) : null;
    }

    private static boolean useSmsCode(String mobile, String code) {
        String expected = SMS_CODES.get(mobile);
        if (expected == null || !expected.equals(code)) {
            return false;
        }
        SMS_CODES.remove(mobile);
        return true;
    }

    private static StubServer.Response ok(String json) {
        return new StubServer.Response(200, json);
    }

    private static StubServer.Response error(int status, String code, String message) {
        return new StubServer.Response(status, StubServer.error(code, message));
    }

    private static StubServer.Response invalidToken() {
        return error(401, "UC/AUTH_INVALID_TOKEN", "token is not valid");
    }

    private static StubServer.Response expiredToken() {
        return error(401, "UC/AUTH_TOKEN_EXPIRED", "token has expired");
    }

    private static StubServer.Response thirdNotAvailable() {
        return error(403, "UC/THIRD_LOGIN_NOT_AVAILABLE", "third-party sign-in is not available here");
    }

    private static StubServer.Response notFound(StubServer.Request request) {
        return error(404, "UC/NOT_FOUND", "no such UC resource: " + request.method + " " + request.path);
    }

    /**
     * The client sends the password as typed or as its MD5 digest (hex, either case); a password set through the
     * client is kept as that digest.
     */
    private static boolean matches(String stored, String received) {
        return digest(stored).equals(digest(received));
    }

    private static String digest(String password) {
        return password.matches("[0-9a-fA-F]{32}") ? password.toLowerCase(Locale.ROOT) : md5(password);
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
