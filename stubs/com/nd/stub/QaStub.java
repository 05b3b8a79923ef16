// Stand-in for the e-learning Q&A servers of the ele-qa component (G_app_service eqa_gateway_host
// assist-gw.apps.example, eqa_web_host assist.apps.example): keeps questions in memory and answers, for a
// signed-in user (UC MAC token; 401 without one) sent with the project key (X-Gaea-Authorization),
//   GET  /v1/questions?target_id=&page=&size=   -> {"total", "items"} the target's questions, newest first
//   GET  /v1/questions/search?custom_id=&type=&content=&page=&size= -> the questions of the course (custom_id or
//        target_id) whose title or content holds the text; type 4: the user's own
//   POST /v1/questions                           -> the question stored (id, user_id, create_time added)
//   GET  /v1/questions/{id}, DELETE /v1/questions/{id} (the asker only; 403 for another user)
//   GET  /v1/questions/{id}/answers              -> {"total", "items"} the question's answers, oldest first
//   POST /v1/answers                             -> the answer stored (empty content refused); counted on its question
//   GET  /v1/users/me/answers                    -> {"total", "items"} the user's answers, each with its "question"
//   GET  /v1/upload_sessions                     -> {session, path, server_url} for the pictures of a post
//   POST /v1/users/vip                           -> {"items": []} (no user has a VIP mark)
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class QaStub {

    public static final String GATEWAY_HOST = "assist-gw.apps.example";
    public static final String WEB_HOST = "assist.apps.example";

    private static final List<JSONObject> QUESTIONS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> ANSWERS = new CopyOnWriteArrayList<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private QaStub() {
    }

    public static void clear() {
        QUESTIONS.clear();
        ANSWERS.clear();
    }

    /** Stores a question asked by the account (id, user_id, create_time added); returns it. */
    public static JSONObject putQuestion(UcStub.Account asker, JSONObject question) throws Exception {
        question.put("id", String.valueOf(NEXT_ID.getAndIncrement()));
        question.put("user_id", asker.userId);
        question.put("user", new JSONObject().put("user_id", asker.userId).put("display_name", asker.nickName));
        question.put("create_time", now());
        question.put("answer_count", 0).put("follow_count", 0);
        QUESTIONS.add(question);
        return question;
    }

    /** The questions stored, oldest first. */
    public static List<JSONObject> questions() {
        return new ArrayList<>(QUESTIONS);
    }

    static void register() {
        StubServer.Handler handler = new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account account = UcStub.accountOf(request);
                if (account == null) {
                    return new StubServer.Response(401, StubServer.error("UC/AUTH_INVALID_TOKEN", "not signed in"));
                }
                if (request.header("X-Gaea-Authorization") == null) {
                    return new StubServer.Response(403, StubServer.error("QA/NO_PROJECT", "no project key"));
                }
                String[] s = request.path.split("/");
                if ("/v1/questions".equals(request.path) && "GET".equals(request.method)) {
                    return page(request, param(request.query, "target_id"), null, null);
                }
                if ("/v1/questions/search".equals(request.path) && "GET".equals(request.method)) {
                    Long mine = "4".equals(param(request.query, "type")) ? account.userId : null;
                    return page(request, param(request.query, "custom_id"), param(request.query, "content"), mine);
                }
                if ("/v1/upload_sessions".equals(request.path) && "GET".equals(request.method)) {
                    return new StubServer.Response(200, new JSONObject().put("session", UUID.randomUUID().toString())
                            .put("path", "/qa/" + account.userId).put("server_url", "http://" + WEB_HOST).toString());
                }
                if ("/v1/answers".equals(request.path) && "POST".equals(request.method)) {
                    JSONObject answer = new JSONObject(request.body);
                    JSONObject question = find(answer.optString("question_id"));
                    if (question == null) {
                        return new StubServer.Response(404, StubServer.error("QA/QUESTION_NOT_FOUND", answer.optString("question_id")));
                    }
                    if (answer.optString("content").trim().isEmpty()) {
                        return new StubServer.Response(400, StubServer.error("QA/CONTENT_REQUIRED", "empty answer"));
                    }
                    answer.put("id", String.valueOf(NEXT_ID.getAndIncrement()));
                    answer.put("user_id", account.userId);
                    answer.put("user", new JSONObject().put("user_id", account.userId).put("display_name", account.nickName));
                    answer.put("create_time", now());
                    answer.put("like_count", 0).put("reply_count", 0).put("is_accepted", false);
                    ANSWERS.add(answer);
                    question.put("answer_count", question.getInt("answer_count") + 1).put("last_answer_time", answer.get("create_time"));
                    return new StubServer.Response(201, answer.toString());
                }
                if ("/v1/users/me/answers".equals(request.path) && "GET".equals(request.method)) {
                    JSONArray items = new JSONArray();
                    for (JSONObject answer : ANSWERS) {
                        if (answer.getLong("user_id") == account.userId) {
                            items.put(new JSONObject(answer.toString()).put("question", find(answer.getString("question_id"))));
                        }
                    }
                    return new StubServer.Response(200, new JSONObject().put("total", items.length()).put("items", items).toString());
                }
                if ("/v1/questions".equals(request.path) && "POST".equals(request.method)) {
                    JSONObject question = new JSONObject(request.body);
                    if (question.optString("content").trim().isEmpty()) {
                        return new StubServer.Response(400, StubServer.error("QA/CONTENT_REQUIRED", "empty question"));
                    }
                    return new StubServer.Response(201, putQuestion(account, question).toString());
                }
                if (s.length == 4 && "questions".equals(s[2])) {
                    JSONObject question = find(s[3]);
                    if (question == null) {
                        return new StubServer.Response(404, StubServer.error("QA/QUESTION_NOT_FOUND", s[3]));
                    }
                    if ("GET".equals(request.method)) {
                        return new StubServer.Response(200, question.toString());
                    }
                    if ("DELETE".equals(request.method)) {
                        if (question.getLong("user_id") != account.userId) {
                            return new StubServer.Response(403, StubServer.error("QA/NOT_ASKER", s[3]));
                        }
                        QUESTIONS.remove(question);
                        return new StubServer.Response(200, StubServer.quote(s[3]));
                    }
                }
                if (s.length == 5 && "questions".equals(s[2]) && "answers".equals(s[4]) && "GET".equals(request.method)) {
                    JSONArray items = new JSONArray();
                    for (JSONObject answer : ANSWERS) {
                        if (s[3].equals(answer.optString("question_id"))) {
                            items.put(answer);
                        }
                    }
                    return new StubServer.Response(200, new JSONObject().put("total", items.length()).put("items", items).toString());
                }
                if ("/v1/users/vip".equals(request.path) && "POST".equals(request.method)) {
                    return new StubServer.Response(200, new JSONObject().put("items", new JSONArray()).toString());
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        };
        StubServer.route(GATEWAY_HOST, handler);
        StubServer.route(WEB_HOST, handler);
    }

    private static JSONObject find(String id) throws Exception {
        for (JSONObject question : QUESTIONS) {
            if (question.getString("id").equals(id)) {
                return question;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }

    /** One page (page from 0) of the target's questions (of the asker's, if given) holding the text, newest first. */
    private static StubServer.Response page(StubServer.Request request, String targetId, String text, Long asker) throws Exception {
        int page = Integer.parseInt(orDefault(param(request.query, "page"), "0"));
        int size = Integer.parseInt(orDefault(param(request.query, "size"), "20"));
        List<JSONObject> matching = new ArrayList<>();
        for (int i = QUESTIONS.size() - 1; i >= 0; i--) {
            JSONObject question = QUESTIONS.get(i);
            if (targetId != null && !targetId.equals(question.optString("target_id"))
                    && !targetId.equals(question.optString("custom_id"))) {
                continue;
            }
            if (asker != null && question.getLong("user_id") != asker) {
                continue;
            }
            if (text != null && !(question.optString("title") + " " + question.optString("content")).contains(text)) {
                continue;
            }
            matching.add(question);
        }
        JSONArray items = new JSONArray();
        for (int i = page * size; i < matching.size() && i < (page + 1) * size; i++) {
            items.put(matching.get(i));
        }
        return new StubServer.Response(200, new JSONObject().put("total", matching.size()).put("items", items).toString());
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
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
