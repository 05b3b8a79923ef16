// Stand-in for the train gateway of e-learning's train component (G_app_service train train2_host,
// elearning-train-gateway.edu.web.apps.example). Keeps the trains, their courses and exams (a test puts them) and each
// user's enrolment and chosen courses, and answers (a guest may read a train; the user's own data needs a signed-in
// user, 401 without one):
//   GET /v1/trains/{id}                  -> the train, with the user's state: is_accessed (enrolled) and
//                                           user_train_learn_status (1001 may study, 1030 must enroll); 404 unknown
//   GET /v1/trains/{id}/action_rule      -> {"result": true} for a known train; else prompt "train not found"
//   GET /v1/trains/{id}/progress         -> {"regist_status": 2 enrolled / 0}
//   GET /v1/trains/{id}/courses, /user_courses, /exams -> the train's courses / exams; /exams/pages?page=&size= -> {total, items}
//   POST /v1/trains/{id}/enroll          -> enrols the user; DELETE /v1/trains/{id}/users/{user_id} -> leaves
//   GET|PUT /v1/trains/{id}/selected_courses -> the user's chosen courses (PUT: their ids)
//   GET /v1/trains/{id}/trainees -> {total, items: [{user_id}]} the users enrolled
//   GET /v1/trains/{id}/pre_trains, /unlock_info, /v1/projects/{id}/module_settings, /v1/server_time
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrainStub {

    public static final String HOST = "elearning-train-gateway.edu.web.apps.example";

    private static final Pattern MAC_ID = Pattern.compile("MAC id=\"([^\"]+)\"");
    private static final Pattern TRAIN = Pattern.compile("^/v1/trains/([^/]+)(/.*)?$");

    private static final Map<String, JSONObject> TRAINS = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> COURSES = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> EXAMS = new ConcurrentHashMap<>();
    /** train id -> ids of the users enrolled */
    private static final Map<String, Set<String>> ENROLLED = new ConcurrentHashMap<>();
    /** train id + "/" + user id -> ids of the chosen courses */
    private static final Map<String, JSONArray> SELECTED = new ConcurrentHashMap<>();

    private TrainStub() {
    }

    /** A train: id, title, description, project_id, regist_type (0: no enrolment needed), biz_view_config... */
    public static void putTrain(JSONObject train) {
        TRAINS.put(train.optString("id"), train);
    }

    public static void putCourse(String trainId, JSONObject course) {
        listOf(COURSES, trainId).add(course);
    }

    public static void putExam(String trainId, JSONObject exam) {
        listOf(EXAMS, trainId).add(exam);
    }

    public static void clear() {
        TRAINS.clear();
        COURSES.clear();
        EXAMS.clear();
        ENROLLED.clear();
        SELECTED.clear();
    }

    static void register() {
        // the same host also serves a train's barriers (ExamStub, routed before): those requests go on to it
        final StubServer.Handler levelGames = StubServer.handler(HOST);
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (levelGames != null && request.path.endsWith("/level_games")) {
                    return levelGames.handle(request);
                }
                if ("/v1/server_time".equals(request.path)) {
                    String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
                    return ok(new JSONObject().put("server_time", now));
                }
                if (request.path.matches("^/v1/projects/[^/]+/module_settings$")) {
                    return ok(new JSONObject().put("items", new JSONArray()));
                }
                Matcher m = TRAIN.matcher(request.path);
                if (!m.matches()) {
                    return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
                }
                String trainId = m.group(1);
                String rest = m.group(2) == null ? "" : m.group(2);
                JSONObject train = TRAINS.get(trainId);
                if ("/action_rule".equals(rest)) {
                    return ok(train != null ? new JSONObject().put("result", true) : new JSONObject().put("result", false)
                            .put("action", new JSONObject().put("code", "prompt").put("message", "train not found")));
                }
                if (train == null) {
                    return new StubServer.Response(404, StubServer.error("ELEARNING_TRAIN/TRAIN_NOT_FOUND", trainId));
                }
                String userId = userOf(request);
                boolean enrolled = userId != null && listEnrolled(trainId).contains(userId);
                if (rest.isEmpty()) {
                    JSONObject intro = new JSONObject(train.toString());
                    intro.put("enabled", true);
                    if (userId != null) {
                        intro.put("is_accessed", enrolled);
                        intro.put("user_train_learn_status", enrolled || train.optInt("regist_type") == 0 ? 1001 : 1030);
                    }
                    return ok(intro);
                }
                if ("/courses".equals(rest) || "/user_courses".equals(rest)) {
                    return ok(new JSONArray(listOf(COURSES, trainId)));
                }
                if ("/exams".equals(rest)) {
                    return ok(new JSONArray(listOf(EXAMS, trainId)));
                }
                if ("/exams/pages".equals(rest)) {
                    Map<String, String> query = parse(request.query);
                    List<JSONObject> exams = listOf(EXAMS, trainId);
                    int size = Integer.parseInt(query.containsKey("size") ? query.get("size") : "20");
                    int page = Integer.parseInt(query.containsKey("page") ? query.get("page") : "0");
                    JSONArray items = new JSONArray();
                    for (int i = page * size; i < exams.size() && i < (page + 1) * size; i++) {
                        items.put(exams.get(i));
                    }
                    return ok(new JSONObject().put("total", exams.size()).put("items", items));
                }
                if ("/trainees".equals(rest)) {
                    JSONArray trainees = new JSONArray();
                    for (String enrolledId : listEnrolled(trainId)) {
                        trainees.put(new JSONObject().put("user_id", Long.parseLong(enrolledId)));
                    }
                    return ok(new JSONObject().put("total", trainees.length()).put("items", trainees));
                }
                if ("/pre_trains".equals(rest)) {
                    // the trains to pass first: those the train was put with
                    return ok(train.has("pre_trains") ? train.getJSONArray("pre_trains") : new JSONArray());
                }
                if ("/unlock_info".equals(rest)) {
                    return ok(new JSONObject().put("unlock_status", train.optInt("unlock_criteria") == 0 ? 1 : 0));
                }
                if (userId == null) {
                    return new StubServer.Response(401, StubServer.error("WAF/ACCESS_DENIED", "no signed-in user"));
                }
                if ("/progress".equals(rest)) {
                    return ok(new JSONObject().put("regist_status", enrolled ? 2 : 0).put("progress", 0));
                }
                if ("/enroll".equals(rest) && "POST".equals(request.method)) {
                    listEnrolled(trainId).add(userId);
                    return new StubServer.Response(200, StubServer.quote("enrolled"));
                }
                if (("/users/" + userId).equals(rest) && "DELETE".equals(request.method)) {
                    listEnrolled(trainId).remove(userId);
                    return new StubServer.Response(204, "");
                }
                if ("/selected_courses".equals(rest)) {
                    String key = trainId + "/" + userId;
                    if ("PUT".equals(request.method)) {
                        SELECTED.put(key, new JSONArray(request.body));
                        return new StubServer.Response(200, StubServer.quote("saved"));
                    }
                    JSONArray chosen = SELECTED.containsKey(key) ? SELECTED.get(key) : new JSONArray();
                    JSONArray courses = new JSONArray();
                    for (JSONObject course : listOf(COURSES, trainId)) {
                        if (chosen.toString().contains(StubServer.quote(course.optString("course_id")))) {
                            courses.put(course);
                        }
                    }
                    return ok(courses);
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
    }

    private static StubServer.Response ok(Object body) {
        return new StubServer.Response(200, body.toString());
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String key) {
        if (!map.containsKey(key)) {
            map.put(key, new CopyOnWriteArrayList<T>());
        }
        return map.get(key);
    }

    private static Set<String> listEnrolled(String trainId) {
        if (!ENROLLED.containsKey(trainId)) {
            ENROLLED.put(trainId, ConcurrentHashMap.<String>newKeySet());
        }
        return ENROLLED.get(trainId);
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
