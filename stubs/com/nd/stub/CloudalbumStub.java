// Stand-in for the cloud album server of the cloudalbum component (G_app_service cloudalbum CLOUDALBUM_ENVKEY,
// im-album.apps.example/v0.1): keeps albums and photos in memory per owner (u=UID, u=G:GID, u=O:OID; a test
// puts them) and answers the album list (GET /albums), album creation and deletion, an app's album
// (POST /apps/{app}/albums?u=, made on first ask), photo pages (GET /photos/exts, newest first), photo deletion
// (PATCH /photos), the timeline (GET /timeline, newest first after offset_id), portraits (PATCH /portraits with
// the users' ids) and the present pilot albums (none); for an upload, the content-service folder of the photos
// (GET /cs_path) and an upload token (POST /upload_token), then keeps the photo posted into an album (POST /photos).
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class CloudalbumStub {

    public static final String HOST = "im-album.apps.example";

    private static final String BASE = "/v0.1";

    /** albums: album_id, title, category, user_id, owner (the u value) */
    private static final List<JSONObject> ALBUMS = new CopyOnWriteArrayList<>();

    /** photos: photo_id, album_id, user_id, title, create_time, image{src}, owner */
    private static final List<JSONObject> PHOTOS = new CopyOnWriteArrayList<>();

    /** user id -> portrait image src */
    private static final Map<String, String> PORTRAITS = new HashMap<>();

    private static final AtomicLong IDS = new AtomicLong(1000);

    /** The content-service folder that the album's photos are uploaded to. */
    private static final String CS_PATH = "/cloudalbum";

    private static final String TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private CloudalbumStub() {
    }

    public static synchronized void reset() {
        ALBUMS.clear();
        PHOTOS.clear();
        PORTRAITS.clear();
    }

    public static String addAlbum(String owner, String title, int category) throws Exception {
        String id = String.valueOf(IDS.incrementAndGet());
        ALBUMS.add(new JSONObject().put("album_id", id).put("title", title).put("category", category)
                .put("user_id", owner).put("owner", owner));
        return id;
    }

    /** createTime as the server writes it, e.g. 2024-05-01T10:00:00.000+0800 */
    public static String addPhoto(String owner, String albumId, String createTime, String src) throws Exception {
        String id = String.valueOf(IDS.incrementAndGet());
        PHOTOS.add(new JSONObject().put("photo_id", id).put("album_id", albumId).put("user_id", owner)
                .put("create_time", createTime).put("image", new JSONObject().put("src", src)).put("owner", owner));
        return id;
    }

    public static void setPortrait(String uid, String src) {
        PORTRAITS.put(uid, src);
    }

    static void register() {
        StubServer.route(HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                String path = request.path.startsWith(BASE) ? request.path.substring(BASE.length()) : request.path;
                Map<String, String> query = parse(request.query);
                String owner = query.get("u");
                if ("GET".equals(request.method) && "/albums".equals(path)) {
                    JSONArray items = new JSONArray();
                    for (JSONObject album : ALBUMS) {
                        if (album.getString("owner").equals(owner)) {
                            items.put(album);
                        }
                    }
                    return ok(new JSONObject().put("total", items.length()).put("items", items));
                }
                if ("POST".equals(request.method) && "/albums".equals(path)) {
                    JSONObject sent = new JSONObject(request.body);
                    if (sent.optString("title").isEmpty()) {
                        return new StubServer.Response(400, StubServer.error("CLOUDALBUM/INVALID_ARGUMENT", "title is required"));
                    }
                    String id = addAlbum(owner, sent.getString("title"), 0);
                    return ok(find(ALBUMS, "album_id", id));
                }
                if ("DELETE".equals(request.method) && path.startsWith("/albums/")) {
                    JSONObject album = find(ALBUMS, "album_id", path.substring("/albums/".length()));
                    if (album == null) {
                        return new StubServer.Response(404, StubServer.error("CLOUDALBUM/ALBUM_NOT_FOUND", "no such album"));
                    }
                    ALBUMS.remove(album);
                    for (JSONObject photo : PHOTOS) {
                        if (photo.getString("album_id").equals(album.getString("album_id"))) {
                            PHOTOS.remove(photo);
                        }
                    }
                    return ok(new JSONObject());
                }
                if ("POST".equals(request.method) && path.startsWith("/apps/") && path.endsWith("/albums")) {
                    String app = URLDecoder.decode(path.substring("/apps/".length(), path.length() - "/albums".length()), "UTF-8");
                    String title = "app:" + app;
                    for (JSONObject album : ALBUMS) {
                        if (album.getString("owner").equals(owner) && album.getString("title").equals(title)) {
                            return ok(album);
                        }
                    }
                    return ok(find(ALBUMS, "album_id", addAlbum(owner, title, 5)));
                }
                if ("GET".equals(request.method) && "/photos/exts".equals(path)) {
                    List<JSONObject> hits = new ArrayList<>();
                    for (JSONObject photo : newestFirst()) {
                        if ((query.get("album_id") == null || photo.getString("album_id").equals(query.get("album_id")))
                                && (query.get("photo_id") == null || photo.getString("photo_id").equals(query.get("photo_id")))) {
                            hits.add(photo);
                        }
                    }
                    return ok(page(hits, Integer.parseInt(value(query, "$offset", "0")), Integer.parseInt(value(query, "$limit", "20"))));
                }
                if ("PATCH".equals(request.method) && "/photos".equals(path)) {
                    JSONArray ids = new JSONObject(request.body).optJSONArray("photo_ids");
                    for (int i = 0; ids != null && i < ids.length(); i++) {
                        JSONObject photo = find(PHOTOS, "photo_id", ids.getString(i));
                        if (photo != null) {
                            PHOTOS.remove(photo);
                        }
                    }
                    return ok(new JSONObject());
                }
                if ("GET".equals(request.method) && "/timeline".equals(path)) {
                    List<JSONObject> hits = new ArrayList<>();
                    boolean after = query.get("offset_id") == null;
                    for (JSONObject photo : newestFirst()) {
                        if (after && photo.getString("owner").equals(owner)) {
                            hits.add(photo);
                        }
                        if (photo.getString("photo_id").equals(query.get("offset_id"))) {
                            after = true;
                        }
                    }
                    JSONObject result = page(hits, 0, Integer.parseInt(value(query, "$limit", "20")));
                    return ok(result.put("total", hits.size()));
                }
                if ("PATCH".equals(request.method) && "/portraits".equals(path)) {
                    JSONArray uids = new JSONObject(request.body).getJSONArray("items");
                    JSONArray items = new JSONArray();
                    for (int i = 0; i < uids.length(); i++) {
                        String src = PORTRAITS.get(uids.getString(i));
                        if (src != null) {
                            items.put(new JSONObject().put("photo", new JSONObject().put("user_id", uids.getString(i))
                                    .put("image", new JSONObject().put("src", src))));
                        }
                    }
                    return ok(new JSONObject().put("items", items));
                }
                if ("GET".equals(request.method) && "/cs_path".equals(path)) {
                    return ok(new JSONObject().put("path", CS_PATH));
                }
                if ("POST".equals(request.method) && "/upload_token".equals(path)) {
                    long now = System.currentTimeMillis();
                    return ok(new JSONObject().put("token", UUID.randomUUID().toString()).put("policy", "")
                            .put("dateTime", String.valueOf(now)).put("expireAt", String.valueOf(now + 3600000L)));
                }
                if ("POST".equals(request.method) && "/photos".equals(path)) {
                    JSONObject sent = new JSONObject(request.body);
                    JSONObject image = sent.optJSONObject("image");
                    if (find(ALBUMS, "album_id", sent.optString("album_id")) == null || image == null
                            || image.optString("src").isEmpty()) {
                        return new StubServer.Response(400, StubServer.error("CLOUDALBUM/INVALID_ARGUMENT", "album and image are required"));
                    }
                    String id = addPhoto(owner, sent.getString("album_id"), new SimpleDateFormat(TIME, Locale.ROOT).format(new Date()),
                            image.getString("src"));
                    return ok(find(PHOTOS, "photo_id", id).put("title", sent.optString("title"))
                            .put("description", sent.optString("description")).put("image", image));
                }
                if ("GET".equals(request.method) && "/pilot/albums/present".equals(path)) {
                    return ok(new JSONObject().put("items", new JSONArray()));
                }
                return new StubServer.Response(404, StubServer.error("STUB/NOT_FOUND", request.path));
            }
        });
    }

    private static StubServer.Response ok(JSONObject body) {
        return new StubServer.Response(200, body.toString());
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject item : list) {
            if (item.optString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static List<JSONObject> newestFirst() {
        List<JSONObject> photos = new ArrayList<>(PHOTOS);
        Collections.sort(photos, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("create_time").compareTo(a.optString("create_time"));
            }
        });
        return photos;
    }

    /** photo ext items {"photo": ...} from offset, at most limit */
    private static JSONObject page(List<JSONObject> photos, int offset, int limit) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = offset; i < photos.size() && i < offset + limit; i++) {
            items.put(new JSONObject().put("photo", photos.get(i)));
        }
        return new JSONObject().put("items", items);
    }

    private static String value(Map<String, String> query, String key, String defValue) {
        return query.containsKey(key) ? query.get(key) : defValue;
    }

    private static Map<String, String> parse(String rawQuery) throws Exception {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
