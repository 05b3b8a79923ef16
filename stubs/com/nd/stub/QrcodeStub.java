// Stand-in for the QR component's dynamic-code server (QRCODE_BASE_URL of com.nd.social.qr-code:
// https://im-qrcode-redirect.apps.example/v1.0), registered by ImappsStub: POST /dynamics {"url","expire_time"} hands
// out a short code for the URL ({"code","expire_time"}), PUT /dynamics/actions/reset {"url"|"code"} a new code for the
// URL (the old code then no longer stands for it), GET /dynamics/{code}/url the URL a code stands for ({"url"}; an
// unknown code answers 404).
package com.nd.stub;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class QrcodeStub {

    public static final String HOST = "im-qrcode-redirect.apps.example";
    /** The URLs by code. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** When each code expires, in ms (0: never). */
    private static final Map<String, Long> EXPIRES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(100000);

    private QrcodeStub() {
    }

    /** A new code for the URL; it expires at the time given (yyyy-MM-dd'T'HH:mm:ss.SSSZ), answered in ms (0: never). */
    private static StubServer.Response code(String url, String expireTime) throws Exception {
        String code = Long.toString(NEXT.incrementAndGet(), 36);
        long expires = expireTime == null || expireTime.isEmpty() ? 0
                : new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.ROOT).parse(expireTime).getTime();
        EXPIRES.put(code, expires);
        CODES.put(code, url);
        return new StubServer.Response(200, new JSONObject().put("code", code).put("expire_time", expires).toString());
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
                String path = request.path.replaceFirst("^/v1\\.0", "");
                if ("POST".equals(request.method) && "/dynamics".equals(path) && !body.optString("url").isEmpty()) {
                    return code(body.getString("url"), body.optString("expire_time", null));
                }
                if ("PUT".equals(request.method) && "/dynamics/actions/reset".equals(path)) {
                    String url = body.has("url") ? body.optString("url") : CODES.get(body.optString("code"));
                    if (url == null || url.isEmpty()) {
                        return new StubServer.Response(404, StubServer.error("IMQR/CODE_NOT_FOUND", body.toString()));
                    }
                    CODES.values().removeAll(Collections.singleton(url));
                    return code(url, null);
                }
                String code = path.startsWith("/dynamics/") && path.endsWith("/url")
                        ? path.substring("/dynamics/".length(), path.length() - "/url".length()) : "";
                if ("GET".equals(request.method) && CODES.containsKey(code)
                        && (EXPIRES.get(code) == 0 || EXPIRES.get(code) > System.currentTimeMillis())) {
                    return new StubServer.Response(200, new JSONObject().put("url", CODES.get(code)).toString());
                }
                return new StubServer.Response(404, StubServer.error("IMQR/NOT_FOUND", request.path));
            }
        });
    }
}
