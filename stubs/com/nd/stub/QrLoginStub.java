// Stand-in for the QR sign-in server (QRCODE_LOGIN_URL of the IM component: https://qrcode.portal.example/v2.0), a
// sign-in service: GET /qrcodes/{token}/apps answers the app that a token put here is for ({"app_name"}; an unknown
// token answers 404), POST /qrcodes/{token}/actions/login keeps what the confirmation sends (the user's id).
package com.nd.stub;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class QrLoginStub {

    public static final String HOST = "qrcode.portal.example";
    private static final Pattern PATH = Pattern.compile("/v2\\.0/qrcodes/([^/]+)/(apps|actions/login)");
    /** The app names by token. */
    private static final Map<String, String> APPS = new ConcurrentHashMap<>();
    /** The bodies of the confirmations, by token. */
    private static final Map<String, List<JSONObject>> LOGINS = new ConcurrentHashMap<>();

    private QrLoginStub() {
    }

    public static void clear() {
        APPS.clear();
        LOGINS.clear();
    }

    /** A sign-in code's token for the app (as a web page that asks to sign in gets one). */
    public static void putToken(String token, String appName) {
        APPS.put(token, appName);
        LOGINS.put(token, new CopyOnWriteArrayList<JSONObject>());
    }

    /** What the confirmations of the token sent, in order. */
    public static List<JSONObject> logins(String token) {
        return LOGINS.get(token);
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                Matcher matcher = PATH.matcher(request.path);
                if (!matcher.matches() || !APPS.containsKey(matcher.group(1))) {
                    return new StubServer.Response(404, StubServer.error("QRLOGIN/TOKEN_NOT_FOUND", request.path));
                }
                String token = matcher.group(1);
                if ("GET".equals(request.method) && "apps".equals(matcher.group(2))) {
                    return new StubServer.Response(200, new JSONObject().put("app_name", APPS.get(token)).toString());
                }
                if ("POST".equals(request.method) && "actions/login".equals(matcher.group(2))) {
                    LOGINS.get(token).add(new JSONObject(request.body));
                    return new StubServer.Response(200, "");
                }
                return new StubServer.Response(405, StubServer.error("QRLOGIN/METHOD_NOT_ALLOWED", request.method));
            }
        });
    }
}
