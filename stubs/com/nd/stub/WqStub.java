// Stand-in for the wrong question servers of the exam player's error book (ExpDataConfig's wrong question api and
// gateway): keeps each user's wrong questions (a test puts them, with their tags, type and reasons) and answers:
//   gateway  POST /v1/wrong_questions/search {user_id, question_tags, is_mastered, is_mark_key, question_types,
//                 user_tags, offset, limit} -> {items, count} of the user's (the signed-in user's when user_id is empty)
//                 questions carrying every question tag and matching the conditions, most wrong first
//            POST /v1/wrong_questions/stat?user_id=&tag_types= -> {question_types, wrong_reason_tags, course_tags,
//                 online_exam_tags} counted over the user's questions
//            GET  /v1/wrong_questions/{id} -> {wrong_question, question_content, user_tags, source}; 404 if unknown
//            POST /v1/user_exam_sessions/actions/wrong_redo|similar {wrong_question_ids} -> a new session
//                 {user_exam_session_id}
//   api      PUT  /v1/wrong_questions/{id}/mastered?is_mastered= , /mark_key?is_mark_key= -> the question, changed
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WqStub {

    public static final String API_HOST = "wrong-question-api.apps.example";
    public static final String GATEWAY_HOST = "wrong-question-gateway.apps.example";

    private static final Pattern MAC_ID = Pattern.compile("MAC id=\"([^\"]*)\"");
    /** wrong question id -> {wrong_question_id, user_id, question_id, content, wrong_times, answer_times, mastered,
     * mark_key, question_type, tags [{type, value, name}], reasons [{id, tag_value}]} */
    private static final Map<String, JSONObject> QUESTIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_SESSION = new AtomicInteger(1);

    private WqStub() {
    }

    /**
     * Adds a wrong question of a user, tagged with one tag (type e.g. "online_exam", "course"), of a question type,
     * answered wrong wrongTimes of answerTimes, with these wrong reasons (reason tag values).
     */
    public static void putWrongQuestion(long userId, String wrongQuestionId, String tagType, String tagValue,
                                        String tagName, int questionType, int wrongTimes, int answerTimes,
                                        String content, String... reasons) throws Exception {
        JSONArray reasonTags = new JSONArray();
        for (String reason : reasons) {
            reasonTags.put(new JSONObject().put("id", "reason-" + reason).put("tag_value", reason));
        }
        QUESTIONS.put(wrongQuestionId, new JSONObject().put("wrong_question_id", wrongQuestionId)
                .put("user_id", userId).put("question_id", "q-" + wrongQuestionId).put("content", content)
                .put("wrong_times", wrongTimes).put("answer_times", answerTimes).put("mastered", false)
                .put("mark_key", false).put("question_type", questionType)
                .put("tags", new JSONArray().put(new JSONObject().put("type", tagType).put("value", tagValue)
                        .put("name", tagName)))
                .put("reasons", reasonTags));
    }

    public static JSONObject wrongQuestion(String wrongQuestionId) {
        return QUESTIONS.get(wrongQuestionId);
    }

    public static void clear() {
        QUESTIONS.clear();
    }

    private static JSONObject summary(JSONObject q) throws Exception {
        return new JSONObject().put("wrong_question_id", q.getString("wrong_question_id"))
                .put("question_id", q.getString("question_id")).put("wrong_times", q.getInt("wrong_times"))
                .put("answer_times", q.getInt("answer_times")).put("mastered", q.getBoolean("mastered"))
                .put("mark_key", q.getBoolean("mark_key"));
    }

    private static boolean hasTag(JSONArray tags, String type, String value, String typeKey, String valueKey) {
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.optJSONObject(i);
            if ((type == null || type.equals(tag.optString(typeKey, type))) && value.equals(tag.optString(valueKey))) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> questionsOf(long userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject q : QUESTIONS.values()) {
            if (q.optLong("user_id") == userId) {
                list.add(q);
            }
        }
        return list;
    }

    private static boolean matches(JSONObject q, JSONObject param) throws Exception {
        JSONArray questionTags = param.optJSONArray("question_tags");
        for (int i = 0; questionTags != null && i < questionTags.length(); i++) {
            JSONObject tag = questionTags.getJSONObject(i);
            if (!hasTag(q.getJSONArray("tags"), tag.optString("type"), tag.optString("value"), "type", "value")) {
                return false;
            }
        }
        if (param.has("is_mastered") && !param.isNull("is_mastered")
                && param.getBoolean("is_mastered") != q.getBoolean("mastered")) {
            return false;
        }
        if (param.has("is_mark_key") && !param.isNull("is_mark_key")
                && param.getBoolean("is_mark_key") != q.getBoolean("mark_key")) {
            return false;
        }
        JSONArray types = param.optJSONArray("question_types");
        if (types != null && types.length() > 0) {
            boolean found = false;
            for (int i = 0; i < types.length(); i++) {
                found |= types.getInt(i) == q.getInt("question_type");
            }
            if (!found) {
                return false;
            }
        }
        JSONArray userTags = param.optJSONArray("user_tags");
        for (int i = 0; userTags != null && i < userTags.length(); i++) {
            if (!hasTag(q.getJSONArray("reasons"), null, userTags.getJSONObject(i).optString("value"), "type",
                    "tag_value")) {
                return false;
            }
        }
        return true;
    }

    private static void count(Map<String, JSONObject> counts, String type, String value, String name) throws Exception {
        JSONObject stat = counts.get(type + ":" + value);
        if (stat == null) {
            stat = new JSONObject().put("tag_type", type).put("tag_value", value).put("tag_name", name).put("number", 0);
            counts.put(type + ":" + value, stat);
        }
        stat.put("number", stat.getInt("number") + 1);
    }

    private static JSONArray ofType(Map<String, JSONObject> counts, String type) {
        JSONArray array = new JSONArray();
        for (JSONObject stat : counts.values()) {
            if (type.equals(stat.optString("tag_type"))) {
                array.put(stat);
            }
        }
        return array;
    }

    static void register() {
        StubServer.route(GATEWAY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] parts = request.path.substring(1).split("/");
                if ("POST".equals(request.method) && request.path.equals("/v1/wrong_questions/search")) {
                    JSONObject param = new JSONObject(request.body);
                    long userId = param.isNull("user_id") || param.optString("user_id").isEmpty()
                            ? userOf(request) : param.getLong("user_id");
                    List<JSONObject> found = new ArrayList<>();
                    for (JSONObject q : questionsOf(userId)) {
                        if (matches(q, param)) {
                            found.add(q);
                        }
                    }
                    Collections.sort(found, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject a, JSONObject b) {
                            return b.optInt("wrong_times") - a.optInt("wrong_times");
                        }
                    });
                    int offset = param.optInt("offset");
                    int limit = param.optInt("limit", 20);
                    JSONArray items = new JSONArray();
                    for (int i = offset; i < found.size() && i < offset + limit; i++) {
                        items.put(summary(found.get(i)));
                    }
                    return new StubServer.Response(200,
                            new JSONObject().put("items", items).put("count", found.size()).toString());
                }
                if ("POST".equals(request.method) && request.path.equals("/v1/wrong_questions/stat")) {
                    String userParam = queryParam(request.query, "user_id");
                    long userId = userParam == null || userParam.isEmpty() ? userOf(request) : Long.parseLong(userParam);
                    Map<String, JSONObject> counts = new java.util.LinkedHashMap<>();
                    for (JSONObject q : questionsOf(userId)) {
                        JSONObject tag = q.getJSONArray("tags").getJSONObject(0);
                        count(counts, tag.getString("type"), tag.getString("value"), tag.optString("name"));
                        count(counts, "question_type", String.valueOf(q.getInt("question_type")),
                                String.valueOf(q.getInt("question_type")));
                        JSONArray reasons = q.getJSONArray("reasons");
                        for (int i = 0; i < reasons.length(); i++) {
                            String reason = reasons.getJSONObject(i).getString("tag_value");
                            count(counts, "wrong_reason", reason, reason);
                        }
                    }
                    return new StubServer.Response(200, new JSONObject()
                            .put("question_types", ofType(counts, "question_type"))
                            .put("wrong_reason_tags", ofType(counts, "wrong_reason"))
                            .put("course_tags", ofType(counts, "course"))
                            .put("online_exam_tags", ofType(counts, "online_exam")).toString());
                }
                if ("GET".equals(request.method) && parts.length == 3 && "wrong_questions".equals(parts[1])) {
                    JSONObject q = QUESTIONS.get(parts[2]);
                    if (q == null) {
                        return new StubServer.Response(404, StubServer.error("WQ/NOT_FOUND", "no such wrong question"));
                    }
                    return new StubServer.Response(200, new JSONObject().put("wrong_question", summary(q))
                            .put("question_content", new JSONObject().put("content", q.getString("content")))
                            .put("user_tags", q.getJSONArray("reasons"))
                            .put("source", q.getJSONArray("tags").getJSONObject(0).optString("name")).toString());
                }
                if ("POST".equals(request.method) && parts.length == 4 && "user_exam_sessions".equals(parts[1])) {
                    return new StubServer.Response(200, new JSONObject().put("user_exam_session_id",
                            "wq-session-" + NEXT_SESSION.getAndIncrement()).put("user_id", userOf(request)).toString());
                }
                return new StubServer.Response(404, StubServer.error("WQ/NOT_FOUND", request.path));
            }
        });
        StubServer.route(API_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] parts = request.path.substring(1).split("/");
                if ("PUT".equals(request.method) && parts.length == 4 && "wrong_questions".equals(parts[1])) {
                    JSONObject q = QUESTIONS.get(parts[2]);
                    if (q == null || q.optLong("user_id") != userOf(request)) {
                        return new StubServer.Response(404, StubServer.error("WQ/NOT_FOUND", "no such wrong question"));
                    }
                    if ("mastered".equals(parts[3])) {
                        q.put("mastered", Boolean.parseBoolean(queryParam(request.query, "is_mastered")));
                    } else if ("mark_key".equals(parts[3])) {
                        q.put("mark_key", Boolean.parseBoolean(queryParam(request.query, "is_mark_key")));
                    }
                    return new StubServer.Response(200, summary(q).toString());
                }
                return new StubServer.Response(404, StubServer.error("WQ/NOT_FOUND", request.path));
            }
        });
    }

    private static String queryParam(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    private static long userOf(StubServer.Request request) {
        String authorization = request.header("Authorization");
        Matcher m = MAC_ID.matcher(authorization == null ? "" : authorization);
        return m.find() ? UcStub.userIdOfToken(m.group(1)) : 0;
    }
}
