// Stand-in for the program's servers (the *.example hosts): one small HTTP server on loopback. Each part
// registers a handler per host it serves; the project's network layer sends requests for a host ending in
// ".example" to ${apf.server}/HOST/path?query when the system property apf.server is set, and start() sets it.
package com.nd.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The system property that points the *.example hosts at this server. */
    public static final String PROPERTY = "apf.server";

    /** A request as a handler sees it; path is without the host segment. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        /** Header names in lower case. */
        public final Map<String, List<String>> headers;
        public final String body;
        /** The body's bytes as sent (a file uploaded). */
        public final byte[] bytes;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.bytes = bytes;
        }

        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase(Locale.ROOT));
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    /** What a handler answers: a status and a JSON body, or a file's bytes. */
    public static final class Response {
        public final int status;
        public final String body;
        public final byte[] bytes;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
            this.bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        }

        public Response(int status, byte[] bytes) {
            this.status = status;
            this.body = null;
            this.bytes = bytes;
        }

        /** Set by {@link #chunked}: the body goes out without Content-Length. */
        boolean unknownLength;

        /** A reply whose length the server does not announce (chunked, no Content-Length). */
        public static Response chunked(int status, String body) {
            Response response = new Response(status, body);
            response.unknownLength = true;
            return response;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer sServer;
    private static String sBaseUrl;

    private StubServer() {
    }

    /**
     * Starts the server once (later calls return the same URL), registers the parts' handlers and
     * sets the apf.server property.
     *
     * @return the base URL, e.g. http://127.0.0.1:PORT
     */
    public static synchronized String start() {
        if (sServer == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        serve(exchange);
                    }
                });
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
                sServer = server;
                sBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server can't start", e);
            }
            // one line per part
            UcStub.register();
            OrgStub.register();
            SearchStub.register();
            MonitorStub.register();
            NewsStub.register();
            CloudalbumStub.register();
            CollectionsStub.register();
            ExamStub.register();
            WqStub.register();
            VoteStub.register();
            EleSppStub.register();
            CertificateStub.register();
            LiveStub.register();
            MyStudyStub.register();
            EnrollStub.register();
            PayStub.register();
            ConferenceStub.register();
            EleSearchStub.register();
            StudyTasksStub.register();
            NoteStub.register();
            EleExerciseStub.register();
            FriendStub.register();
            EleStub.register();
            Social3Stub.register();
            HyStub.register();
            QaStub.register();
            LessonStub.register();
            PblStub.register();
            GroupShareStub.register();
            ChatRoomStub.register();
            WalletStub.register();
            ImappsStub.register();
            ShopStub.register();
            WeiboStub.register();
            ImStub.register();
            PspStub.register();
            AgentStub.register();
            TrainStub.register();
            QrLoginStub.register();
        }
        System.setProperty(PROPERTY, sBaseUrl);
        return sBaseUrl;
    }

    /** Serves requests for the given host (e.g. "aqapi.portal.example") with the handler. */
    public static void route(String host, Handler handler) {
        ROUTES.put(host.toLowerCase(Locale.ROOT), handler);
    }

    /** The handler routed for a host, or null. */
    public static Handler handler(String host) {
        return ROUTES.get(host.toLowerCase(Locale.ROOT));
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            String rest = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
            int slash = rest.indexOf('/');
            String host = (slash < 0 ? rest : rest.substring(0, slash)).toLowerCase(Locale.ROOT);
            String path = slash < 0 ? "/" : rest.substring(slash);
            Handler handler = ROUTES.get(host);
            if (handler == null) {
                response = new Response(404, error("STUB/NO_SUCH_HOST", "no stand-in serves " + host));
            } else {
                Map<String, List<String>> headers = new TreeMap<>();
                for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                    headers.put(e.getKey().toLowerCase(Locale.ROOT), new ArrayList<>(e.getValue()));
                }
                Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                        headers, read("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                                ? new java.util.zip.GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()));
                response = handler.handle(request);
            }
        } catch (Exception e) {
            response = new Response(500, error("STUB/INTERNAL_ERROR", String.valueOf(e)));
        }
        byte[] bytes = response.bytes;
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : response.unknownLength ? 0 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    /** The error body the servers answer: {"code": ..., "message": ...}. */
    public static String error(String code, String message) {
        return "{\"code\":" + quote(code) + ",\"message\":" + quote(message) + "}";
    }

    /** A JSON string literal. */
    public static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
