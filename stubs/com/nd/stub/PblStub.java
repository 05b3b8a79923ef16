// Stand-in for the life component's servers (G_app_service com.nd.pbl.pblcomponent): the personal page server
// (pblHost, pbl4personal.apps.example), sign-in (signHost, im-sign.apps.example), tasks (taskHost,
// pbl4task.apps.example), levels (levelHost, level4culture.apps.example), user data (userHost,
// pbl4user.apps.example), guard (guardHost, pbl4guard.apps.example) and daily completion (dailyHost,
// sign-daily-completion.apps.example), on loopback. Each user (uid of the signed request, or of the path) has
// experience points, a sign-in streak and done tasks; the level is exp / 100 + 1.
// pblHost: GET /v0.1/users/{uid}/functions?is_other= answers the functions a test put (those marked "other" only on
// another user's page): {"items": [...], "layout_info": {"columns": 4, "rows": 2}}; GET /v0.1/users/{uid}/dynamic
// answers the user's tasks not done yet ({"result": {"type": "TASK", "tasks": [...]}}) or, with none left, the sign-in
// streak ({"result": {"type": "STATICS", "statics": [...]}}); GET /v0.1/mascots the messages a test put; GET
// /v0.1/users/{uid}/card {nick_name, level, exp, sign_days}. signHost: POST /v0.1/signs signs the caller in for today
// (10 exp; the streak grows on consecutive days), a second time the same day is refused (409). taskHost: POST
// /v0.1/tasks/compensations {bussiness_id} does the task whose link names that business for the caller (its exp),
// once; GET /v0.1/users/{uid}/tasks?done= lists the tasks done or not. levelHost: GET /v0.1/users/{uid}/level.
// userHost: GET /v0.1/users/{uid}, POST /v0.1/users/register. guardHost: GET /v0.1/users/{uid}/guard, POST
// .../guard/boost (signed in). dailyHost: POST /v0.1/completions marks today done for the caller.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PblStub {

    public static final String PBL_HOST = "pbl4personal.apps.example";
    public static final String SIGN_HOST = "im-sign.apps.example";
    public static final String TASK_HOST = "pbl4task.apps.example";
    public static final String LEVEL_HOST = "level4culture.apps.example";
    public static final String USER_HOST = "pbl4user.apps.example";
    public static final String GUARD_HOST = "pbl4guard.apps.example";
    public static final String DAILY_HOST = "sign-daily-completion.apps.example";

    private static final int SIGN_EXP = 10;
    private static final Pattern USER_PATH = Pattern.compile("/v0\\.1/users/(\\d+)(/[a-z/]+)?");

    /** The functions of the "me" page: title, icon, link, badge_id, red_link, is_login, other. */
    private static final List<JSONObject> FUNCTIONS = new CopyOnWriteArrayList<>();
    /** The tasks: task_code, task_name, desc, type, link, exp, reward_items. */
    private static final List<JSONObject> TASKS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> MASCOTS = new CopyOnWriteArrayList<>();
    private static final Map<Long, LifeUser> USERS = new HashMap<>();

    private static final class LifeUser {
        long exp;
        int signDays;
        long lastSignDay = -2;
        int guardLevel;
        boolean registered;
        final Set<String> doneTasks = new HashSet<>();
        final Set<Long> completionDays = new HashSet<>();
    }

    private PblStub() {
    }

    /** A test's own data: a function of the "me" page. */
    public static void putFunction(JSONObject function) {
        FUNCTIONS.add(function);
    }

    /** A test's own data: a task. */
    public static void putTask(JSONObject task) {
        TASKS.add(task);
    }

    public static void putMascot(JSONObject mascot) {
        MASCOTS.add(mascot);
    }

    public static synchronized long exp(long uid) {
        return user(uid).exp;
    }

    public static synchronized boolean isTaskDone(long uid, String taskCode) {
        return user(uid).doneTasks.contains(taskCode);
    }

    public static synchronized void reset() {
        FUNCTIONS.clear();
        TASKS.clear();
        MASCOTS.clear();
        USERS.clear();
    }

    private static LifeUser user(long uid) {
        LifeUser user = USERS.get(uid);
        if (user == null) {
            user = new LifeUser();
            USERS.put(uid, user);
        }
        return user;
    }

    private static long today() {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    static void register() {
        StubServer.route(PBL_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("GET".equals(request.method) && "/v0.1/mascots".equals(request.path)) {
                    return ok(new JSONObject().put("mascots", new JSONArray(MASCOTS)));
                }
                Matcher m = USER_PATH.matcher(request.path);
                if (!"GET".equals(request.method) || !m.matches() || m.group(2) == null) {
                    return notFound(request);
                }
                long uid = Long.parseLong(m.group(1));
                switch (m.group(2)) {
                    case "/functions":
                        return functions(request.query != null && request.query.contains("is_other=true"));
                    case "/dynamic":
                        return dynamic(uid);
                    case "/card":
                        return card(uid);
                    default:
                        return notFound(request);
                }
            }
        });
        StubServer.route(SIGN_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account account = UcStub.accountOf(request);
                if (account == null) {
                    return new StubServer.Response(401, StubServer.error("PBL/AUTH_DENIED", "sign in first"));
                }
                if ("POST".equals(request.method) && "/v0.1/signs".equals(request.path)) {
                    return sign(account.userId);
                }
                return notFound(request);
            }
        });
        StubServer.route(TASK_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("POST".equals(request.method) && "/v0.1/tasks/compensations".equals(request.path)) {
                    UcStub.Account account = UcStub.accountOf(request);
                    if (account == null) {
                        return new StubServer.Response(401, StubServer.error("PBL/AUTH_DENIED", "sign in first"));
                    }
                    return compensate(account.userId, new JSONObject(request.body).optString("bussiness_id", null));
                }
                Matcher m = USER_PATH.matcher(request.path);
                if ("GET".equals(request.method) && m.matches() && "/tasks".equals(m.group(2))) {
                    return tasks(Long.parseLong(m.group(1)), request.query != null && request.query.contains("done=true"));
                }
                return notFound(request);
            }
        });
        StubServer.route(LEVEL_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                Matcher m = USER_PATH.matcher(request.path);
                if ("GET".equals(request.method) && m.matches() && "/level".equals(m.group(2))) {
                    return ok(level(Long.parseLong(m.group(1))));
                }
                return notFound(request);
            }
        });
        StubServer.route(USER_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("POST".equals(request.method) && "/v0.1/users/register".equals(request.path)) {
                    UcStub.Account account = UcStub.accountOf(request);
                    if (account == null) {
                        return new StubServer.Response(401, StubServer.error("PBL/AUTH_DENIED", "sign in first"));
                    }
                    synchronized (PblStub.class) {
                        user(account.userId).registered = true;
                    }
                    return ok(new JSONObject().put("uid", account.userId));
                }
                Matcher m = USER_PATH.matcher(request.path);
                if ("GET".equals(request.method) && m.matches() && m.group(2) == null) {
                    return card(Long.parseLong(m.group(1)));
                }
                return notFound(request);
            }
        });
        StubServer.route(GUARD_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                Matcher m = USER_PATH.matcher(request.path);
                if (!m.matches() || m.group(2) == null || !m.group(2).startsWith("/guard")) {
                    return notFound(request);
                }
                long uid = Long.parseLong(m.group(1));
                synchronized (PblStub.class) {
                    if ("POST".equals(request.method) && "/guard/boost".equals(m.group(2))) {
                        if (UcStub.accountOf(request) == null) {
                            return new StubServer.Response(401, StubServer.error("PBL/AUTH_DENIED", "sign in first"));
                        }
                        user(uid).guardLevel++;
                    } else if (!"GET".equals(request.method) || !"/guard".equals(m.group(2))) {
                        return notFound(request);
                    }
                    return ok(new JSONObject().put("uid", uid).put("guard_level", user(uid).guardLevel));
                }
            }
        });
        StubServer.route(DAILY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account account = UcStub.accountOf(request);
                if (account == null) {
                    return new StubServer.Response(401, StubServer.error("PBL/AUTH_DENIED", "sign in first"));
                }
                if ("POST".equals(request.method) && "/v0.1/completions".equals(request.path)) {
                    synchronized (PblStub.class) {
                        LifeUser user = user(account.userId);
                        user.completionDays.add(today());
                        return ok(new JSONObject().put("days", user.completionDays.size()));
                    }
                }
                return notFound(request);
            }
        });
    }

    private static StubServer.Response functions(boolean other) throws Exception {
        JSONArray items = new JSONArray();
        for (JSONObject function : FUNCTIONS) {
            if (!other || function.optBoolean("other")) {
                JSONObject item = new JSONObject(function.toString());
                item.remove("other");
                items.put(item);
            }
        }
        return ok(new JSONObject().put("items", items)
                .put("layout_info", new JSONObject().put("columns", 4).put("rows", 2)));
    }

    private static synchronized StubServer.Response dynamic(long uid) throws Exception {
        JSONArray tasks = tasksOf(uid, false);
        JSONObject result = new JSONObject();
        if (tasks.length() > 0) {
            result.put("type", "TASK").put("tasks", tasks);
        } else {
            LifeUser user = user(uid);
            result.put("type", "STATICS").put("statics", new JSONArray().put(new JSONObject()
                    .put("title", "Days signed in a row").put("stat", String.valueOf(user.signDays)).put("unit", "")
                    .put("link", "")));
        }
        return ok(new JSONObject().put("result", result));
    }

    private static JSONArray tasksOf(long uid, boolean done) throws Exception {
        JSONArray tasks = new JSONArray();
        for (JSONObject task : TASKS) {
            if (user(uid).doneTasks.contains(task.getString("task_code")) == done) {
                JSONObject item = new JSONObject(task.toString());
                item.remove("exp");
                tasks.put(item);
            }
        }
        return tasks;
    }

    private static synchronized StubServer.Response tasks(long uid, boolean done) throws Exception {
        return new StubServer.Response(200, tasksOf(uid, done).toString());
    }

    private static synchronized StubServer.Response card(long uid) throws Exception {
        UcStub.Account account = UcStub.accountById(uid);
        LifeUser user = user(uid);
        return ok(level(uid).put("uid", uid).put("nick_name", account == null ? null : account.nickName)
                .put("sign_days", user.signDays));
    }

    private static synchronized JSONObject level(long uid) throws Exception {
        LifeUser user = user(uid);
        return new JSONObject().put("level", user.exp / 100 + 1).put("exp", user.exp);
    }

    private static synchronized StubServer.Response sign(long uid) throws Exception {
        LifeUser user = user(uid);
        long today = today();
        if (user.lastSignDay == today) {
            return new StubServer.Response(409, StubServer.error("PBL/ALREADY_SIGNED", "already signed in today"));
        }
        user.signDays = user.lastSignDay == today - 1 ? user.signDays + 1 : 1;
        user.lastSignDay = today;
        user.exp += SIGN_EXP;
        return ok(new JSONObject().put("sign_days", user.signDays).put("exp", SIGN_EXP));
    }

    private static synchronized StubServer.Response compensate(long uid, String bussinessId) throws Exception {
        for (JSONObject task : TASKS) {
            if (bussinessId != null && ("?bussiness_id=" + bussinessId).equals(task.optString("link"))) {
                LifeUser user = user(uid);
                if (!user.doneTasks.add(task.getString("task_code"))) {
                    return new StubServer.Response(409, StubServer.error("PBL/TASK_DONE", "the task is done already"));
                }
                user.exp += task.optLong("exp");
                return ok(new JSONObject().put("result", true).put("reward", task.optLong("exp") + " exp"));
            }
        }
        return new StubServer.Response(404, StubServer.error("PBL/TASK_NOT_FOUND", "no task of " + bussinessId));
    }

    private static StubServer.Response ok(JSONObject body) {
        return new StubServer.Response(200, body.toString());
    }

    private static StubServer.Response notFound(StubServer.Request request) {
        return new StubServer.Response(404, StubServer.error("PBL/NOT_FOUND", request.method + " " + request.path));
    }
}
