// Stand-in for the upload servers of the monitor part: the APM (QC-MAF) report server (qc_maf_server, default
// qc-maf.example) with its content store (apm-cs.example), and the CloudAtlas collect and config servers
// (gather-main.example, panel-main.example). Reports are checked (JSON with the app header the clients send, a known
// CS token) and kept in memory in arrival order, where a test reads them.
package com.nd.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class MonitorStub {

    public static final String HOST_APM = "qc-maf.example";
    /** The qc_maf_server of G_app_service (https://qc-report-collection.apps.example/v1). */
    public static final String HOST_APM_SERVICE = "qc-report-collection.apps.example";
    public static final String HOST_CS = "apm-cs.example";
    public static final String HOST_CA_COLLECT = "gather-main.example";
    public static final String HOST_CA_CONFIG = "panel-main.example";
    /** The CloudAtlas component's collect and config hosts (G_app_service cloud_atlas_host, cloud_atlas_config_host). */
    public static final String HOST_CA_COMPONENT_COLLECT = "cloud-atlas-collection.oth.web.apps.example";
    public static final String HOST_CA_COMPONENT_CONFIG = "cloud-atlas-server.apps.example";
    /** The configuration center (a test points CentralConstant at it). */
    public static final String HOST_CONFIG_CENTER = "config-center.example";

    /** Report kinds, by the path they are posted to. */
    public static final String CRASHES = "crashes";
    public static final String BLOCKS = "blocks";
    public static final String NETWORKS = "networks";
    public static final String COLLECT = "collect";

    private static final Map<String, List<JSONObject>> REPORTS = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> FILES = new ConcurrentHashMap<>();
    private static final List<String> CA_BODIES = new CopyOnWriteArrayList<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static volatile boolean sAutoTrack = true;
    private static final Map<String, JSONObject> CONFIGS = new ConcurrentHashMap<>();

    private MonitorStub() {
    }

    static void register() {
        StubServer.Handler apm = new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return handleApm(request);
            }
        };
        StubServer.route(HOST_APM, apm);
        StubServer.route(HOST_APM_SERVICE, apm);
        StubServer.route(HOST_CS, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return handleCs(request);
            }
        });
        StubServer.Handler caCollect = new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return handleCaCollect(request);
            }
        };
        StubServer.route(HOST_CA_COLLECT, caCollect);
        StubServer.route(HOST_CA_COMPONENT_COLLECT, caCollect);
        StubServer.route(HOST_CONFIG_CENTER, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return handleConfigCenter(request);
            }
        });
        StubServer.Handler caConfig = new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                return handleCaConfig(request);
            }
        };
        StubServer.route(HOST_CA_CONFIG, caConfig);
        StubServer.route(HOST_CA_COMPONENT_CONFIG, caConfig);
    }

    /** Forgets every report, token and file. */
    public static void reset() {
        REPORTS.clear();
        TOKENS.clear();
        FILES.clear();
        CA_BODIES.clear();
        CONFIGS.clear();
        sAutoTrack = true;
    }

    /** The reports of one kind (CRASHES, BLOCKS, NETWORKS, COLLECT) in arrival order. */
    public static List<JSONObject> reports(String kind) {
        List<JSONObject> list = REPORTS.get(kind);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    /** Length of the stored CS file content with this path (as the server read it), or -1. */
    public static int fileSize(String path) {
        Integer size = FILES.get(path);
        return size == null ? -1 : size;
    }

    /** The CloudAtlas collect bodies (un-gzipped JSON text) in arrival order. */
    public static List<String> cloudAtlasBodies() {
        return new ArrayList<>(CA_BODIES);
    }

    /** Sets the configuration-center properties of a component (format code such as "com.nd.sdp.component:ele-qa"). */
    public static void putConfig(String formatCode, JSONObject properties) {
        CONFIGS.put(formatCode, properties);
    }

    /** What the CloudAtlas config server answers for auto tracking. */
    public static void setAutoTrack(boolean autoTrack) {
        sAutoTrack = autoTrack;
    }

    private static StubServer.Response handleApm(StubServer.Request request) throws Exception {
        // the configured server address may carry a version prefix (…/v1)
        String path = request.path.startsWith("/v1/") ? request.path.substring(3) : request.path;
        if ("GET".equals(request.method) && "/v0.1/apm/ip".equals(path)) {
            // every caller of a loopback server is on this machine
            return ok(new JSONObject().put("data", InetAddress.getLoopbackAddress().getHostAddress()));
        }
        if (!"POST".equals(request.method)) {
            return new StubServer.Response(405, StubServer.error("APM/METHOD_NOT_ALLOWED", request.method));
        }
        JSONObject body;
        try {
            body = new JSONObject(request.body);
        } catch (Exception e) {
            return new StubServer.Response(400, StubServer.error("APM/INVALID_JSON", String.valueOf(e.getMessage())));
        }
        if ("/v0.1/apm/cs/tokens".equals(path)) {
            String fileName = body.optString("file_name", "");
            if (fileName.isEmpty()) {
                return new StubServer.Response(400, StubServer.error("APM/FILE_NAME_REQUIRED", "file_name is empty"));
            }
            String token = UUID.randomUUID().toString();
            String csPath = "/apm/" + body.optString("scene", "other") + "/" + fileName;
            TOKENS.put(token, csPath);
            JSONObject data = new JSONObject().put("host", "http://" + HOST_CS).put("token", token).put("path", csPath);
            return ok(new JSONObject().put("data", data));
        }
        String kind = path.startsWith("/v0.1/apm/") ? path.substring("/v0.1/apm/".length()) : "";
        if (!CRASHES.equals(kind) && !BLOCKS.equals(kind) && !NETWORKS.equals(kind) && !COLLECT.equals(kind)) {
            return new StubServer.Response(404, StubServer.error("APM/NOT_FOUND", path));
        }
        if (!"android".equals(body.optString("platform")) || body.optString("bundle_id", "").isEmpty()) {
            return new StubServer.Response(400, StubServer.error("APM/INVALID_HEADER", "platform and bundle_id required"));
        }
        List<JSONObject> list = REPORTS.get(kind);
        if (list == null) {
            REPORTS.putIfAbsent(kind, new CopyOnWriteArrayList<JSONObject>());
            list = REPORTS.get(kind);
        }
        list.add(body);
        return ok(new JSONObject().put("id", String.valueOf(NEXT_ID.getAndIncrement())));
    }

    private static StubServer.Response handleCs(StubServer.Request request) throws Exception {
        Map<String, String> query = query(request.query);
        if ("POST".equals(request.method) && "/v0.1/upload".equals(request.path)) {
            String csPath = TOKENS.get(String.valueOf(query.get("token")));
            if (csPath == null || !csPath.equals(query.get("path"))) {
                return new StubServer.Response(403, StubServer.error("CS/INVALID_TOKEN", "unknown token or path"));
            }
            if (request.body == null || request.body.isEmpty()) {
                return new StubServer.Response(400, StubServer.error("CS/EMPTY_FILE", "no content"));
            }
            FILES.put(csPath, request.body.length());
            String dentryId = UUID.randomUUID().toString();
            return ok(new JSONObject().put("dentry_id", dentryId).put("path", csPath));
        }
        return new StubServer.Response(404, StubServer.error("CS/NOT_FOUND", request.path));
    }

    private static StubServer.Response handleCaCollect(StubServer.Request request) throws Exception {
        if ("GET".equals(request.method) && "/v0.1/ip".equals(request.path)) {
            return ok(new JSONObject().put("ip", InetAddress.getLoopbackAddress().getHostAddress()));
        }
        if ("POST".equals(request.method) && request.path.endsWith("/action/collect")) {
            String text = request.body == null ? "" : request.body.trim();
            try {
                if (text.startsWith("[")) {
                    new JSONArray(text);
                } else {
                    new JSONObject(text);
                }
            } catch (Exception e) {
                return new StubServer.Response(400, StubServer.error("CA/INVALID_JSON", String.valueOf(e.getMessage())));
            }
            CA_BODIES.add(text);
            // the collect service answers an empty 200 on success
            return new StubServer.Response(200, "");
        }
        return new StubServer.Response(404, StubServer.error("CA/NOT_FOUND", request.path));
    }

    private static StubServer.Response handleCaConfig(StubServer.Request request) throws Exception {
        if ("GET".equals(request.method) && request.path.startsWith("/v0.1/config/tracking/")) {
            return ok(new JSONObject().put("auto_track", sAutoTrack));
        }
        if ("GET".equals(request.method) && request.path.startsWith("/v0.1/tracking/mobile/config/")) {
            return ok(new JSONObject().put("enable", false));
        }
        return new StubServer.Response(404, StubServer.error("CA/NOT_FOUND", request.path));
    }

    /**
     * GET /v2.0/configs/actions/merge?query_param={config_type, config_code, query_list:[{format_code}...]}: the
     * stored configuration of each listed component that has one.
     */
    private static StubServer.Response handleConfigCenter(StubServer.Request request) throws Exception {
        if (!"GET".equals(request.method) || !"/v2.0/configs/actions/merge".equals(request.path)) {
            return new StubServer.Response(404, StubServer.error("CONFIG/NOT_FOUND", request.path));
        }
        String param = query(request.query).get("query_param");
        JSONObject query = null;
        for (int i = 0; i < 3 && param != null && query == null; i++) {
            try {
                query = new JSONObject(param);
            } catch (Exception e) {
                param = URLDecoder.decode(param, "UTF-8");
            }
        }
        if (query == null || query.optJSONArray("query_list") == null
                || query.optString("config_code", "").startsWith("||")) {
            return new StubServer.Response(400, StubServer.error("CONFIG/INVALID_QUERY", "query_param with appid required"));
        }
        JSONArray result = new JSONArray();
        JSONArray list = query.getJSONArray("query_list");
        for (int i = 0; i < list.length(); i++) {
            String code = list.getJSONObject(i).optString("format_code");
            JSONObject properties = CONFIGS.get(code);
            if (properties != null) {
                result.put(new JSONObject().put("id", code).put("format_code", code).put("version", 1)
                        .put("properties", properties));
            }
        }
        return new StubServer.Response(200, result.toString());
    }

    private static StubServer.Response ok(JSONObject body) {
        return new StubServer.Response(200, body.toString());
    }

    private static Map<String, String> query(String query) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8").toLowerCase(Locale.ROOT), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }
}
