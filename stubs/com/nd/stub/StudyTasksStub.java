// Stand-in for the servers of the study task component ele-compulsory-learning-business: the task server (G_app_service
// elemytask_host, elearning-task-api.apps.example) and the task operations server (eoms_host, eoms-api.apps.example).
// Keeps each user's tasks and sub-tasks in memory (a test puts them); the user is the one whose UC token the request's
// MAC Authorization names (401 without one). Answers:
//   task  GET /v1/user/tasks?status=&offset=&limit=   -> {"total": n, "items": [task...]}: status 0 the underway tasks
//                                                         (task status 0 not started, 1 underway, 4 ended), 1 the
//                                                         completed ones (2 not passed, 3 passed)
//         GET /v1/user/tasks/{task_id}                -> the task (404 ELEARNING-TASK-API/NOT_FOUND when not the user's)
//         GET /v1/user/tasks/{task_id}/sub_tasks      -> [sub-task...]
//         PUT /v1/user/tasks/{task_id}/read           -> marks the task read (is_read 1), 204
//   eoms  POST /v1/users/{user_id}/actions/sync       -> records the user as synced, 204
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StudyTasksStub {

    public static final String TASK_HOST = "elearning-task-api.apps.example";
    public static final String EOMS_HOST = "eoms-api.apps.example";

    private static final Pattern MAC_ID = Pattern.compile("MAC id=\"([^\"]+)\"");
    private static final Pattern TASK_PATH = Pattern.compile("^/v1/user/tasks/([^/]+)(/sub_tasks|/read)?$");
    private static final Pattern SYNC_PATH = Pattern.compile("^/v1/users/([^/]+)/actions/sync$");

    private static final Map<Long, List<JSONObject>> TASKS = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> SUB_TASKS = new ConcurrentHashMap<>();
    private static final Set<String> SYNCED = ConcurrentHashMap.newKeySet();

    private StudyTasksStub() {
    }

    static void register() {
        StubServer.route(TASK_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                long userId = userOf(request);
                if (userId == 0) {
                    return new StubServer.Response(401, StubServer.error("UC/AUTH_INVALID_TOKEN", "sign in first"));
                }
                List<JSONObject> tasks = tasksOf(userId);
                if ("GET".equals(request.method) && "/v1/user/tasks".equals(request.path)) {
                    Map<String, String> query = parse(request.query);
                    boolean completed = "1".equals(query.get("status"));
                    List<JSONObject> hits = new ArrayList<>();
                    for (JSONObject task : tasks) {
                        int status = task.optInt("status");
                        if (completed == (status == 2 || status == 3)) {
                            hits.add(task);
                        }
                    }
                    int offset = Integer.parseInt(value(query, "offset", "0"));
                    int limit = Integer.parseInt(value(query, "limit", "20"));
                    JSONArray items = new JSONArray();
                    for (int i = offset; i < hits.size() && i < offset + limit; i++) {
                        items.put(hits.get(i));
                    }
                    return new StubServer.Response(200, new JSONObject().put("total", hits.size()).put("items", items)
                            .toString());
                }
                Matcher m = TASK_PATH.matcher(request.path);
                if (!m.matches()) {
                    return new StubServer.Response(404, StubServer.error("ELEARNING-TASK-API/NOT_FOUND", request.path));
                }
                JSONObject task = null;
                for (JSONObject t : tasks) {
                    if (m.group(1).equals(t.optString("task_id"))) {
                        task = t;
                    }
                }
                if (task == null) {
                    return new StubServer.Response(404, StubServer.error("ELEARNING-TASK-API/NOT_FOUND",
                            "task " + m.group(1)));
                }
                if (m.group(2) == null && "GET".equals(request.method)) {
                    return new StubServer.Response(200, task.toString());
                }
                if ("/sub_tasks".equals(m.group(2)) && "GET".equals(request.method)) {
                    List<JSONObject> subTasks = SUB_TASKS.get(userId + "/" + m.group(1));
                    return new StubServer.Response(200, new JSONArray(subTasks == null ? new ArrayList<JSONObject>()
                            : subTasks).toString());
                }
                if ("/read".equals(m.group(2)) && "PUT".equals(request.method)) {
                    task.put("is_read", 1);
                    return new StubServer.Response(204, "");
                }
                return new StubServer.Response(405, StubServer.error("ELEARNING-TASK-API/METHOD_NOT_ALLOWED",
                        request.method));
            }
        });
        StubServer.route(EOMS_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                Matcher m = SYNC_PATH.matcher(request.path);
                if (!"POST".equals(request.method) || !m.matches()) {
                    return new StubServer.Response(404, StubServer.error("EOMS/NOT_FOUND", request.path));
                }
                SYNCED.add(m.group(1));
                return new StubServer.Response(204, "");
            }
        });
    }

    private static long userOf(StubServer.Request request) {
        String authorization = request.header("Authorization");
        Matcher m = MAC_ID.matcher(authorization == null ? "" : authorization);
        return m.find() ? UcStub.userIdOfToken(m.group(1)) : 0;
    }

    private static List<JSONObject> tasksOf(long userId) {
        List<JSONObject> tasks = TASKS.get(userId);
        if (tasks == null) {
            tasks = new CopyOnWriteArrayList<>();
            TASKS.put(userId, tasks);
        }
        return tasks;
    }

    private static String value(Map<String, String> query, String key, String defaultValue) {
        String value = query.get(key);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    private static Map<String, String> parse(String rawQuery) throws Exception {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** Gives the user a task (task_id, task_name, status, is_read, sub_task_count, end_time, order_require...). */
    public static void putTask(long userId, JSONObject task) {
        tasksOf(userId).add(task);
    }

    /** Gives the user's task a sub-task (sub_task_id, name, type, status, period...). */
    public static void putSubTask(long userId, String taskId, JSONObject subTask) {
        String key = userId + "/" + taskId;
        List<JSONObject> subTasks = SUB_TASKS.get(key);
        if (subTasks == null) {
            subTasks = new CopyOnWriteArrayList<>();
            SUB_TASKS.put(key, subTasks);
        }
        subTasks.add(subTask);
    }

    /** Whether the task operations server was asked to sync the user. */
    public static boolean isSynced(String userId) {
        return SYNCED.contains(userId);
    }

    public static void clear() {
        TASKS.clear();
        SUB_TASKS.clear();
        SYNCED.clear();
    }
}
