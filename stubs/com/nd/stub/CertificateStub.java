// Stand-in for the certificate gateway of e-learning's certificate component (G_app_service ele-certificate
// ele-certificate_host, auxo-certificate-gateway.edu.web.apps.example). Keeps the certificates, their types and each
// user's certificates in memory (a test puts them) and answers, for the signed-in user (401 without one):
//   GET /v1/user_certificates/mine?page=&size=             -> {"count", "items": [certificate with the user's status]}
//   GET /v1/certificates/actions/can_apply?page=&size=     -> the certificates the user has none of
//   GET /v1/certificate_types?page=&size=                  -> {"count", "items": [type with certificate_count and its
//                                                             first three certificates]}
//   GET /v1/certificate_types/{type_id}/certificates?page=&size=
//   GET /v1/certificates/{id}                              -> the certificate with the user's status (404 unknown)
//   GET /v1/country_calling_codes                          -> [{"key": code, "value": country}]
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CertificateStub {

    public static final String HOST = "auxo-certificate-gateway.edu.web.apps.example";

    private static final Pattern MAC_ID = Pattern.compile("MAC id=\"([^\"]+)\"");
    private static final Pattern CERTIFICATE = Pattern.compile("^/v1/certificates/([^/]+)$");
    private static final Pattern TYPE_CERTIFICATES = Pattern.compile("^/v1/certificate_types/([^/]+)/certificates$");

    /** certificate: id, name, type_id, introduction, is_entity, need_upload_photo, photo_url... */
    private static final List<JSONObject> CERTIFICATES = new CopyOnWriteArrayList<>();
    /** type: id, name */
    private static final List<JSONObject> TYPES = new CopyOnWriteArrayList<>();
    /** a user's certificate: user_id, certificate_id, status, generate_time, rejected_reason, express_* */
    private static final List<JSONObject> USER_CERTIFICATES = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> CALLING_CODES = new CopyOnWriteArrayList<>();

    private CertificateStub() {
    }

    public static void putCertificate(JSONObject certificate) {
        CERTIFICATES.add(certificate);
    }

    public static void putType(JSONObject type) {
        TYPES.add(type);
    }

    public static void putUserCertificate(JSONObject userCertificate) {
        USER_CERTIFICATES.add(userCertificate);
    }

    public static void putCallingCode(String code, String country) throws Exception {
        CALLING_CODES.add(new JSONObject().put("key", code).put("value", country));
    }

    public static void clear() {
        CERTIFICATES.clear();
        TYPES.clear();
        USER_CERTIFICATES.clear();
        CALLING_CODES.clear();
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!"GET".equals(request.method)) {
                    return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
                }
                String userId = userOf(request);
                if (userId == null) {
                    return new StubServer.Response(401, StubServer.error("WAF/ACCESS_DENIED", "no signed-in user"));
                }
                Map<String, String> query = parse(request.query);
                if ("/v1/user_certificates/mine".equals(request.path)) {
                    List<JSONObject> mine = new ArrayList<>();
                    for (JSONObject own : USER_CERTIFICATES) {
                        JSONObject certificate = certificate(own.optString("certificate_id"));
                        if (userId.equals(own.optString("user_id")) && certificate != null) {
                            mine.add(withUser(certificate, own));
                        }
                    }
                    return page(mine, query);
                }
                if ("/v1/certificates/actions/can_apply".equals(request.path)) {
                    List<JSONObject> open = new ArrayList<>();
                    for (JSONObject certificate : CERTIFICATES) {
                        if (own(userId, certificate.optString("id")) == null) {
                            open.add(certificate);
                        }
                    }
                    return page(open, query);
                }
                if ("/v1/certificate_types".equals(request.path)) {
                    List<JSONObject> types = new ArrayList<>();
                    for (JSONObject type : TYPES) {
                        List<JSONObject> ofType = ofType(type.optString("id"));
                        JSONArray first = new JSONArray();
                        for (int i = 0; i < ofType.size() && i < 3; i++) {
                            first.put(ofType.get(i));
                        }
                        types.add(new JSONObject(type.toString()).put("certificate_count", ofType.size())
                                .put("certificates", first));
                    }
                    return page(types, query);
                }
                if ("/v1/country_calling_codes".equals(request.path)) {
                    return new StubServer.Response(200, new JSONArray(CALLING_CODES).toString());
                }
                Matcher m = TYPE_CERTIFICATES.matcher(request.path);
                if (m.matches()) {
                    return page(ofType(m.group(1)), query);
                }
                m = CERTIFICATE.matcher(request.path);
                if (m.matches()) {
                    JSONObject certificate = certificate(m.group(1));
                    if (certificate == null) {
                        return new StubServer.Response(404, StubServer.error("CERTIFICATE/NOT_FOUND", m.group(1)));
                    }
                    return new StubServer.Response(200, withUser(certificate, own(userId, m.group(1))).toString());
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
    }

    private static JSONObject certificate(String id) {
        for (JSONObject certificate : CERTIFICATES) {
            if (id.equals(certificate.optString("id"))) {
                return certificate;
            }
        }
        return null;
    }

    private static JSONObject own(String userId, String certificateId) {
        for (JSONObject own : USER_CERTIFICATES) {
            if (userId.equals(own.optString("user_id")) && certificateId.equals(own.optString("certificate_id"))) {
                return own;
            }
        }
        return null;
    }

    private static List<JSONObject> ofType(String typeId) {
        List<JSONObject> ofType = new ArrayList<>();
        for (JSONObject certificate : CERTIFICATES) {
            if (typeId.equals(certificate.optString("type_id"))) {
                ofType.add(certificate);
            }
        }
        return ofType;
    }

    /** The certificate with the user's record (status, times, express) over it. */
    private static JSONObject withUser(JSONObject certificate, JSONObject own) throws Exception {
        JSONObject result = new JSONObject(certificate.toString());
        if (own != null) {
            for (Iterator<String> keys = own.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!"user_id".equals(key) && !"certificate_id".equals(key)) {
                    result.put(key, own.get(key));
                }
            }
        }
        return result;
    }

    private static StubServer.Response page(List<JSONObject> all, Map<String, String> query) throws Exception {
        int size = Integer.parseInt(query.containsKey("size") ? query.get("size") : "10");
        int page = Integer.parseInt(query.containsKey("page") ? query.get("page") : "0");
        JSONArray items = new JSONArray();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
            items.put(all.get(i));
        }
        return new StubServer.Response(200, new JSONObject().put("count", all.size()).put("items", items).toString());
    }

    private static String userOf(StubServer.Request request) {
        String authorization = request.header("Authorization");
        Matcher m = MAC_ID.matcher(authorization == null ? "" : authorization);
        long userId = m.find() ? UcStub.userIdOfToken(m.group(1)) : 0;
        return userId == 0 ? null : String.valueOf(userId);
    }

    private static Map<String, String> parse(String rawQuery) throws Exception {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
