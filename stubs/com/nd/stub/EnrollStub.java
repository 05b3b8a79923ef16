// Stand-in for the servers of the e-learning enroll component elearn-enroll (G_app_service eenroll_api
// elearning-enroll-api.edu.web.apps.example, eenroll_gateway elearning-enroll-gateway.edu.web.apps.example): keeps
// learning units (a test puts them: the enroll form's fields, the period, the places, whether an enrollment is
// audited) and the signed-in users' enrollments in memory, and answers
//   GET  api /v1/learning_units/{unit_id}/enroll_forms -> the unit's form {id, unit_id, settings: [fields]}
//   POST api /v1/user/enrollments/actions/enroll?unit_id= -> a new enrollment of the user (refused when the user
//        has one, when all places are taken, or out of the period)
//   PUT  api /v2/user/enrollments/{id}/enroll_forms?unit_id= {settings} -> the form saved (refused when a required
//        field is empty or the enrollment is another user's); a unit without audit accepts the enrollment then
//   GET  api /v2/user/enrollments/{id}/enroll_forms -> the saved form {settings, setting_files}
//   GET  api /v1/user/enrollments?unit_id=&user_id= -> the user's enrollments in the unit
//   GET  gateway /v1/user/enroll_entrance_info?unit_id= -> {status, start_time, end_time, limit, enrolled_count,
//        need_pay: whether a test put the unit as paid for}
//        (status: 0 not signed in, 1 may enroll, 3 not started, 4 ended, 5 in audit, 7 full, 10 enrolled)
//   GET  gateway /v1/user/latest_enrollments?unit_id= -> the user's enrollment in the unit
//   GET  gateway /v1/upload_sessions -> {path, session} for the form's pictures.
// Each call but the entrance needs a signed-in user (the UC MAC token of UcStub).
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EnrollStub {

    public static final String API_HOST = "elearning-enroll-api.edu.web.apps.example";
    public static final String GATEWAY_HOST = "elearning-enroll-gateway.edu.web.apps.example";

    /** Enrollment statuses: waiting for the audit, accepted. */
    public static final int STATUS_AUDITING = 5;
    public static final int STATUS_ENROLLED = 10;

    private static final Pattern MAC_ID = Pattern.compile("MAC id=\"([^\"]+)\"");
    private static final Pattern UNIT_FORMS = Pattern.compile("/v1/learning_units/([^/]+)/enroll_forms");
    private static final Pattern USER_FORMS = Pattern.compile("/v2/user/enrollments/([^/]+)/enroll_forms");

    private static final Map<String, JSONObject> UNITS = new ConcurrentHashMap<>();
    /** Enrollments by id. */
    private static final Map<String, JSONObject> ENROLLMENTS = new ConcurrentHashMap<>();

    private EnrollStub() {
    }

    /**
     * A learning unit: its form's fields (each {code, name, input_type, required...}), the period (ms, 0 for open),
     * the places (0 for no limit) and whether an enrollment waits for an audit.
     */
    public static void putUnit(String unitId, JSONArray fields, long start, long end, int limit, boolean audit) {
        try {
            UNITS.put(unitId, new JSONObject().put("unit_id", unitId).put("settings", fields).put("start", start)
                    .put("end", end).put("limit", limit).put("audit", audit));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The unit (put before) is paid for: its entrance says so (need_pay). */
    public static void setNeedPay(String unitId) throws org.json.JSONException {
        UNITS.get(unitId).put("need_pay", true);
    }

    /** The enrollment of the user in the unit, or null. */
    public static JSONObject enrollmentOf(long userId, String unitId) {
        for (JSONObject enrollment : ENROLLMENTS.values()) {
            if (enrollment.optLong("user_id") == userId && unitId.equals(enrollment.optString("unit_id"))) {
                return enrollment;
            }
        }
        return null;
    }

    /** An enrollment of the user in the unit, accepted (e.g. another user who took a place). */
    public static void putEnrollment(String unitId, long userId) {
        try {
            String id = UUID.randomUUID().toString();
            ENROLLMENTS.put(id, new JSONObject().put("id", id).put("unit_id", unitId).put("user_id", userId)
                    .put("status", STATUS_ENROLLED));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void clear() {
        UNITS.clear();
        ENROLLMENTS.clear();
    }

    static void register() {
        StubServer.route(API_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                long userId = userOf(request);
                if (userId == 0) {
                    return new StubServer.Response(401, StubServer.error("UC/AUTH_INVALID_TOKEN", "sign in first"));
                }
                Map<String, String> query = parse(request.query);
                Matcher unitForms = UNIT_FORMS.matcher(request.path);
                if ("GET".equals(request.method) && unitForms.matches()) {
                    JSONObject unit = UNITS.get(unitForms.group(1));
                    if (unit == null) {
                        return new StubServer.Response(404, StubServer.error("ENROLL/UNIT_NOT_FOUND", unitForms.group(1)));
                    }
                    return new StubServer.Response(200, new JSONObject().put("id", "form-" + unitForms.group(1))
                            .put("unit_id", unitForms.group(1)).put("settings", unit.getJSONArray("settings")).toString());
                }
                if ("POST".equals(request.method) && "/v1/user/enrollments/actions/enroll".equals(request.path)) {
                    return enroll(userId, query.get("unit_id"));
                }
                Matcher userForms = USER_FORMS.matcher(request.path);
                if (userForms.matches()) {
                    JSONObject enrollment = ENROLLMENTS.get(userForms.group(1));
                    if (enrollment == null || enrollment.getLong("user_id") != userId) {
                        return new StubServer.Response(404, StubServer.error("ENROLL/USER_ENROLL_NOT_FOUND", userForms.group(1)));
                    }
                    if ("PUT".equals(request.method)) {
                        return saveForm(enrollment, new JSONObject(request.body).optJSONObject("settings"));
                    }
                    JSONObject form = enrollment.optJSONObject("user_enroll_form");
                    return new StubServer.Response(200, new JSONObject()
                            .put("settings", form == null ? new JSONObject() : form.getJSONObject("settings"))
                            .put("setting_files", new JSONArray()).toString());
                }
                if ("GET".equals(request.method) && "/v1/user/enrollments".equals(request.path)) {
                    JSONArray list = new JSONArray();
                    String unitId = query.get("unit_id");
                    JSONObject enrollment = enrollmentOf(Long.parseLong(query.get("user_id")), unitId == null ? "" : unitId);
                    if (enrollment != null) {
                        list.put(enrollment);
                    }
                    return new StubServer.Response(200, list.toString());
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
        StubServer.route(GATEWAY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                long userId = userOf(request);
                Map<String, String> query = parse(request.query);
                if ("GET".equals(request.method) && "/v1/user/enroll_entrance_info".equals(request.path)) {
                    return entrance(userId, query.get("unit_id"));
                }
                if (userId == 0) {
                    return new StubServer.Response(401, StubServer.error("UC/AUTH_INVALID_TOKEN", "sign in first"));
                }
                if ("GET".equals(request.method) && "/v1/user/latest_enrollments".equals(request.path)) {
                    JSONObject enrollment = enrollmentOf(userId, String.valueOf(query.get("unit_id")));
                    return enrollment == null
                            ? new StubServer.Response(404, StubServer.error("ENROLL/USER_ENROLL_NOT_FOUND", query.get("unit_id")))
                            : new StubServer.Response(200, enrollment.toString());
                }
                if ("GET".equals(request.method) && "/v1/upload_sessions".equals(request.path)) {
                    return new StubServer.Response(200, new JSONObject().put("path", "/enroll/" + userId)
                            .put("session", UUID.randomUUID().toString()).toString());
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
    }

    private static StubServer.Response enroll(long userId, String unitId) throws Exception {
        JSONObject unit = unitId == null ? null : UNITS.get(unitId);
        if (unit == null) {
            return new StubServer.Response(404, StubServer.error("ENROLL/UNIT_NOT_FOUND", String.valueOf(unitId)));
        }
        if (enrollmentOf(userId, unitId) != null) {
            return new StubServer.Response(409, StubServer.error("ENROLL/ALREADY_ENROLLED", "you have enrolled in this unit"));
        }
        int open = openStatus(unit);
        if (open != 1) {
            return new StubServer.Response(400, StubServer.error(open == 7 ? "ENROLL/QUOTA_FULL" : "ENROLL/NOT_IN_ENROLL_TIME",
                    open == 7 ? "all places are taken" : "enrollment is not open"));
        }
        String id = UUID.randomUUID().toString();
        JSONObject enrollment = new JSONObject().put("id", id).put("unit_id", unitId).put("user_id", userId)
                .put("status", STATUS_AUDITING).put("enroll_time", System.currentTimeMillis());
        ENROLLMENTS.put(id, enrollment);
        return new StubServer.Response(200, enrollment.toString());
    }

    private static StubServer.Response saveForm(JSONObject enrollment, JSONObject settings) throws Exception {
        JSONObject unit = UNITS.get(enrollment.getString("unit_id"));
        JSONObject values = settings == null ? new JSONObject() : settings;
        JSONArray fields = unit.getJSONArray("settings");
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.getJSONObject(i);
            Object value = values.opt(field.getString("code"));
            boolean empty = value == null || value == JSONObject.NULL || value.toString().trim().isEmpty();
            if (field.optBoolean("required") && empty && !"attachment".equals(field.optString("input_type"))) {
                return new StubServer.Response(400, StubServer.error("ENROLL/FORM_REQUIRED_EMPTY", field.optString("name") + " is required"));
            }
        }
        JSONObject form = new JSONObject().put("user_enroll_id", enrollment.getString("id")).put("settings", values);
        enrollment.put("user_enroll_form", form);
        enrollment.put("status", unit.getBoolean("audit") ? STATUS_AUDITING : STATUS_ENROLLED);
        return new StubServer.Response(200, form.toString());
    }

    private static StubServer.Response entrance(long userId, String unitId) throws Exception {
        JSONObject unit = unitId == null ? null : UNITS.get(unitId);
        if (unit == null) {
            return new StubServer.Response(404, StubServer.error("ENROLL/UNIT_NOT_FOUND", String.valueOf(unitId)));
        }
        JSONObject enrollment = userId == 0 ? null : enrollmentOf(userId, unitId);
        int status = userId == 0 ? 0 : enrollment != null ? enrollment.getInt("status") : openStatus(unit);
        JSONObject info = new JSONObject().put("status", status).put("unit_id", unitId)
                .put("limit", unit.getInt("limit")).put("enrolled_count", countOf(unitId))
                .put("need_pay", unit.optBoolean("need_pay"));
        if (unit.getLong("start") > 0 && unit.getLong("end") > 0) {
            info.put("start_time", unit.getLong("start")).put("end_time", unit.getLong("end"));
        }
        if (enrollment != null) {
            info.put("user_enroll_id", enrollment.getString("id"));
        }
        return new StubServer.Response(200, info.toString());
    }

    /** 1 when the unit takes enrollments now, else 3 (not started), 4 (ended) or 7 (full). */
    private static int openStatus(JSONObject unit) throws Exception {
        long now = System.currentTimeMillis();
        if (unit.getLong("start") > 0 && now < unit.getLong("start")) {
            return 3;
        }
        if (unit.getLong("end") > 0 && now > unit.getLong("end")) {
            return 4;
        }
        int limit = unit.getInt("limit");
        return limit > 0 && countOf(unit.getString("unit_id")) >= limit ? 7 : 1;
    }

    private static int countOf(String unitId) {
        int count = 0;
        for (JSONObject enrollment : ENROLLMENTS.values()) {
            if (unitId.equals(enrollment.optString("unit_id"))) {
                count++;
            }
        }
        return count;
    }

    private static long userOf(StubServer.Request request) {
        String authorization = request.header("Authorization");
        Matcher m = MAC_ID.matcher(authorization == null ? "" : authorization);
        return m.find() ? UcStub.userIdOfToken(m.group(1)) : 0;
    }

    private static Map<String, String> parse(String query) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
