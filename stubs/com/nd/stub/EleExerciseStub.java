// Stand-in for the servers of ele's course exercise component (e-exercise-course; G_app_service exercise_api_host,
// exercise_gateway_host of elearning-configs): keeps the questions of each course (a test puts them) and the exercise
// sessions made on them in memory, and answers:
//   api     POST /v1/exercise_sessions {course_id, tag_type, tag_value} -> {"session_id"} (tag_type smart: all the
//           course's questions; catalog / knowledge: those of that chapter / knowledge point; 400 when none): an answer
//           session of the signed-in user kept by the exam service (ExamStub), whose paper holds those questions
//           GET  /v1/courses/{course_id}/exercise_tags?tag_type=catalog|knowledge -> [{tag_id, title, question_count}]
//           GET  /v1/courses/{course_id}/user_stat -> {question_count, correct_count, wrong_question_count, undo_count}
//                (a question is right once a session answered it right, wrong when only answered wrongly)
//   gateway GET  /v1/exercise_results/{session_id} -> {session_id, total_question, correct_question}
//           GET  /v1/smart_exercise_results/{session_id} -> {user_exam_session, question_knowledge_stats,
//                user_paper_stat_vo {object_stats, subject_stats}}; 404 for an unknown session
// The results are the marks of the exercise player's answers, handed in to the exam service.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EleExerciseStub {

    public static final String API_HOST = "elearning-course-exercise-api.apps.example";
    public static final String GATEWAY_HOST = "elearning-course-exercise-gateway.apps.example";

    /** course id -> its questions: id, catalog_id, catalog_title, knowledge_id, knowledge_name, subjective. */
    private static final Map<String, List<JSONObject>> QUESTIONS = new ConcurrentHashMap<>();
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static volatile String sLastSessionId;

    private static final class Session {
        final String courseId;
        final List<JSONObject> questions;

        Session(String courseId, List<JSONObject> questions) {
            this.courseId = courseId;
            this.questions = questions;
        }
    }

    private EleExerciseStub() {
    }

    static void register() {
        StubServer.route(API_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] parts = request.path.substring(1).split("/");
                if ("POST".equals(request.method) && "/v1/exercise_sessions".equals(request.path)) {
                    return createSession(new JSONObject(request.body), ExamStub.userOf(request));
                }
                if ("GET".equals(request.method) && parts.length == 4 && "courses".equals(parts[1])) {
                    if ("exercise_tags".equals(parts[3])) {
                        String tagType = request.query != null && request.query.contains("tag_type=knowledge")
                                ? "knowledge" : "catalog";
                        return new StubServer.Response(200, tags(parts[2], tagType).toString());
                    }
                    if ("user_stat".equals(parts[3])) {
                        return new StubServer.Response(200, userStat(parts[2]).toString());
                    }
                }
                return notFound(request);
            }
        });
        StubServer.route(GATEWAY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String[] parts = request.path.substring(1).split("/");
                if (!"GET".equals(request.method) || parts.length != 3) {
                    return notFound(request);
                }
                Session session = SESSIONS.get(parts[2]);
                if (session == null) {
                    return new StubServer.Response(404, StubServer.error("EXERCISE/SESSION_NOT_FOUND", parts[2]));
                }
                if ("exercise_results".equals(parts[1])) {
                    return new StubServer.Response(200, result(parts[2], session).toString());
                }
                if ("smart_exercise_results".equals(parts[1])) {
                    return new StubServer.Response(200, report(parts[2], session).toString());
                }
                return notFound(request);
            }
        });
    }

    private static StubServer.Response createSession(JSONObject param, long userId) throws Exception {
        String courseId = param.optString("course_id");
        String tagType = param.optString("tag_type");
        String tagValue = param.optString("tag_value");
        List<JSONObject> picked = new ArrayList<>();
        for (JSONObject question : questionsOf(courseId)) {
            if ("smart".equals(tagType) || tagValue.equals(question.optString(tagType + "_id"))) {
                picked.add(question);
            }
        }
        if (picked.isEmpty()) {
            return new StubServer.Response(400, StubServer.error("EXERCISE/NO_QUESTION",
                    "no question of course " + courseId + " for " + tagType + " " + tagValue));
        }
        String[] questionIds = new String[picked.size()];
        for (int i = 0; i < questionIds.length; i++) {
            questionIds[i] = picked.get(i).optString("id");
        }
        String sessionId = ExamStub.putSession("exercise:" + courseId, userId, questionIds);
        SESSIONS.put(sessionId, new Session(courseId, picked));
        sLastSessionId = sessionId;
        return new StubServer.Response(201, "{\"session_id\":" + StubServer.quote(sessionId) + "}");
    }

    private static JSONArray tags(String courseId, String tagType) throws Exception {
        Map<String, JSONObject> tags = new LinkedHashMap<>();
        for (JSONObject question : questionsOf(courseId)) {
            String id = question.optString(tagType + "_id", null);
            if (id == null) {
                continue;
            }
            JSONObject tag = tags.get(id);
            if (tag == null) {
                String title = question.optString("catalog".equals(tagType) ? "catalog_title" : "knowledge_name");
                tag = new JSONObject().put("tag_id", id).put("title", title).put("question_count", 0);
                tags.put(id, tag);
            }
            tag.put("question_count", tag.getInt("question_count") + 1);
        }
        return new JSONArray(new ArrayList<>(tags.values()));
    }

    private static JSONObject userStat(String courseId) throws Exception {
        Map<String, Boolean> latest = new LinkedHashMap<>();
        for (Map.Entry<String, Session> session : SESSIONS.entrySet()) {
            if (courseId.equals(session.getValue().courseId)) {
                for (Map.Entry<String, Boolean> answer : ExamStub.marksOfSession(session.getKey()).entrySet()) {
                    latest.put(answer.getKey(), answer.getValue() || Boolean.TRUE.equals(latest.get(answer.getKey())));
                }
            }
        }
        return stat(questionsOf(courseId), latest);
    }

    private static JSONObject stat(List<JSONObject> questions, Map<String, Boolean> answers) throws Exception {
        int correct = 0;
        int wrong = 0;
        for (JSONObject question : questions) {
            Boolean right = answers.get(question.optString("id"));
            if (right != null) {
                if (right) {
                    correct++;
                } else {
                    wrong++;
                }
            }
        }
        return new JSONObject().put("question_count", questions.size()).put("correct_count", correct)
                .put("wrong_question_count", wrong).put("undo_count", questions.size() - correct - wrong);
    }

    private static JSONObject result(String sessionId, Session session) throws Exception {
        JSONObject stat = stat(session.questions, ExamStub.marksOfSession(sessionId));
        return new JSONObject().put("session_id", sessionId).put("total_question", stat.getInt("question_count"))
                .put("correct_question", stat.getInt("correct_count"));
    }

    private static JSONObject report(String sessionId, Session session) throws Exception {
        Map<String, Boolean> marks = ExamStub.marksOfSession(sessionId);
        Map<String, List<JSONObject>> byKnowledge = new LinkedHashMap<>();
        List<JSONObject> objective = new ArrayList<>();
        List<JSONObject> subjective = new ArrayList<>();
        for (JSONObject question : session.questions) {
            (question.optBoolean("subjective") ? subjective : objective).add(question);
            String knowledgeId = question.optString("knowledge_id", null);
            if (knowledgeId != null) {
                if (!byKnowledge.containsKey(knowledgeId)) {
                    byKnowledge.put(knowledgeId, new ArrayList<JSONObject>());
                }
                byKnowledge.get(knowledgeId).add(question);
            }
        }
        JSONArray knowledgeStats = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> entry : byKnowledge.entrySet()) {
            JSONObject stat = stat(entry.getValue(), marks);
            knowledgeStats.put(new JSONObject().put("knowledge_id", entry.getKey())
                    .put("knowledge_name", entry.getValue().get(0).optString("knowledge_name"))
                    .put("question_count", stat.getInt("question_count"))
                    .put("correct_count", stat.getInt("correct_count")));
        }
        return new JSONObject().put("user_exam_session", result(sessionId, session))
                .put("question_knowledge_stats", knowledgeStats)
                .put("user_paper_stat_vo", new JSONObject().put("object_stats", stat(objective, marks))
                        .put("subject_stats", stat(subjective, marks)));
    }

    private static List<JSONObject> questionsOf(String courseId) {
        List<JSONObject> questions = QUESTIONS.get(courseId);
        return questions == null ? new ArrayList<JSONObject>() : questions;
    }

    private static StubServer.Response notFound(StubServer.Request request) {
        return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
    }

    /** A question of a course: id, catalog_id, catalog_title, knowledge_id, knowledge_name, subjective. */
    public static void putQuestion(String courseId, JSONObject question) {
        List<JSONObject> questions = QUESTIONS.get(courseId);
        if (questions == null) {
            questions = new CopyOnWriteArrayList<>();
            QUESTIONS.put(courseId, questions);
        }
        questions.add(question);
    }

    /** The id of the last session created, or null. */
    public static String lastSessionId() {
        return sLastSessionId;
    }

    public static void clear() {
        QUESTIONS.clear();
        SESSIONS.clear();
        sLastSessionId = null;
    }
}
