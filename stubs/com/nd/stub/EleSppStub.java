// Stand-in for the servers of the study plan player (component ele-resources-activity, G_app_service): the resource
// play service (resplay_host, elearning-resplay-api.apps.example) and the learning activity service (activity_host,
// learning-activity-service.apps.example). Keeps the activities' resources with their sessions in memory (a test
// puts them) and answers:
//   resplay  GET  /v1/activities/{activity_id}/resplay          -> the activity's resource (404 when unknown)
//   activity GET  /v1/cs/session                                 -> the content service session for attachments
//            POST /v1/sessions/{session_id}/custom_progress      -> finishes a custom activity's session with the
//                                                                   feedback and attachments put (404 when unknown)
package com.nd.stub;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EleSppStub {

    public static final String RESPLAY_HOST = "elearning-resplay-api.apps.example";
    public static final String ACTIVITY_HOST = "learning-activity-service.apps.example";

    private static final Pattern RESPLAY = Pattern.compile("/v1/activities/([^/]+)/resplay");
    private static final Pattern CUSTOM_PROGRESS = Pattern.compile("/v1/sessions/([^/]+)/custom_progress");

    private static final List<JSONObject> RESOURCES = new CopyOnWriteArrayList<>();

    private EleSppStub() {
    }

    static void register() {
        StubServer.route(RESPLAY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                Matcher matcher = RESPLAY.matcher(request.path);
                if ("GET".equals(request.method) && matcher.matches()) {
                    for (JSONObject resource : RESOURCES) {
                        if (matcher.group(1).equals(resource.optString("activity_id"))) {
                            return new StubServer.Response(200, resource.toString());
                        }
                    }
                    return new StubServer.Response(404, StubServer.error("RESPLAY/ACTIVITY_NOT_FOUND", matcher.group(1)));
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
        StubServer.route(ACTIVITY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("GET".equals(request.method) && "/v1/cs/session".equals(request.path)) {
                    return new StubServer.Response(200, new JSONObject().put("path", "/activity/attachments")
                            .put("session", "activity-cs-session").put("service_name", "activity").toString());
                }
                Matcher matcher = CUSTOM_PROGRESS.matcher(request.path);
                if ("POST".equals(request.method) && matcher.matches()) {
                    JSONObject session = findSession(matcher.group(1));
                    if (session == null) {
                        return new StubServer.Response(404, StubServer.error("ACTIVITY/SESSION_NOT_FOUND", matcher.group(1)));
                    }
                    JSONObject body = new JSONObject(request.body);
                    session.put("complete", true).put("content", body.optString("content"))
                            .put("attachments", body.optJSONArray("attachments"));
                    return new StubServer.Response(200, session.toString());
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
    }

    /** The session (of the resource of an activity put) with that session_id, or null. */
    public static JSONObject findSession(String sessionId) {
        for (JSONObject resource : RESOURCES) {
            JSONObject session = resource.optJSONObject("session");
            if (session != null && sessionId.equals(session.optString("session_id"))) {
                return session;
            }
        }
        return null;
    }

    /**
     * resource of an activity: activity_id, res_id, res_name, res_type ("custom"...), description, duration,
     * need_feedback, session {session_id, progress_session_id, complete, content, attachments}
     */
    public static void putResource(JSONObject resource) {
        RESOURCES.add(resource);
    }

    public static void clear() {
        RESOURCES.clear();
    }
}
