// Stand-in for the servers of the exam part's barrier (level game) component and the exam service it opens
// answer sessions on (component properties of elearning-barrier; ExpDataConfig / BarrierDataConfig exam url):
// keeps barriers, questions (QTI single choices with their right choice), exams (their papers) and answer sessions in
// memory (a test puts the barriers, questions and exams) and answers:
//   level game gateway  GET  /v1/level_games/{id} -> {id, title, level_count, passed_level_count}; 404 if unknown
//                       GET  /{project}/level_game/h5_app/{id}, /{project}/level_game/level/{id}/result -> an HTML page
//                            naming the barrier (the H5 map / result a web view shows)
//   business course gw  GET  /v1/business_courses/{id}/level_games -> [barrier] of the course
//   train gateway       GET  /v1/trains/{id}/level_games -> [barrier] of the train
//   exam service        POST /v1/exams/{exam_id}/user_exam_sessions -> {id, exam_id, user_id, status 0, paper, its
//                            paper answer} for the signed-in user (401 without one; 404 for an unknown exam)
//                       GET  /v1/user_exam_sessions/{id} -> the session; 404 if unknown
//   answer service      GET  /v1/user_paper_answers/sessions/{session_id} -> the session's paper answer {id, status}
//                       POST /v1/user_paper_answers/{id}/actions/start|submit -> status 1 (answering) | 2 (finished);
//                            handing in marks the answers: the session gets status 2, its score (100 shared by the
//                            questions), accuracy, right count, passed (accuracy 60 or more); each wrong answer goes
//                            into the user's error book (WqStub, tagged with the online exam, else the exam)
//                       PUT  /v2/user_question_answers?user_paper_answer_id= [answer] -> the answers, kept;
//                       GET  /v2/user_question_answers/search?$filter=session_id eq {id} ... -> {items, count}
//                       GET  /v1/server_time -> {time}
//   resource gateway    POST /v1/questions/stems/actions/batch_get [id] -> [{id, content, type}] of the paper's questions
//                            (type 201, content the QTI question: responses with the right choice, one choice item)
//   online exam gateway GET  /v2/online_exam_details/{id} -> the online exam (a test puts it) for the signed-in user:
//                            its periodic exam and current exam, user status 2 (may start) without a session of the
//                            user on that exam, else 3 (continue) with the latest session; 404 if unknown
//                       GET  /v1/periodic_exam_session_user/user_exam_session/{id}/result_and_exam -> {exam, the
//                            session with its marks}; 404 if unknown
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExamStub {

    public static final String LEVEL_GAME_HOST = "levelgame-gateway.apps.example";
    public static final String BUSINESS_COURSE_HOST = "business-course-gateway.apps.example";
    public static final String TRAIN_HOST = "elearning-train-gateway.edu.web.apps.example";
    public static final String EXAM_HOST = "exam-api.edu.web.apps.example";
    public static final String ANSWER_HOST = "answer-api.edu.web.apps.example";
    public static final String RESOURCE_HOST = "resource-gateway.edu.web.apps.example";
    public static final String ONLINE_EXAM_GATEWAY_HOST = "online-exam-gateway.edu.web.apps.example";

    private static final Pattern MAC_ID = Pattern.compile("MAC id=\"([^\"]*)\"");

    private static final Map<String, JSONObject> BARRIERS = new ConcurrentHashMap<>();
    /** "course:{id}" / "train:{id}" -> ids of its barriers, in order. */
    private static final Map<String, List<String>> OWNERS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_SESSION = new AtomicInteger(1);
    /** paper answer id -> {id, session_id, status, ...}; question id -> its stem; session id -> its answers. */
    private static final Map<String, JSONObject> PAPER_ANSWERS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> QUESTIONS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, JSONObject>> ANSWERS = new ConcurrentHashMap<>();
    /** exam id -> {id, name, question_ids}; question id -> its right choice. */
    private static final Map<String, JSONObject> EXAMS = new ConcurrentHashMap<>();
    private static final Map<String, String> CORRECTS = new ConcurrentHashMap<>();
    /** online exam id -> {name, exam_id (the exam of its current periodic session)}. */
    private static final Map<String, JSONObject> ONLINE_EXAMS = new ConcurrentHashMap<>();

    private ExamStub() {
    }

    /** Adds a barrier of a business course; passedLevels of levels are passed. */
    public static void putCourseBarrier(String courseId, String barrierId, String title, int levels, int passedLevels)
            throws Exception {
        put("course:" + courseId, barrierId, title, levels, passedLevels);
    }

    /** Adds a barrier of a train. */
    public static void putTrainBarrier(String trainId, String barrierId, String title, int levels, int passedLevels)
            throws Exception {
        put("train:" + trainId, barrierId, title, levels, passedLevels);
    }

    /** The answer sessions opened on an exam, as the exam service keeps them. */
    public static List<JSONObject> sessionsOfExam(String examId) {
        List<JSONObject> sessions = new java.util.ArrayList<>();
        for (JSONObject session : SESSIONS.values()) {
            if (examId.equals(session.optString("exam_id"))) {
                sessions.add(session);
            }
        }
        return sessions;
    }

    /** A single choice question (QTI, type 201): its prompt, its choices (identifiers A, B, ...) and the right one. */
    public static void putChoiceQuestion(String questionId, String prompt, String correct, String... choices)
            throws Exception {
        JSONArray choiceArray = new JSONArray();
        for (int i = 0; i < choices.length; i++) {
            choiceArray.put(new JSONObject().put("identifier", String.valueOf((char) ('A' + i))).put("text", choices[i]));
        }
        JSONObject content = new JSONObject().put("identifier", questionId).put("title", prompt)
                .put("responses", new JSONArray().put(new JSONObject().put("identifier", "RESPONSE_1-1")
                        .put("cardinality", "single").put("corrects", new JSONArray().put(correct))))
                .put("items", new JSONArray().put(new JSONObject().put("type", "choice")
                        .put("response_identifier", "RESPONSE_1-1").put("prompt", prompt).put("choices", choiceArray)));
        QUESTIONS.put(questionId, new JSONObject().put("id", questionId).put("type", 201).put("content", content));
        CORRECTS.put(questionId, correct);
    }

    /** An exam whose paper holds these questions (put before). */
    public static void putExam(String examId, String name, String... questionIds) throws Exception {
        EXAMS.put(examId, new JSONObject().put("id", examId).put("name", name)
                .put("question_ids", new JSONArray(java.util.Arrays.asList(questionIds))));
    }

    /** Opens an answer session of the user on an exam whose paper holds these questions (put before); returns its id. */
    public static String putSession(String examId, long userId, String... questionIds) throws Exception {
        return newSession(examId, userId, new JSONArray(java.util.Arrays.asList(questionIds))).getString("id");
    }

    /** The marks of a session handed in: question id -> answered right; empty before. */
    public static Map<String, Boolean> marksOfSession(String sessionId) {
        Map<String, Boolean> marks = new java.util.LinkedHashMap<>();
        JSONObject session = SESSIONS.get(sessionId);
        JSONObject marked = session == null ? null : session.optJSONObject("marks");
        if (marked != null) {
            for (java.util.Iterator<String> it = marked.keys(); it.hasNext(); ) {
                String questionId = it.next();
                marks.put(questionId, marked.optBoolean(questionId));
            }
        }
        return marks;
    }

    private static JSONObject newSession(String examId, long userId, JSONArray questionIds) throws Exception {
        String id = "session-" + NEXT_SESSION.getAndIncrement();
        JSONArray paperQuestions = new JSONArray();
        for (int i = 0; i < questionIds.length(); i++) {
            paperQuestions.put(new JSONObject().put("id", questionIds.getString(i)));
        }
        JSONObject paper = new JSONObject().put("parts", new JSONArray()
                .put(new JSONObject().put("title", examId).put("paper_questions", paperQuestions)));
        JSONObject session = new JSONObject().put("id", id).put("user_exam_session_id", id).put("exam_id", examId)
                .put("user_id", userId).put("status", 0).put("paper", paper)
                .put("total_question_number", questionIds.length()).put("user_paper_answer_id", "answer-" + id);
        SESSIONS.put(id, session);
        PAPER_ANSWERS.put("answer-" + id, new JSONObject().put("id", "answer-" + id).put("session_id", id)
                .put("user_id", userId).put("status", 0).put("answer_config", new JSONObject().put("is_mark_cando", false)));
        return session;
    }

    /** Marks the answers of a session handed in; each wrong one goes into the user's error book. */
    private static void mark(JSONObject session, String now) throws Exception {
        JSONArray questions = session.getJSONObject("paper").getJSONArray("parts").getJSONObject(0)
                .getJSONArray("paper_questions");
        Map<String, JSONObject> answers = answersOf(session.getString("id"));
        JSONObject marks = new JSONObject();
        int right = 0;
        long cost = 0;
        for (int i = 0; i < questions.length(); i++) {
            String questionId = questions.getJSONObject(i).getString("id");
            JSONObject answer = answers.get(questionId);
            if (answer == null) {
                continue;
            }
            cost += answer.optLong("cost_seconds");
            JSONArray subs = answer.optJSONArray("subs");
            String content = subs == null || subs.length() == 0 ? "" : subs.getJSONObject(0).optString("answer");
            JSONObject response = content.trim().startsWith("{") ? new JSONObject(content).optJSONObject("RESPONSE_1-1") : null;
            JSONArray value = response == null ? null : response.optJSONArray("value");
            boolean correct = value != null && value.length() == 1 && value.getString(0).equals(CORRECTS.get(questionId));
            marks.put(questionId, correct);
            if (correct) {
                right++;
            } else {
                String[] tag = tagOf(session.getString("exam_id"));
                WqStub.putWrongQuestion(session.getLong("user_id"), "wq-" + session.getLong("user_id") + "-" + questionId,
                        tag[0], tag[1], tag[2], 201, 1, 1,
                        QUESTIONS.get(questionId).getJSONObject("content").getString("title"));
            }
        }
        int total = questions.length();
        int accuracy = total == 0 ? 0 : right * 100 / total;
        session.put("status", 2).put("marks", marks).put("correct_question_number", right).put("accuracy", accuracy)
                .put("score", total == 0 ? 0 : right * 100f / total).put("objective_score", total == 0 ? 0 : right * 100f / total)
                .put("passed", accuracy >= 60).put("fix_cost_time", cost).put("submit_time", now);
    }

    /** The error book's tag of an exam's questions: {type, value, name} of its online exam, else of the exam. */
    private static String[] tagOf(String examId) throws Exception {
        for (Map.Entry<String, JSONObject> onlineExam : ONLINE_EXAMS.entrySet()) {
            if (examId.equals(onlineExam.getValue().getString("exam_id"))) {
                return new String[]{"online_exam", onlineExam.getKey(), onlineExam.getValue().getString("name")};
            }
        }
        JSONObject exam = EXAMS.get(examId);
        return new String[]{"exam", examId, exam == null ? examId : exam.getString("name")};
    }

    /** Adds an online exam whose current periodic session is answered on exam examId. */
    public static void putOnlineExam(String onlineExamId, String examId, String name) throws Exception {
        ONLINE_EXAMS.put(onlineExamId, new JSONObject().put("name", name).put("exam_id", examId));
    }

    /** The paper answer of a session (status 2 once handed in), or null. */
    public static JSONObject paperAnswerOfSession(String sessionId) {
        return PAPER_ANSWERS.get("answer-" + sessionId);
    }

    public static void clear() {
        PAPER_ANSWERS.clear();
        ONLINE_EXAMS.clear();
        EXAMS.clear();
        CORRECTS.clear();
        QUESTIONS.clear();
        ANSWERS.clear();
        BARRIERS.clear();
        OWNERS.clear();
        SESSIONS.clear();
    }

    private static void put(String owner, String barrierId, String title, int levels, int passedLevels)
            throws Exception {
        BARRIERS.put(barrierId, new JSONObject().put("id", barrierId).put("title", title)
                .put("level_count", levels).put("passed_level_count", passedLevels));
        List<String> ids = OWNERS.get(owner);
        if (ids == null) {
            ids = new CopyOnWriteArrayList<>();
            OWNERS.put(owner, ids);
        }
        ids.add(barrierId);
    }

    static void register() {
        StubServer.route(LEVEL_GAME_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] parts = request.path.substring(1).split("/");
                if (!"GET".equals(request.method)) {
                    return notFound();
                }
                if (parts.length == 3 && "level_games".equals(parts[1])) {
                    JSONObject barrier = BARRIERS.get(parts[2]);
                    return barrier == null ? notFound() : new StubServer.Response(200, barrier.toString());
                }
                if (parts.length >= 4 && "level_game".equals(parts[1])) {
                    String id = "h5_app".equals(parts[2]) ? parts[3] : parts.length >= 5 ? parts[3] : null;
                    JSONObject barrier = id == null ? null : BARRIERS.get(id);
                    String title = barrier == null ? id : barrier.optString("title");
                    return new StubServer.Response(200, "<html><body><h1>" + title + "</h1></body></html>");
                }
                return notFound();
            }
        });
        StubServer.route(BUSINESS_COURSE_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] parts = request.path.substring(1).split("/");
                if ("GET".equals(request.method) && parts.length == 4 && "business_courses".equals(parts[1])
                        && "level_games".equals(parts[3])) {
                    return new StubServer.Response(200, barriersOf("course:" + parts[2]).toString());
                }
                return notFound();
            }
        });
        StubServer.route(TRAIN_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] parts = request.path.substring(1).split("/");
                if ("GET".equals(request.method) && parts.length == 4 && "trains".equals(parts[1])
                        && "level_games".equals(parts[3])) {
                    return new StubServer.Response(200, barriersOf("train:" + parts[2]).toString());
                }
                return notFound();
            }
        });
        StubServer.route(EXAM_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] parts = request.path.substring(1).split("/");
                if ("POST".equals(request.method) && parts.length == 4 && "exams".equals(parts[1])
                        && "user_exam_sessions".equals(parts[3])) {
                    long userId = userOf(request);
                    if (userId == 0) {
                        return new StubServer.Response(401, "{\"code\":\"UC/AUTH_INVALID\"}");
                    }
                    JSONObject exam = EXAMS.get(parts[2]);
                    return exam == null ? notFound() : new StubServer.Response(200,
                            newSession(parts[2], userId, exam.getJSONArray("question_ids")).toString());
                }
                if ("GET".equals(request.method) && parts.length == 3 && "user_exam_sessions".equals(parts[1])) {
                    JSONObject session = SESSIONS.get(parts[2]);
                    return session == null ? notFound() : new StubServer.Response(200, session.toString());
                }
                return notFound();
            }
        });
        registerAnswer();
        StubServer.route(ONLINE_EXAM_GATEWAY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] parts = request.path.substring(1).split("/");
                if ("GET".equals(request.method) && parts.length == 5 && "user_exam_session".equals(parts[2]) && "result_and_exam".equals(parts[4])) {
                    JSONObject session = SESSIONS.get(parts[3]);
                    JSONObject exam = session == null ? null : EXAMS.get(session.getString("exam_id"));
                    return session == null ? notFound() : new StubServer.Response(200, new JSONObject()
                            .put("exam", new JSONObject().put("id", session.getString("exam_id"))
                                    .put("name", exam == null ? session.getString("exam_id") : exam.getString("name"))
                                    .put("total_score", 100).put("pass_accuracy", 60))
                            .put("user_exam_session", session).toString());
                }
                JSONObject onlineExam = parts.length == 3 && "online_exam_details".equals(parts[1])
                        ? ONLINE_EXAMS.get(parts[2]) : null;
                if (!"GET".equals(request.method) || onlineExam == null) {
                    return notFound();
                }
                String examId = onlineExam.getString("exam_id");
                JSONObject latest = null;
                for (JSONObject session : sessionsOfExam(examId)) {
                    if (session.getLong("user_id") == userOf(request) && (latest == null
                            || number(session) > number(latest))) {
                        latest = session;
                    }
                }
                JSONObject detail = new JSONObject()
                        .put("online_exam", new JSONObject().put("id", parts[2]).put("name", onlineExam.get("name")))
                        .put("periodic_exam", new JSONObject().put("name", onlineExam.get("name")).put("chance", -1)
                                .put("total_score", 100).put("pass_score", 60).put("question_number",
                                        EXAMS.containsKey(examId) ? EXAMS.get(examId).getJSONArray("question_ids").length() : 0))
                        .put("periodic_exam_session", new JSONObject().put("exam", new JSONObject().put("id", examId)))
                        .put("periodic_exam_user_status", latest == null ? 2 : 3);
                if (latest != null) {
                    detail.put("user_exam_session", latest);
                }
                return new StubServer.Response(200, detail.toString());
            }
        });
    }

    private static void registerAnswer() {
        StubServer.route(ANSWER_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] parts = request.path.substring(1).split("/");
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US)
                        .format(new java.util.Date());
                if ("GET".equals(request.method) && "/v1/server_time".equals(request.path)) {
                    return new StubServer.Response(200, new JSONObject().put("time", now).toString());
                }
                if ("GET".equals(request.method) && parts.length == 4 && "sessions".equals(parts[2])) {
                    JSONObject paperAnswer = PAPER_ANSWERS.get("answer-" + parts[3]);
                    return paperAnswer == null ? notFound() : new StubServer.Response(200, paperAnswer.toString());
                }
                if ("POST".equals(request.method) && parts.length == 5 && "actions".equals(parts[3])) {
                    JSONObject paperAnswer = PAPER_ANSWERS.get(parts[2]);
                    if (paperAnswer == null || paperAnswer.getInt("status") == 2) {
                        return paperAnswer == null ? notFound()
                                : new StubServer.Response(400, "{\"code\":\"EXAM/PAPER_SUBMITTED\"}");
                    }
                    boolean submit = "submit".equals(parts[4]);
                    paperAnswer.put("status", submit ? 2 : 1).put(submit ? "submit_time" : "start_time", now)
                            .put("latest_answer_time", now);
                    if (submit) {
                        mark(SESSIONS.get(paperAnswer.getString("session_id")), now);
                    }
                    return new StubServer.Response(200, paperAnswer.toString());
                }
                String query = java.net.URLDecoder.decode(java.net.URLDecoder.decode(
                        request.query == null ? "" : request.query, "UTF-8"), "UTF-8");
                if ("PUT".equals(request.method) && "/v2/user_question_answers".equals(request.path)) {
                    Matcher m = Pattern.compile("user_paper_answer_id=([^&]*)").matcher(query);
                    JSONObject paperAnswer = m.find() ? PAPER_ANSWERS.get(m.group(1)) : null;
                    if (paperAnswer == null || paperAnswer.getInt("status") == 2) {
                        return paperAnswer == null ? notFound()
                                : new StubServer.Response(400, "{\"code\":\"EXAM/PAPER_SUBMITTED\"}");
                    }
                    Map<String, JSONObject> answers = answersOf(paperAnswer.getString("session_id"));
                    JSONArray bodies = new JSONArray(request.body);
                    JSONArray saved = new JSONArray();
                    for (int i = 0; i < bodies.length(); i++) {
                        JSONObject answer = bodies.getJSONObject(i).put("update_time", now);
                        answers.put(answer.getString("question_id"), answer);
                        saved.put(answer);
                    }
                    paperAnswer.put("latest_answer_time", now);
                    return new StubServer.Response(200, saved.toString());
                }
                if ("GET".equals(request.method) && "/v2/user_question_answers/search".equals(request.path)) {
                    Matcher m = Pattern.compile("session_id eq (\\S+)").matcher(query);
                    JSONArray items = new JSONArray();
                    if (m.find()) {
                        for (JSONObject answer : answersOf(m.group(1)).values()) {
                            items.put(answer);
                        }
                    }
                    return new StubServer.Response(200, new JSONObject().put("items", items)
                            .put("count", items.length()).toString());
                }
                return notFound();
            }
        });
        StubServer.route(RESOURCE_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!"POST".equals(request.method) || !request.path.startsWith("/v1/questions/")) {
                    return notFound();
                }
                JSONArray ids = new JSONArray(request.body);
                JSONArray questions = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject question = QUESTIONS.get(ids.getString(i));
                    if (question != null) {
                        questions.put(question);
                    }
                }
                return new StubServer.Response(200, questions.toString());
            }
        });
    }

    private static Map<String, JSONObject> answersOf(String sessionId) {
        Map<String, JSONObject> answers = ANSWERS.get(sessionId);
        if (answers == null) {
            answers = new ConcurrentHashMap<>();
            ANSWERS.put(sessionId, answers);
        }
        return answers;
    }

    private static JSONArray barriersOf(String owner) {
        JSONArray array = new JSONArray();
        List<String> ids = OWNERS.get(owner);
        if (ids != null) {
            for (String id : ids) {
                array.put(BARRIERS.get(id));
            }
        }
        return array;
    }

    static long userOf(StubServer.Request request) {
        String authorization = request.header("Authorization");
        Matcher m = MAC_ID.matcher(authorization == null ? "" : authorization);
        return m.find() ? UcStub.userIdOfToken(m.group(1)) : 0;
    }

    /** The number of a session id ("session-12" -> 12): the later opened, the higher. */
    private static int number(JSONObject session) throws Exception {
        return Integer.parseInt(session.getString("id").substring("session-".length()));
    }

    private static StubServer.Response notFound() {
        return new StubServer.Response(404, "{\"code\":\"EXAM/NOT_FOUND\"}");
    }
}
