// Stand-in for the content service's file server (G_app_service: cdncs.portal.example and cs.portal.example) that the
// download manager fetches from: keeps files in memory (a test puts them) and answers GET PATH with the file's text;
// a "Range: bytes=N-" header answers 206 with the bytes from N on (a resumed download); an unknown path answers 404.
// Also stands in for the group server's join requests (im-group.apps.example, GROUP_URL of G_app_service):
// GET /v0.2/groups/{gid} gives a group that a test added (name, join policy: 0 anyone joins, 2 approval); POST
// /v0.2/groups/{gid}/requests {"note"}: an open group takes the user at once (result 0), a group that asks for
// approval keeps the request for its administrators (result 1); an unknown group answers 404.
package com.nd.stub;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImappsStub {

    public static final String HOST_CDN_CS = "cdncs.portal.example";
    public static final String HOST_CS = "cs.portal.example";

    public static final String HOST_GROUP = "im-group.apps.example";

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private static final Pattern GROUP = Pattern.compile(".*/groups/(\\d+)(/requests)?");
    /** Groups by id: true when joining asks for the administrators' approval. */
    private static final Map<Long, Boolean> GROUPS = new ConcurrentHashMap<>();
    private static final Map<Long, String> GROUP_NAMES = new ConcurrentHashMap<>();
    private static final Map<Long, List<String>> JOIN_NOTES = new ConcurrentHashMap<>();
    private static final Map<String, String> FILES = new ConcurrentHashMap<>();

    private ImappsStub() {
    }

    /** Serves the text under the path (with its query, if any) of both content service hosts. */
    public static void putFile(String path, String content) {
        FILES.put(path, content);
    }

    /** A group that users can ask to join; approval: the request waits for the administrators. */
    public static void addGroup(long gid, String name, boolean approval) {
        GROUPS.put(gid, approval);
        GROUP_NAMES.put(gid, name);
        JOIN_NOTES.put(gid, new CopyOnWriteArrayList<String>());
    }

    /** The notes of the requests to join the group that wait for its administrators. */
    public static List<String> joinRequests(long gid) {
        List<String> notes = JOIN_NOTES.get(gid);
        return notes == null ? Collections.<String>emptyList() : notes;
    }

    static void register() {
        StubServer.route(HOST_GROUP, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                Matcher matcher = GROUP.matcher(request.path);
                Boolean approval = matcher.matches() ? GROUPS.get(Long.parseLong(matcher.group(1))) : null;
                if (approval == null) {
                    return new StubServer.Response(404, StubServer.error("GROUP/GROUP_NOT_FOUND", request.path));
                }
                long gid = Long.parseLong(matcher.group(1));
                if ("GET".equals(request.method) && matcher.group(2) == null) {
                    return new StubServer.Response(200, "{\"gid\":" + gid + ",\"gname\":" + StubServer.quote(GROUP_NAMES.get(gid))
                            + ",\"request_policy\":" + (approval ? 2 : 0) + ",\"introduction\":\"\",\"member_num\":1}");
                }
                if (!"POST".equals(request.method) || matcher.group(2) == null) {
                    return new StubServer.Response(404, StubServer.error("GROUP/NOT_FOUND", request.path));
                }
                if (!approval) {
                    return new StubServer.Response(200, "{\"result\":0}");
                }
                String body = request.body == null || request.body.isEmpty() ? "{}" : request.body;
                JOIN_NOTES.get(gid).add(new JSONObject(body).optString("note"));
                return new StubServer.Response(200, "{\"result\":1}");
            }
        });
        StubServer.Handler files = new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String key = request.query == null ? request.path : request.path + "?" + request.query;
                String content = FILES.containsKey(key) ? FILES.get(key) : FILES.get(request.path);
                if (!"GET".equals(request.method) || content == null) {
                    return new StubServer.Response(404, StubServer.error("CS/FILE_NOT_FOUND", request.path));
                }
                String range = request.header("Range");
                Matcher matcher = range == null ? null : RANGE.matcher(range);
                if (matcher != null && matcher.matches()) {
                    int from = Integer.parseInt(matcher.group(1));
                    if (from > content.length()) {
                        return new StubServer.Response(416, StubServer.error("CS/INVALID_RANGE", range));
                    }
                    return new StubServer.Response(206, content.substring(from));
                }
                return new StubServer.Response(200, content);
            }
        };
        StubServer.route(HOST_CDN_CS, files);
        StubServer.route(HOST_CS, files);
        RemindStub.register();
    }
}
