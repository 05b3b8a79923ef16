// Stand-in for the content service's file server (G_app_service: cdncs.portal.example and cs.portal.example) that the
// download manager fetches from: keeps files in memory (a test puts them) and answers GET PATH with the file's text;
// a "Range: bytes=N-" header answers 206 with the bytes from N on (a resumed download); an unknown path answers 404.
package com.nd.stub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImappsStub {

    public static final String HOST_CDN_CS = "cdncs.portal.example";
    public static final String HOST_CS = "cs.portal.example";

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private static final Map<String, String> FILES = new ConcurrentHashMap<>();

    private ImappsStub() {
    }

    /** Serves the text under the path (with its query, if any) of both content service hosts. */
    public static void putFile(String path, String content) {
        FILES.put(path, content);
    }

    static void register() {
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
    }
}
