// Stand-in for the e-learning app key server of the elearning-configs component (G_app_service
// elearning-configs eappkey_host, elearning-gateway.edu.web.apps.example): keeps projects in memory (a test
// puts them, each with its secret app key) and answers
//   GET /v1/projects/actions/get_by_secret_key?secret_key=K -> the project whose key is K, 404 for another key
//   GET /v1/projects/{project_id}/secret_key -> {"project_id", "secret_key"}, 404 for an unknown project.
//   GET /v1/projects/{project_id}/settings -> [{type, status}] the project's switches a test put (the live-course
//       gateway of my study), 404 for an unknown project.
//   GET /v1/projects/{project_id}/study_types -> {"items": [{type, title}]} the study types (channels) a test put
//       for the project (the e-learning main page's tabs), 404 for an unknown project.
package com.nd.stub;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HyStub {

    public static final String APPKEY_HOST = "elearning-gateway.edu.web.apps.example";

    private static final Map<String, JSONObject> PROJECTS = new ConcurrentHashMap<>();
    private static final Map<String, org.json.JSONArray> SETTINGS = new ConcurrentHashMap<>();
    private static final Map<String, org.json.JSONArray> STUDY_TYPES = new ConcurrentHashMap<>();

    private HyStub() {
    }

    /** A project (id, domain, hy_client_id) reachable through its secret key. */
    public static void putProject(String projectId, String secretKey, String domain, String clientId) {
        try {
            PROJECTS.put(projectId, new JSONObject().put("id", projectId).put("secret_key", secretKey)
                    .put("domain", domain).put("hy_client_id", clientId));
            SETTINGS.put(projectId, new org.json.JSONArray());
            STUDY_TYPES.put(projectId, new org.json.JSONArray());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Switches a setting of a project put before (e.g. "my_study_live_course", status 1 on). */
    public static void putProjectSetting(String projectId, String type, int status) throws Exception {
        SETTINGS.get(projectId).put(new JSONObject().put("type", type).put("status", status));
    }

    /** Gives a project put before a study type (channel), e.g. "studymain" or "mystudy2". */
    public static void putProjectStudyType(String projectId, String type, String title) throws Exception {
        STUDY_TYPES.get(projectId).put(new JSONObject().put("type", type).put("title", title));
    }

    public static void clear() {
        PROJECTS.clear();
        SETTINGS.clear();
        STUDY_TYPES.clear();
    }

    static void register() {
        StubServer.route(APPKEY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!"GET".equals(request.method)) {
                    return new StubServer.Response(405, StubServer.error("STUB/METHOD_NOT_ALLOWED", request.method));
                }
                if ("/v1/projects/actions/get_by_secret_key".equals(request.path)) {
                    String key = param(request.query, "secret_key");
                    for (JSONObject project : PROJECTS.values()) {
                        if (project.getString("secret_key").equals(key)) {
                            return new StubServer.Response(200, project.toString());
                        }
                    }
                    return new StubServer.Response(404, StubServer.error("ELEARNING/PROJECT_NOT_FOUND", "unknown key"));
                }
                String[] segments = request.path.split("/");
                if (segments.length == 5 && "projects".equals(segments[2]) && "study_types".equals(segments[4])) {
                    org.json.JSONArray types = STUDY_TYPES.get(segments[3]);
                    return types == null ? new StubServer.Response(404, StubServer.error("ELEARNING/PROJECT_NOT_FOUND", segments[3]))
                            : new StubServer.Response(200, new JSONObject().put("items", types).toString());
                }
                if (segments.length == 5 && "projects".equals(segments[2]) && "settings".equals(segments[4])) {
                    org.json.JSONArray settings = SETTINGS.get(segments[3]);
                    return settings == null ? new StubServer.Response(404, StubServer.error("ELEARNING/PROJECT_NOT_FOUND", segments[3]))
                            : new StubServer.Response(200, settings.toString());
                }
                if (segments.length == 5 && "projects".equals(segments[2]) && "secret_key".equals(segments[4])) {
                    JSONObject project = PROJECTS.get(segments[3]);
                    if (project == null) {
                        return new StubServer.Response(404, StubServer.error("ELEARNING/PROJECT_NOT_FOUND", segments[3]));
                    }
                    return new StubServer.Response(200, new JSONObject().put("project_id", segments[3])
                            .put("secret_key", project.getString("secret_key")).toString());
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
    }

    private static String param(String query, String name) throws Exception {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(pair.substring(0, eq))) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }
}
