// Stand-in for the servers of the e-learning note component (com.nd.sdp.component.ele-note, G_app_service
// ele_note_api_host elearning-note-api.edu.web.apps.example and ele_note_gate_way_host
// elearning-note-gateway.apps.example). Keeps the notes in memory; the user is the one of the request's MAC
// Authorization (UcStub), 401 without one. Answers:
//   api     POST   /v1/notes                    (target_id, target_name, context_id, content, open, biz_*) -> the note
//           PUT    /v1/notes/{id}               (content, open, target_name) -> the note (403 for another's note)
//           DELETE /v1/notes/{id}               (own note only)
//           POST   /v1/notes/{id}/praises, DELETE /v1/notes/{id}/praises   the user's like
//           POST   /v1/notes/{id}/excerpts      -> the user's copy of another's open note
//           POST   /v1/notes/{id}/reports       the user reports another's note
//   gateway GET /v1/notes/mine?target_id=&page=&size=            -> {"items": [...], "count": n}, the user's notes
//           GET /v1/notes/search?target_id=&keyword=&order=&page=&size= -> the open notes (and the user's own) of a
//               target, newest first, or most liked first for order 1
//           GET /v1/notes/{id}                                   -> the note (404 unknown or not open to the user)
//           GET /v1/notes/users?target_id=&size=                 -> {"user_id_list": [...]}, writers of the target
//           GET /v1/users/me                                     -> {"user_id", "display_name", "icon"}
//           GET /v1/note_books/mine?page=&size=                  -> the targets the user wrote notes on
//           GET /v1/note_books/{id}?unit_id=                     -> that book with the targets of notes written in it
// Pages count from 0. A target_id asked for matches a note's target or one in the context path it was saved with
// (context_id "a.businesscourse_2:c1": the course's notes).
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class NoteStub {

    public static final String API_HOST = "elearning-note-api.edu.web.apps.example";
    public static final String GATEWAY_HOST = "elearning-note-gateway.apps.example";

    private static final List<Note> NOTES = new CopyOnWriteArrayList<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final AtomicLong CLOCK = new AtomicLong(System.currentTimeMillis());

    private NoteStub() {
    }

    /** A note as the stand-in keeps it. */
    private static final class Note {
        String id;
        long userId;
        String targetId;
        String targetName;
        String contextId;
        String content;
        boolean open;
        long createTime;
        long updateTime;
        String excerptNoteId;
        long excerptFromUserId;
        String bizView;
        String bizData;
        int excerptedCount;
        final Set<Long> praisers = new LinkedHashSet<>();
        final Set<Long> reporters = new LinkedHashSet<>();
    }

    /** Drops all notes. */
    public static void clear() {
        NOTES.clear();
    }

    static void register() {
        StubServer.route(API_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account account = UcStub.accountOf(request);
                if (account == null) {
                    return new StubServer.Response(401, StubServer.error("UC/AUTH_INVALID_TOKEN", "sign in first"));
                }
                synchronized (NOTES) {
                    return api(request, account.userId);
                }
            }
        });
        StubServer.route(GATEWAY_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account account = UcStub.accountOf(request);
                if (account == null) {
                    return new StubServer.Response(401, StubServer.error("UC/AUTH_INVALID_TOKEN", "sign in first"));
                }
                if (!"GET".equals(request.method)) {
                    return notFound(request);
                }
                synchronized (NOTES) {
                    return gateway(request, account);
                }
            }
        });
    }

    private static StubServer.Response api(StubServer.Request request, long userId) throws Exception {
        String path = request.path;
        if ("/v1/notes".equals(path) && "POST".equals(request.method)) {
            JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
            String content = text(body, "content");
            String targetId = text(body, "target_id");
            if (content == null || content.trim().isEmpty() || targetId == null || targetId.isEmpty()) {
                return new StubServer.Response(400, StubServer.error("NOTE/INVALID_ARGUMENT", "target and content are required"));
            }
            Note note = new Note();
            note.id = "note-" + NEXT_ID.getAndIncrement();
            note.userId = userId;
            note.targetId = targetId;
            note.targetName = text(body, "target_name");
            note.contextId = text(body, "context_id");
            note.content = content;
            note.open = body.optBoolean("open", false);
            note.bizView = text(body, "biz_view");
            note.bizData = text(body, "biz_param");
            note.createTime = note.updateTime = CLOCK.incrementAndGet();
            NOTES.add(note);
            return new StubServer.Response(200, noteJson(note, userId).toString());
        }
        String[] parts = path.split("/");
        // /v1/notes/{id}[/praises|excerpts|reports]
        if (parts.length < 4 || !"notes".equals(parts[2])) {
            return notFound(request);
        }
        Note note = find(parts[3]);
        if (note == null) {
            return new StubServer.Response(404, StubServer.error("NOTE/NOTE_NOT_FOUND", "note " + parts[3]));
        }
        String action = parts.length > 4 ? parts[4] : "";
        if (action.isEmpty()) {
            if (note.userId != userId) {
                return new StubServer.Response(403, StubServer.error("NOTE/FORBIDDEN", "not your note"));
            }
            if ("PUT".equals(request.method)) {
                JSONObject body = new JSONObject(request.body == null || request.body.isEmpty() ? "{}" : request.body);
                if (body.has("content")) {
                    if (text(body, "content") == null || text(body, "content").trim().isEmpty()) {
                        return new StubServer.Response(400, StubServer.error("NOTE/INVALID_ARGUMENT", "content is required"));
                    }
                    note.content = body.optString("content");
                }
                if (body.has("open")) {
                    note.open = body.optBoolean("open");
                }
                if (body.has("target_name")) {
                    note.targetName = text(body, "target_name");
                }
                note.updateTime = CLOCK.incrementAndGet();
                return new StubServer.Response(200, noteJson(note, userId).toString());
            }
            if ("DELETE".equals(request.method)) {
                NOTES.remove(note);
                return new StubServer.Response(200, "{}");
            }
            return notFound(request);
        }
        if ("praises".equals(action)) {
            if ("POST".equals(request.method)) {
                note.praisers.add(userId);
            } else if ("DELETE".equals(request.method)) {
                note.praisers.remove(userId);
            } else {
                return notFound(request);
            }
            return new StubServer.Response(200, "{}");
        }
        if (!"POST".equals(request.method)) {
            return notFound(request);
        }
        if (note.userId == userId) {
            return new StubServer.Response(400, StubServer.error("NOTE/OWN_NOTE", "not on your own note"));
        }
        if ("excerpts".equals(action)) {
            Note copy = new Note();
            copy.id = "note-" + NEXT_ID.getAndIncrement();
            copy.userId = userId;
            copy.targetId = note.targetId;
            copy.targetName = note.targetName;
            copy.contextId = note.contextId;
            copy.content = note.content;
            copy.bizView = note.bizView;
            copy.bizData = note.bizData;
            copy.excerptNoteId = note.id;
            copy.excerptFromUserId = note.userId;
            copy.createTime = copy.updateTime = CLOCK.incrementAndGet();
            note.excerptedCount++;
            NOTES.add(copy);
            return new StubServer.Response(200, noteJson(copy, userId).toString());
        }
        if ("reports".equals(action)) {
            note.reporters.add(userId);
            return new StubServer.Response(200, "{}");
        }
        return notFound(request);
    }

    private static StubServer.Response gateway(StubServer.Request request, UcStub.Account account) throws Exception {
        long userId = account.userId;
        Map<String, String> query = parse(request.query);
        String path = request.path;
        String targetId = query.get("target_id");
        if ("/v1/notes/mine".equals(path)) {
            List<Note> mine = new ArrayList<>();
            for (Note note : NOTES) {
                if (note.userId == userId && of(note, targetId)) {
                    mine.add(note);
                }
            }
            sort(mine, false);
            return page(mine, query, userId);
        }
        if ("/v1/notes/search".equals(path)) {
            String keyword = query.get("keyword");
            List<Note> found = new ArrayList<>();
            for (Note note : NOTES) {
                if ((note.open || note.userId == userId) && of(note, targetId)
                        && (keyword == null || keyword.isEmpty() || note.content.contains(keyword))) {
                    found.add(note);
                }
            }
            sort(found, "1".equals(query.get("order")));
            return page(found, query, userId);
        }
        if ("/v1/notes/users".equals(path)) {
            int size = intOf(query.get("size"), 3);
            Set<String> users = new LinkedHashSet<>();
            for (Note note : NOTES) {
                if (note.open && of(note, targetId) && users.size() < size) {
                    users.add(String.valueOf(note.userId));
                }
            }
            return new StubServer.Response(200, new JSONObject().put("user_id_list", new JSONArray(users)).toString());
        }
        if ("/v1/users/me".equals(path)) {
            return new StubServer.Response(200, userJson(userId).toString());
        }
        if (path.startsWith("/v1/notes/")) {
            Note note = find(path.substring("/v1/notes/".length()));
            if (note == null || (!note.open && note.userId != userId)) {
                return new StubServer.Response(404, StubServer.error("NOTE/NOTE_NOT_FOUND", path));
            }
            return new StubServer.Response(200, noteJson(note, userId).toString());
        }
        if ("/v1/note_books/mine".equals(path)) {
            Map<String, JSONObject> books = new LinkedHashMap<>();
            for (Note note : NOTES) {
                if (note.userId == userId) {
                    book(books, note.targetId, note.targetName);
                }
            }
            JSONArray items = new JSONArray();
            for (JSONObject book : books.values()) {
                items.put(book);
            }
            return new StubServer.Response(200, new JSONObject().put("items", items).put("count", items.length()).toString());
        }
        if (path.startsWith("/v1/note_books/")) {
            String bookId = path.substring("/v1/note_books/".length());
            Map<String, JSONObject> children = new LinkedHashMap<>();
            for (Note note : NOTES) {
                if (note.userId == userId && bookId.equals(note.contextId)) {
                    book(children, note.targetId, note.targetName).put("unit_id", query.get("unit_id"));
                }
            }
            JSONArray items = new JSONArray();
            for (JSONObject child : children.values()) {
                items.put(child);
            }
            JSONObject book = new JSONObject().put("id", bookId).put("unit_id", query.get("unit_id"))
                    .put("has_child", items.length() > 0);
            return new StubServer.Response(200, new JSONObject().put("note_book", book).put("children", items).toString());
        }
        return notFound(request);
    }

    /** Whether the note is of the target asked for (none: all): its own target or one in its context path (a.b.c). */
    private static boolean of(Note note, String targetId) {
        return targetId == null || targetId.equals(note.targetId)
                || (note.contextId != null && ("." + note.contextId + ".").contains("." + targetId + "."));
    }

    private static JSONObject book(Map<String, JSONObject> books, String id, String name) throws Exception {
        JSONObject book = books.get(id);
        if (book == null) {
            book = new JSONObject().put("id", id).put("name", name).put("has_child", false).put("note_count", 0);
            books.put(id, book);
        }
        book.put("note_count", book.getInt("note_count") + 1);
        return book;
    }

    private static Note find(String id) {
        for (Note note : NOTES) {
            if (note.id.equals(id)) {
                return note;
            }
        }
        return null;
    }

    private static void sort(List<Note> notes, final boolean hottest) {
        Collections.sort(notes, new Comparator<Note>() {
            @Override
            public int compare(Note a, Note b) {
                if (hottest && a.praisers.size() != b.praisers.size()) {
                    return b.praisers.size() - a.praisers.size();
                }
                return Long.compare(b.updateTime, a.updateTime);
            }
        });
    }

    private static StubServer.Response page(List<Note> notes, Map<String, String> query, long userId) throws Exception {
        int page = intOf(query.get("page"), 0);
        int size = intOf(query.get("size"), 10);
        JSONArray items = new JSONArray();
        for (int i = page * size; i < notes.size() && i < (page + 1) * size; i++) {
            items.put(noteJson(notes.get(i), userId));
        }
        return new StubServer.Response(200, new JSONObject().put("items", items).put("count", notes.size()).toString());
    }

    private static JSONObject noteJson(Note note, long userId) throws Exception {
        JSONObject json = new JSONObject()
                .put("id", note.id)
                .put("user_id", note.userId)
                .put("target_id", note.targetId)
                .put("target_name", note.targetName)
                .put("context_id", note.contextId)
                .put("content", note.content)
                .put("open", note.open)
                .put("create_time", time(note.createTime))
                .put("update_time", time(note.updateTime))
                .put("report_count", note.reporters.size())
                .put("praise_count", note.praisers.size())
                .put("excerpted_count", note.excerptedCount)
                .put("excerpt_note_id", note.excerptNoteId)
                .put("i_praised", note.praisers.contains(userId))
                .put("i_reported", note.reporters.contains(userId))
                .put("biz_view", note.bizView)
                .put("biz_data", note.bizData)
                .put("user_info_vo", userJson(note.userId));
        boolean excerpted = false;
        for (Note other : NOTES) {
            if (other.userId == userId && note.id.equals(other.excerptNoteId)) {
                excerpted = true;
            }
        }
        json.put("i_excerpted", excerpted);
        if (note.excerptNoteId != null) {
            json.put("excerpt_from_user_id", String.valueOf(note.excerptFromUserId));
            json.put("excerpt_from_user_info", userJson(note.excerptFromUserId));
        }
        return json;
    }

    private static JSONObject userJson(long userId) throws Exception {
        UcStub.Account account = UcStub.accountById(userId);
        String name = account == null ? String.valueOf(userId)
                : (account.nickName != null && !account.nickName.isEmpty() ? account.nickName : account.loginName);
        return new JSONObject().put("user_id", userId).put("display_name", name).put("icon", "");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(millis));
    }

    /** The string at key, or null when it is missing or JSON null. */
    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    private static int intOf(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parse(String query) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static StubServer.Response notFound(StubServer.Request request) {
        return new StubServer.Response(404, StubServer.error("NOTE/NOT_FOUND", request.method + " " + request.path));
    }
}
