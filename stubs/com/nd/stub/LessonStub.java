// Stand-in for the learning card configuration server of the e-learning card component (ElCardComponent,
// SdpConfigUtil: resource-config-service.example): keeps each channel's resource configurations in memory (a test
// puts them) and answers GET /v1/channels/{channel}/resource_configs?platform= with that channel's list (each
// configuration's ui_config, template_items and their "android" template) and GET /v1/resource_configs/version with
// {"property_value": n}, n counting the configurations put so far.
// Also the business course server (business-course-gateway.apps.example: GET /v1/business_courses/{id} answers the
// course a test put, POST /v1/business_courses/{id}/users/batch enrols the listed users: the course becomes accessed
// and each user gets a result, DELETE /v1/business_courses/{id}/users/{uid}/quit: the course is no longer accessed, {})
// and the course server of the course component (auxo-gateway.edu.web.apps.example:
// GET /v1/courses/{id} answers the course a test put); an unknown course is 404. GET
// /v1/business_courses/{id}/action_rules?action= answers whether the user may open the course's study page: the rule
// a test put for the course, else {"result": true} for a known course. GET
// /v1/business_courses/{id}/videos/{resource_id}/urls answers the play addresses a test put for the course's video
// (a list of {"url", "quality", "type"}), 404 for another. GET /v1/business_courses/{id}/catalogs answers the
// course's catalogue a test put (chapters "children", "lessons"), 404 for another; GET
// /v1/business_courses/{id}/lessons/{lesson_id}/resources answers the lesson's resources a test put, else none.
// GET /v1/business_courses/{id}/documents/{resource_id} answers the document a test put, 404 for another. The
// learning progress server (elearning-learning-progress-api.apps.example): POST
// /v1/sessions/{session_id}/{kind}_progress (and the progress report library's .../videos, .../documents) keeps the
// uploaded spans under their session; GET /v1/report_sessions/validation answers a new verified session
// ("authorization"); POST /v1/videos/{id}/sessions creates a video's report session ({"id"}). GET
// /v1/business_courses/{id}/resources/{resource_id}/activities answers the user's study activity a test put on the
// resource (its current_session_id, extra_data), else none ({}).
// GET /v1/business_courses/{id}/users?offset=&limit= answers that page of the course's classmates a test put
// ({"count", "items"}). GET /v1/business_courses/{id}/videos/{resource_id}?lesson_id= answers the video's info a test
// put (its report rule video_report_status, video_report_interval), 404 for another. The video info or document asked
// for last is the course's last studied resource: GET /v1/business_courses/{id}/user_resource_records answers it
// ({"id", "name", "type": 0 video, 1 document, "lesson_id", "business_course_id"}), null before any.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LessonStub {

    public static final String RESOURCE_CONFIG_HOST = "resource-config-service.example";

    private static final String CHANNEL_PREFIX = "/v1/channels/";
    private static final String CHANNEL_SUFFIX = "/resource_configs";

    public static final String BUSINESS_COURSE_HOST = "business-course-gateway.apps.example";
    public static final String COURSE_HOST = "auxo-gateway.edu.web.apps.example";
    private static final String BUSINESS_COURSE_PREFIX = "/v1/business_courses/";
    private static final String COURSE_PREFIX = "/v1/courses/";
    private static final String BATCH_SUFFIX = "/users/batch";
    private static final String ACTION_RULES_SUFFIX = "/action_rules";
    private static final String VIDEO_URLS_SUFFIX = "/urls";
    private static final String CATALOGS_SUFFIX = "/catalogs";
    private static final String RESOURCES_SUFFIX = "/resources";
    private static final String DOCUMENTS_PART = "/documents/";
    public static final String PROGRESS_HOST = "elearning-learning-progress-api.apps.example";
    private static final String SESSIONS_PREFIX = "/v1/sessions/";

    private static final Map<String, JSONArray> CONFIGS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> BUSINESS_COURSES = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> COURSES = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> ACTION_RULES = new ConcurrentHashMap<>();
    private static final Map<String, JSONArray> VIDEO_URLS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> CATALOGS = new ConcurrentHashMap<>();
    private static final Map<String, JSONArray> LESSON_RESOURCES = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> DOCUMENTS = new ConcurrentHashMap<>();
    private static final Map<String, JSONArray> PROGRESS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> ACTIVITIES = new ConcurrentHashMap<>();
    private static final String ACTIVITIES_SUFFIX = "/activities";
    private static final String USERS_SUFFIX = "/users";
    private static final String QUIT_SUFFIX = "/quit";
    private static final Map<String, JSONArray> COURSE_USERS = new ConcurrentHashMap<>();
    private static final String VIDEOS_PART = "/videos/";
    private static final String RECORDS_SUFFIX = "/user_resource_records";
    private static final Map<String, JSONObject> VIDEO_INFOS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> RECORDS = new ConcurrentHashMap<>();
    private static final AtomicInteger SESSIONS = new AtomicInteger();
    private static final AtomicInteger VERSION = new AtomicInteger();

    private LessonStub() {
    }

    /** Adds a resource configuration to a channel's list; the configuration version goes up by one. */
    public static void putResourceConfig(String channel, JSONObject config) {
        JSONArray list = CONFIGS.get(channel);
        if (list == null) {
            list = new JSONArray();
            CONFIGS.put(channel, list);
        }
        list.put(config);
        VERSION.incrementAndGet();
    }

    /** The business course answered for its id (the JSON of a CourseVo). */
    public static void putBusinessCourse(String courseId, JSONObject course) {
        BUSINESS_COURSES.put(courseId, course);
    }

    /** The course of the course component answered for its id (the JSON of a CourseInfo). */
    public static void putCourse(String courseId, JSONObject course) {
        COURSES.put(courseId, course);
    }

    /** The study page's action rule answered for a course (result, and action code, message, params.cmp_link). */
    public static void putActionRule(String courseId, JSONObject rule) {
        ACTION_RULES.put(courseId, rule);
    }

    /** The play addresses answered for a video resource of a course (a list of {"url", "quality", "type"}). */
    public static void putVideoUrls(String courseId, String resourceId, JSONArray urls) {
        VIDEO_URLS.put(courseId + "/videos/" + resourceId + VIDEO_URLS_SUFFIX, urls);
    }

    /** The catalogue answered for a course (the JSON of a PlatformCatalogVo: id, title, children, lessons). */
    public static void putCatalog(String courseId, JSONObject catalog) {
        CATALOGS.put(courseId, catalog);
    }

    /** The resources answered for a lesson of a course (a list of PlatformResourceVo JSON). */
    public static void putLessonResources(String courseId, String lessonId, JSONArray resources) {
        LESSON_RESOURCES.put(courseId + "/lessons/" + lessonId + RESOURCES_SUFFIX, resources);
    }

    /** The document answered for a document resource of a course (the JSON of a DocumentInfoVo). */
    public static void putDocument(String courseId, String resourceId, JSONObject document) {
        DOCUMENTS.put(courseId + DOCUMENTS_PART + resourceId, document);
    }

    /** The user's study activity answered for a resource of a course (current_session_id, extra_data). */
    public static void putStudyActivity(String courseId, String resourceId, JSONObject activity) {
        ACTIVITIES.put(courseId + RESOURCES_SUFFIX + "/" + resourceId + ACTIVITIES_SUFFIX, activity);
    }

    /** The studied spans uploaded to a report session of the progress server, in the order they came. */
    public static JSONArray getProgress(String sessionId) {
        JSONArray spans = PROGRESS.get(sessionId);
        return spans == null ? new JSONArray() : spans;
    }

    /** The classmates of a course (user_id, nick_name, org_exinfo.real_name each), answered a page at a time. */
    public static void putCourseUsers(String courseId, JSONArray users) {
        COURSE_USERS.put(courseId, users);
    }

    /** The info answered for a video resource of a course (the JSON of a VideoInfoVo: title, report rule...). */
    public static void putVideoInfo(String courseId, String resourceId, JSONObject info) {
        VIDEO_INFOS.put(courseId + VIDEOS_PART + resourceId, info);
    }

    /** Keeps the resource the learner studies as the course's last studied resource. */
    private static void record(String rest, String part, JSONObject resource, int type, String query) throws Exception {
        String courseId = rest.substring(0, rest.indexOf(part));
        RECORDS.put(courseId, new JSONObject().put("id", rest.substring(rest.indexOf(part) + part.length()))
                .put("name", resource.optString("title")).put("type", type)
                .put("lesson_id", queryParam(query, "lesson_id", null)).put("business_course_id", courseId));
    }

    public static void clear() {
        VIDEO_INFOS.clear();
        RECORDS.clear();
        COURSE_USERS.clear();
        DOCUMENTS.clear();
        PROGRESS.clear();
        ACTIVITIES.clear();
        CATALOGS.clear();
        LESSON_RESOURCES.clear();
        VIDEO_URLS.clear();
        BUSINESS_COURSES.clear();
        ACTION_RULES.clear();
        COURSES.clear();
    }

    private static String queryParam(String query, String name, String fallback) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return fallback;
    }

    static void register() {
        StubServer.route(BUSINESS_COURSE_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!request.path.startsWith(BUSINESS_COURSE_PREFIX)) {
                    return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
                }
                String rest = request.path.substring(BUSINESS_COURSE_PREFIX.length());
                if ("POST".equals(request.method) && rest.endsWith(BATCH_SUFFIX)) {
                    JSONObject course = BUSINESS_COURSES.get(rest.substring(0, rest.length() - BATCH_SUFFIX.length()));
                    if (course == null) {
                        return new StubServer.Response(404, StubServer.error("STUB/COURSE_NOT_FOUND", rest));
                    }
                    course.put("is_accessed", true);
                    JSONArray userIds = new JSONArray(request.body);
                    JSONArray results = new JSONArray();
                    for (int i = 0; i < userIds.length(); i++) {
                        results.put(new JSONObject().put("user_id", userIds.getString(i)));
                    }
                    return new StubServer.Response(200, results.toString());
                }
                if ("DELETE".equals(request.method) && rest.endsWith(QUIT_SUFFIX)) {
                    JSONObject course = BUSINESS_COURSES.get(rest.substring(0, rest.indexOf(USERS_SUFFIX)));
                    if (course == null) {
                        return new StubServer.Response(404, StubServer.error("STUB/COURSE_NOT_FOUND", rest));
                    }
                    course.put("is_accessed", false);
                    return new StubServer.Response(200, "{}");
                }
                if ("GET".equals(request.method) && rest.endsWith(USERS_SUFFIX)) {
                    JSONArray users = COURSE_USERS.get(rest.substring(0, rest.length() - USERS_SUFFIX.length()));
                    users = users == null ? new JSONArray() : users;
                    int offset = Integer.parseInt(queryParam(request.query, "offset", "0"));
                    int limit = Integer.parseInt(queryParam(request.query, "limit", "20"));
                    JSONArray page = new JSONArray();
                    for (int i = offset; i < users.length() && i < offset + limit; i++) {
                        page.put(users.get(i));
                    }
                    return new StubServer.Response(200, new JSONObject().put("count", users.length()).put("items", page).toString());
                }
                if ("GET".equals(request.method) && rest.endsWith(VIDEO_URLS_SUFFIX)) {
                    JSONArray urls = VIDEO_URLS.get(rest);
                    return urls == null ? new StubServer.Response(404, StubServer.error("STUB/VIDEO_NOT_FOUND", rest))
                            : new StubServer.Response(200, urls.toString());
                }
                if ("GET".equals(request.method) && rest.contains(VIDEOS_PART)) {
                    JSONObject info = VIDEO_INFOS.get(rest);
                    if (info == null) {
                        return new StubServer.Response(404, StubServer.error("STUB/VIDEO_NOT_FOUND", rest));
                    }
                    record(rest, VIDEOS_PART, info, 0, request.query);
                    return new StubServer.Response(200, info.toString());
                }
                if ("GET".equals(request.method) && rest.contains(DOCUMENTS_PART)) {
                    JSONObject document = DOCUMENTS.get(rest);
                    if (document == null) {
                        return new StubServer.Response(404, StubServer.error("STUB/DOCUMENT_NOT_FOUND", rest));
                    }
                    record(rest, DOCUMENTS_PART, document, 1, request.query);
                    return new StubServer.Response(200, document.toString());
                }
                if ("GET".equals(request.method) && rest.endsWith(RECORDS_SUFFIX)) {
                    JSONObject record = RECORDS.get(rest.substring(0, rest.length() - RECORDS_SUFFIX.length()));
                    return new StubServer.Response(200, record == null ? "null" : record.toString());
                }
                if ("GET".equals(request.method) && rest.endsWith(ACTIVITIES_SUFFIX)) {
                    JSONObject activity = ACTIVITIES.get(rest);
                    return new StubServer.Response(200, (activity == null ? new JSONObject() : activity).toString());
                }
                if ("GET".equals(request.method) && rest.endsWith(CATALOGS_SUFFIX)) {
                    JSONObject catalog = CATALOGS.get(rest.substring(0, rest.length() - CATALOGS_SUFFIX.length()));
                    return catalog == null ? new StubServer.Response(404, StubServer.error("STUB/CATALOG_NOT_FOUND", rest))
                            : new StubServer.Response(200, catalog.toString());
                }
                if ("GET".equals(request.method) && rest.endsWith(RESOURCES_SUFFIX)) {
                    JSONArray resources = LESSON_RESOURCES.get(rest);
                    return new StubServer.Response(200, (resources == null ? new JSONArray() : resources).toString());
                }
                if ("GET".equals(request.method) && rest.endsWith(ACTION_RULES_SUFFIX)) {
                    String courseId = rest.substring(0, rest.length() - ACTION_RULES_SUFFIX.length());
                    JSONObject rule = ACTION_RULES.get(courseId);
                    if (rule == null && BUSINESS_COURSES.containsKey(courseId)) {
                        rule = new JSONObject().put("result", true);
                    }
                    return rule == null ? new StubServer.Response(404, StubServer.error("STUB/COURSE_NOT_FOUND", courseId))
                            : new StubServer.Response(200, rule.toString());
                }
                JSONObject course = "GET".equals(request.method) ? BUSINESS_COURSES.get(rest) : null;
                return course == null ? new StubServer.Response(404, StubServer.error("STUB/COURSE_NOT_FOUND", rest))
                        : new StubServer.Response(200, course.toString());
            }
        });
        StubServer.route(PROGRESS_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("GET".equals(request.method) && "/v1/report_sessions/validation".equals(request.path)) {
                    return new StubServer.Response(200, new JSONObject()
                            .put("authorization", java.util.UUID.randomUUID().toString()).toString());
                }
                if ("POST".equals(request.method) && request.path.startsWith("/v1/videos/")
                        && request.path.endsWith("/sessions")) {
                    return new StubServer.Response(200, new JSONObject()
                            .put("id", "video-session-" + SESSIONS.incrementAndGet()).toString());
                }
                // POST /v1/sessions/{session_id}/{kind}_progress (or .../videos, .../documents): the spans are kept
                // under their session.
                if (!"POST".equals(request.method) || !request.path.startsWith(SESSIONS_PREFIX)
                        || !(request.path.endsWith("_progress") || request.path.endsWith("/videos")
                        || request.path.endsWith("/documents"))) {
                    return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
                }
                String rest = request.path.substring(SESSIONS_PREFIX.length());
                String sessionId = rest.substring(0, rest.indexOf('/'));
                JSONArray spans = new JSONArray(request.body);
                synchronized (PROGRESS) {
                    JSONArray kept = PROGRESS.get(sessionId);
                    if (kept == null) {
                        kept = new JSONArray();
                        PROGRESS.put(sessionId, kept);
                    }
                    for (int i = 0; i < spans.length(); i++) {
                        kept.put(spans.get(i));
                    }
                }
                return new StubServer.Response(200, new JSONObject().put("session_id", sessionId).toString());
            }
        });
        StubServer.route(COURSE_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                JSONObject course = "GET".equals(request.method) && request.path.startsWith(COURSE_PREFIX)
                        ? COURSES.get(request.path.substring(COURSE_PREFIX.length())) : null;
                return course == null ? new StubServer.Response(404, StubServer.error("STUB/COURSE_NOT_FOUND", request.path))
                        : new StubServer.Response(200, course.toString());
            }
        });
        StubServer.route(RESOURCE_CONFIG_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!"GET".equals(request.method)) {
                    return new StubServer.Response(405, StubServer.error("STUB/METHOD_NOT_ALLOWED", request.method));
                }
                if ("/v1/resource_configs/version".equals(request.path)) {
                    return new StubServer.Response(200,
                            new JSONObject().put("property_value", String.valueOf(VERSION.get())).toString());
                }
                if (request.path.startsWith(CHANNEL_PREFIX) && request.path.endsWith(CHANNEL_SUFFIX)) {
                    String channel = request.path.substring(CHANNEL_PREFIX.length(),
                            request.path.length() - CHANNEL_SUFFIX.length());
                    JSONArray list = CONFIGS.get(channel);
                    return new StubServer.Response(200, (list == null ? new JSONArray() : list).toString());
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
    }
}
