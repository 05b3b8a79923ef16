// Stand-in for the search configuration server of the search widget component (G_app_service
// aggregationsearchcomponent PORTAL_URL, search-config.apps.example/v1.0): keeps search portals in memory (a test
// puts them) and answers GET /v1.0/portals/{portal_code} with the portal, 404 for an unknown code.
package com.nd.stub;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchStub {

    public static final String HOST = "search-config.apps.example";

    private static final Pattern PORTAL = Pattern.compile("/v1\\.0/portals/([^/]+)");

    /** portal code -> portal JSON (portal_code, keyword, keyword_desc, keyword_status, history_status, ...) */
    private static final Map<String, JSONObject> PORTALS = new ConcurrentHashMap<>();

    private SearchStub() {
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) {
                Matcher m = PORTAL.matcher(request.path);
                if (!"GET".equals(request.method) || !m.matches()) {
                    return new StubServer.Response(404, "{\"code\":\"STUB/NOT_FOUND\"}");
                }
                JSONObject portal = PORTALS.get(m.group(1));
                return portal == null
                        ? new StubServer.Response(404, "{\"code\":\"SEARCH/PORTAL_NOT_FOUND\"}")
                        : new StubServer.Response(200, portal.toString());
            }
        });
    }

    public static void putPortal(JSONObject portal) {
        PORTALS.put(portal.optString("portal_code"), portal);
    }

    public static void clear() {
        PORTALS.clear();
    }
}
