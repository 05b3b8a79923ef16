/*
 * Wraps each call the album server offers, for albums, photos, comments, likes, timeline, views
 * and portraits, in one static method that returns the parsed response or nothing. Most methods
 * start a StringBuffer with the configured base URL plus a path and let appendOwnerParam add the
 * owner's u= query parameter. They then append further query parameters and hand the buffer to
 * ClientResourceFactory for a GET, POST, PATCH or DELETE. A local sign string tracks whether the
 * next query separator is ? or &. Path ids are placed by replacing a placeholder token with
 * replaceAll. The class has no fields, so calls share no state and can come in any order.
 */
package com.nd.module_cloudalbum.sdk.http;

import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumVersions;
import com.nd.module_cloudalbum.sdk.bean.Capacity;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.ImageSize;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.sdk.http.client.ClientResourceFactory;
import com.nd.module_cloudalbum.sdk.model.request.RequestDeletePhotos;
import com.nd.module_cloudalbum.sdk.model.request.RequestViews;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetAlbums;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetCatalogs;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetComments;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetDownload;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPhotoBulk;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPhotoExts;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPhotos;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPilotAlbumList;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPraise;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetTimeLine;
import com.nd.module_cloudalbum.sdk.model.result.ResultPatchAlbumInteractions;
import com.nd.module_cloudalbum.sdk.model.result.ResultPatchPhotoInteractions;
import com.nd.module_cloudalbum.sdk.model.result.ResultPostAlbumVersion;
import com.nd.module_cloudalbum.sdk.sync.model.PhotoBulk;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和 服务端 进行http交互的功能API。
 *
 */
public class CloudalbumHttpApi {

    /**
     * 图片-图片收藏状态、赞状态、评论数量信息。
     *
     * @param photoIds  图片id列表
     * @param owner     owner表示相册所属的用户或者群组信息。
     * @return 返回对应个人的 收藏状态、赞状态、评论数量 集合
     * @throws ResourceException
     */
    public static ResultPatchPhotoInteractions patchPhotoInteractions(List<String> photoIds, AlbumOwner owner)
            throws ResourceException {
        // Photo ids travel in the PATCH body under photo_ids rather than in the query. The boolean
        // from appendOwnerParam is ignored here because no other query parameter follows.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/interactions");
        Map<String, Object> mapIds = new HashMap<>();
        mapIds.put("photo_ids", photoIds);

        //添加 User相关的 来源信息
        appendOwnerParam(sb, "?", owner);

        // The map is sent as the request body and the response is parsed into
        // ResultPatchPhotoInteractions.
        return ClientResourceFactory.create(sb).patch(mapIds, ResultPatchPhotoInteractions.class);
    }

    /**
     * 相册-相册收藏状态、赞状态、评论数量信息。
     *
     * @param albumId   相册id
     * @param owner     owner表示相册所属的用户或者群组信息。
     * @return 返回对应个人的 收藏状态、赞状态、评论数量
     * @throws ResourceException
     */
    public static ResultPatchAlbumInteractions patchAlbumInteraction(String albumId, AlbumOwner owner) throws
            ResourceException {
        // Wraps the single id in a one-element list so it reuses the bulk endpoint; the caller
        // gets the bulk result type and must pick its item out.
        List<String> ids = new ArrayList<>();
        ids.add(albumId);
        return patchAlbumInteractions(ids, owner);
    }

    /**
     * 相册-多个相册收藏状态、赞状态、评论数量信息。
     *
     * @param albumIds  相册id集合
     * @param owner     owner表示相册所属的用户或者群组信息。
     * @return 返回对应个人的 收藏状态、赞状态、评论数量
     * @throws ResourceException
     */
    public static ResultPatchAlbumInteractions patchAlbumInteractions(List<String> albumIds, AlbumOwner owner)
            throws ResourceException {
        // Same request shape as patchPhotoInteractions, with the ids under album_ids and the path
        // /albums/interactions.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/interactions");
        Map<String, Object> mapIds = new HashMap<>();
        mapIds.put("album_ids", albumIds);

        //添加 所属人信息
        appendOwnerParam(sb, "?", owner);

        return ClientResourceFactory.create(sb).patch(mapIds, ResultPatchAlbumInteractions.class);
    }

    /**
     * 获取相册的互动信息
     *
     * @param albumInteraction  相册id
     * @param time              图片 信息更新时间
     * @param owner
     * @return
     * @throws ResourceException
     */
    public static AlbumInteraction getAlbumInteraction(String albumInteraction, String time, AlbumOwner owner)
            throws ResourceException {
        // albumInteraction is the album id put into the path; for example "a1" gives base +
        // "/albums/a1/interaction/actions/bulk". String.valueOf turns a null id into the text
        // "null".
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/" +
                "_albumId_/interaction/actions/bulk".replaceAll("_albumId_", String.valueOf(albumInteraction)));

        //增加owner
        String sign = "?";
        // sign stays "?" unless the owner parameter was written, so time= gets the right separator
        // either way: no owner and time "t" gives "?time=t", while a user owner "7" gives
        // "?u=7&time=t".
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        // time is left out of the query when it is null or empty.
        if (!TextUtils.isEmpty(time)) {
            sb.append(sign).append("time=").append(time);
        }


        return ClientResourceFactory.create(sb).get(AlbumInteraction.class);
    }

    /**
     * 获取相册内图片的互动信息
     *
     * @param albumInteraction  相册id
     * @param time              图片 信息更新时间
     * @param offset            偏移量
     * @param limit             限制个数
     * @param owner
     * @return
     * @throws ResourceException
     */
    public static ResultGetPhotoExts getAlbumPhotoExts(String albumInteraction, String time, int offset, int limit,
                                                       AlbumOwner owner) throws ResourceException {
        // Builds base + "/albums/{id}/interaction/photos", with the album id put in by the same
        // placeholder replacement as getAlbumInteraction.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/" +
                "_albumId_/interaction/photos".replaceAll("_albumId_", String.valueOf(albumInteraction)));

        String sign = "?";

        //增加owner
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        // sign moves to "&" after time= so the $offset that follows joins correctly.
        if (!TextUtils.isEmpty(time)) {
            sb.append(sign).append("time=").append(time);
            sign = "&";
        }

        // $offset is always sent and takes whatever separator is current; $limit can hard-code "&"
        // because $offset always comes before it.
        sb.append(sign + "$offset=").append(offset);
        sb.append("&$limit=").append(limit);

        return ClientResourceFactory.create(sb).get(ResultGetPhotoExts.class);
    }

    /**
     * 按相册或照片获取照片扩展信息，可指定排序方式
     *
     * @param albumId    相册id
     * @param photoId    照片id
     * @param photosType 照片排序字段
     * @param orderType  升序或降序
     * @param offset     偏移量
     * @param limit      限制个数
     * @param owner      所属人
     * @return
     * @throws ResourceException
     */
    public static ResultGetPhotoExts getPhotoExts(String albumId, String photoId,
                                                  OrderTypePhotos.PhotosType photosType,
                                                  OrderTypePhotos.OrderType orderType, int offset, int limit,
                                                  AlbumOwner owner) throws ResourceException {
        // Every filter is optional except paging; with a user owner "7", albumId "a1", no photoId
        // and no ordering, offset 0 and limit 20, the URL ends
        // "/photos/exts?u=7&album_id=a1&$offset=0&$limit=20".
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/exts");

        String sign = "?";
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        // album_id and photo_id are each added only when non-empty, and each one switches sign to
        // "&".
        if (!TextUtils.isEmpty(albumId)) {
            sb.append(sign + "album_id=" + albumId);
            sign = "&";
        }

        if (!TextUtils.isEmpty(photoId)) {
            sb.append(sign + "photo_id=" + photoId);
            sign = "&";
        }

        // order_by is sent only when both the field and the direction are given; its value comes
        // from OrderTypePhotos.getType for that pair. If either is null, no ordering parameter is
        // sent.
        if (null != photosType && null != orderType) {
            sb.append(sign + "order_by=").append(OrderTypePhotos.getType(photosType, orderType));
            sign = "&";
        }

        sb.append(sign + "$offset=").append(offset);
        sb.append("&$limit=").append(limit);

        return ClientResourceFactory.create(sb).get(ResultGetPhotoExts.class);
    }

    /**
     * 获取自拍任务状态
     *
     * @return 任务状态
     * @throws ResourceException
     */
    public static ResultGetTaskStatus getSelfieTaskStatus() throws ResourceException {
        // No owner or query parameters are added; the request is a plain GET on /tasks/selfie.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/tasks/selfie");
        return ClientResourceFactory.create(sb).get(ResultGetTaskStatus.class);
    }

    /**
     * 获取单个 相册详情
     *
     * @return 返回对应个人的相册列表
     * @throws ResourceException
     */
    public static ResultGetAlbums getAlbums(String albumId, String category, String catalogId, AlbumOwner owner)
            throws ResourceException {
        // Despite the single-album wording, the response type is a list result; every filter is
        // optional, and with none the request is a bare GET on /albums plus the owner.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums");

        String sign = "?";
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        if (!TextUtils.isEmpty(category)) {
            sb.append(sign + "category=" + category);
            sign = "&";
        }

        if (!TextUtils.isEmpty(catalogId)) {
            sb.append(sign + "catalog_id=" + catalogId);
            sign = "&";
        }

        // album_id is the last optional parameter, so sign is not updated after it.
        if (!TextUtils.isEmpty(albumId)) {
            sb.append(sign + "album_id=" + albumId);
        }

        return ClientResourceFactory.create(sb).get(ResultGetAlbums.class);
    }


    /**
     * 获取 头像 具体URL
     *
     * @param imageSize 图片尺寸，为空或为第一个尺寸时不带size参数
     * @param owner     所属人
     * @return
     */
    public static String getPortrayUrl(ImageSize imageSize, AlbumOwner owner) {
        // urlParam starts empty and is filled only for user and group owners; the method builds a
        // string and sends no request.
        String urlParam = "";

        // A null owner, an empty uri, or any other owner type (including OWNER_TYPE_ORG, which
        // appendOwnerParam does handle) leaves the segment empty, giving base +
        // "/users//actions/portray".
        if (null != owner && !TextUtils.isEmpty(owner.getUri())) {
            switch (owner.getType()) {
                // A user owner's uri becomes the path segment as it stands.
                case "OWNER_TYPE_USER":
                    urlParam = owner.getUri();
                    break;

                // A group owner becomes "g=G:" plus its uri; uri "55" gives base +
                // "/users/g=G:55/actions/portray".
                case "OWNER_TYPE_GROUP":
                    urlParam = "g=G:" + owner.getUri();
                    break;

                default:
                    break;
            }
        }

        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/users/" +
                "_uri_/actions/portray".replaceAll("_uri_",
                        urlParam));

        // size is added only for a non-null imageSize whose ordinal is above 0, so the first enum
        // constant means the default size with no parameter.
        if (null != imageSize) {
            if (imageSize.ordinal() > 0) {
                sb.append("?size=");
                sb.append(imageSize.getTypeString());
            }
        }
        return sb.toString();
    }

    /**
     * 对 URI 组成部分进行编码
     *
     * @param component 内容
     * @return 编码后的内容，为空时返回空字符串
     */
    private static String encodeUri(String component) {
        // Null and empty input both return "" so the caller always gets a non-null string.
        String encodedUri = component;
        if (TextUtils.isEmpty(component)) {
            encodedUri = "";
        } else {    //在Android中Uri.encode()会跳过小括号的编码
            encodedUri = Uri.encode(encodedUri, "utf-8");
        }
        return encodedUri;
    }

    /**
     * 根据条件 查询相册
     *
     * @return 返回对应个人的相册列表
     * @throws ResourceException
     */
    public static ResultGetAlbums getAlbumsByFilter(List<String> category, String catalogId, int start, int end,
                                                    AlbumOwner
                                                            owner)
            throws ResourceException {
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums");

        String sign = "?";
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        // A null or empty category list sends no category parameter at all.
        if (null != category && !category.isEmpty()) {
            //多个分类用逗号拼接
            StringBuffer conditionBuffer = new StringBuffer();
            // A comma is added only when another item follows, so ["a","b","c"] becomes "a,b,c"
            // with no trailing comma; a null element is appended as the text "null".
            Iterator iterator = category.iterator();
            while (iterator.hasNext()) {
                String item = (String) iterator.next();

                conditionBuffer.append(item);
                if (iterator.hasNext()) {
                    conditionBuffer.append(",");
                }
            }

            sb.append(sign + "category=" + conditionBuffer.toString());
            sign = "&";
        }


        if (!TextUtils.isEmpty(catalogId)) {
            sb.append(sign + "catalog_id=" + catalogId);
            sign = "&";
        }

        // start is sent as $offset and end as $limit, so end acts as a count of albums, not as an
        // end index.
        sb.append(sign + "$offset=").append(start);
        sb.append("&$limit=").append(end);

        return ClientResourceFactory.create(sb).get(ResultGetAlbums.class);
    }

    /**
     * 获取已经创建了的相册
     *
     * @param offset
     * @param limit
     * @return 返回对应个人的相册列表
     * @throws ResourceException
     */
    public static ResultGetAlbums getMemberAlbums(int offset, int limit, AlbumOwner owner) throws ResourceException {
        // Same paging pattern as getAlbumsByFilter but on /member/albums with no other filters.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/member/albums");
        String sign = "?";

        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        sb.append(sign + "$offset=").append(offset);
        sb.append("&$limit=").append(limit);

        return ClientResourceFactory.create(sb).get(ResultGetAlbums.class);
    }

    /**
     * 创建相册
     *
     * @param albumSend
     * @param owner
     * @return
     * @throws ResourceException
     */
    public static Album createAlbum(Album albumSend, AlbumOwner owner)
            throws ResourceException {
        // albumSend is POSTed as the body; the owner parameter is the only query part.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums");

        appendOwnerParam(sb, "?", owner);

        return ClientResourceFactory.create(sb).post(albumSend, Album.class);
    }

    /**
     * 修改相册
     *
     * @param albumSend
     * @param owner
     * @return
     * @throws ResourceException
     */
    public static Album updateAlbum(Album albumSend, AlbumOwner owner)
            throws ResourceException {
        // albumSend must be non-null because its getAlbumId() supplies the path segment; the whole
        // object is then sent as the PATCH body.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/" +
                "_albumId_".replaceAll("_albumId_", String.valueOf(albumSend.getAlbumId())));

        appendOwnerParam(sb, "?", owner);

        return ClientResourceFactory.create(sb).patch(albumSend, Album.class);
    }

    /**
     * 创建应用相册
     *
     * @param appUri 应用id
     * @param uid    用户id
     * @return
     * @throws ResourceException
     */
    public static Album createAppAlbum(String appUri, String uid)
            throws ResourceException {
        // The app id goes in through the "${app_id}" placeholder, which bindArgument fills with
        // the encodeUri result rather than with replaceAll. This request carries no owner
        // parameter; u= comes only from uid.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/apps/" +
                "${app_id}/albums");

        // uid is the only possible query parameter, so "?" is written directly.
        if (!TextUtils.isEmpty(uid)) {
            sb.append("?").append("u=").append(uid);
        }

        ClientResource clientResource = ClientResourceFactory.create(sb);
        clientResource.bindArgument("app_id", encodeUri(appUri));
        clientResource.addField("{}");  //提交一个空的json对象
        return clientResource.post(Album.class);
    }

    /**
     * 获取相册的版本信息
     *
     * @param uids      目录id
     * @param catalogId 相册id
     * @param owner
     * @return 返回相册版本，参数无效时返回null
     * @throws ResourceException
     */
    public static AlbumVersions getAlbumUpdateVersions(String uids, String catalogId, AlbumOwner owner)
            throws ResourceException {
        // Logs the two inputs before validation so rejected calls still leave a trace.
        Log.i("CloudalbumHttpCom", "getAlbumUpdateVersions :: catalogId-->" + uids + " , albumId-->" + catalogId);

        // Returns null without a request when either id is empty or owner is null.
        if (TextUtils.isEmpty(uids) || TextUtils.isEmpty(catalogId) || null == owner) {
            return null;
        }

        // uids fills the catalogs path segment, while catalogId is sent in the body below as the
        // single album id.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() +
                "/catalogs/_catalog_id_/vers".replaceAll("_catalog_id_", String.valueOf(uids)));
        appendOwnerParam(sb, "?", owner);

        ClientResource clientResource = ClientResourceFactory.create(sb);

        Map<String, Object> mapIds = new HashMap<>();
        List<Long> list = new ArrayList<>();
        try {
            // The value is trimmed before parsing, so " 42 " becomes 42; text such as "4a" throws
            // NumberFormatException, which is logged and turned into a null return before any
            // request is made.
            list.add(Long.parseLong(catalogId.trim()));
        } catch (NumberFormatException e) {
            Log.e("CloudalbumHttpCom", "NumberFormatException: ", e);
            return null;
        }

        // The body is {"album_ids":[n]} with exactly one id.
        mapIds.put("album_ids", list);

        clientResource.addField(mapIds);
        // Only the first item of the response is returned; a null response, null items or an empty
        // list all yield null.
        ResultPostAlbumVersion resultPostAlbumVersion = clientResource.post(ResultPostAlbumVersion.class);
        return (null == resultPostAlbumVersion || null == resultPostAlbumVersion.getItems() || resultPostAlbumVersion
                .getItems().isEmpty())
                ? null : resultPostAlbumVersion.getItems().get(0);
    }

    /**
     * 创建照片
     *
     * @param photoSend 发送给服务器 照片详情
     * @param owner     所属人
     * @param task      照片所属的任务，可为空
     * @return 返回创建的照片
     * @throws ResourceException
     */
    public static Photo createPhoto(Photo photoSend, AlbumOwner owner, PhotoTask task)
            throws ResourceException {
        // POSTs a new photo to /photos with the owner as the only query parameter.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos");
        appendOwnerParam(sb, "?", owner);

        ClientResource clientResource = ClientResourceFactory.create(sb);
        // Read timeout of 10 * 1000 ms, 10 seconds, for this request only.
        clientResource.setReadTimeout(10 * 1000);
        //填充 任务信息
        if (null != photoSend && null != task) {
            // The task fields are written into photoSend, which changes the caller's object,
            // before it is given to addField, so the body carries them; with a null task the photo
            // is sent unchanged.
            photoSend.setTask_id(task.getTaskId());
            photoSend.setTask_name(task.getTaskName());

            //当多语言的时候
            if (null != task.getTaskNameMulti() && null != task.getTaskNameMulti().getMap()) {
                // The multi-language name map is copied only when it exists; otherwise
                // task_name_multi on photoSend is left as it was.
                photoSend.setTask_name_multi(task.getTaskNameMulti().getMap());
            }
        }

        clientResource.addField(photoSend);
        return clientResource.post(Photo.class);
    }

    /**
     * 更新照片
     *
     * @param photoSend 发送给服务器 照片详情
     * @param owner     所属人
     * @return 返回更新后的照片
     * @throws ResourceException
     */
    public static Photo updatePhoto(Photo photoSend, AlbumOwner owner)
            throws ResourceException {
        // photoSend must be non-null since its id forms the path; the full object is sent as the
        // PATCH body.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos" + "/_photoId_"
                .replaceAll("_photoId_", String.valueOf(photoSend.getPhotoId())));
        appendOwnerParam(sb, "?", owner);

        ClientResource clientResource = ClientResourceFactory.create(sb);
        return clientResource.patch(photoSend, Photo.class);
    }

    /**
     * 批量获取照片
     *
     * @param albumId 相册id
     * @param ver     版本号
     * @param limit   分页个数
     * @param owner   所属人
     * @return
     * @throws ResourceException
     */
    public static ResultGetPhotoBulk getPhotoBulk(String albumId, long ver, int limit, AlbumOwner owner)
            throws ResourceException {
        // Requests the album's bulk changes after version ver, with both ver and $limit always
        // sent.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/_albumid_/actions/bulk"
                .replaceAll("_albumid_", String.valueOf(albumId)));

        String sign = "?";
        //增加owner
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }
        sb.append(sign + "ver=").append(ver);
        sb.append("&").append("$limit=" + limit);

        return ClientResourceFactory.create(sb).get(ResultGetPhotoBulk.class);
    }

    /**
     * 以每页50个获取所有批量照片
     *
     * @param albumId
     * @param ver
     * @param owner
     * @return
     * @throws ResourceException
     */
    public static List<PhotoBulk> fetchAllPhotoBulk(String albumId, long ver, AlbumOwner owner)
            throws ResourceException {
        // Uses a page size of 50 for the looping overload.
        return fetchAllPhotoBulk(albumId, ver, 50, owner);
    }

    /**
     * 循环遍历获取所有批量获取照片接口
     *
     * @param albumId
     * @param ver
     * @param limit
     * @return
     * @throws ResourceException
     */
    public static List<PhotoBulk> fetchAllPhotoBulk(String albumId, long ver, int limit, AlbumOwner owner)
            throws ResourceException {
        // Collects every page into one list; ver is a local copy, so the caller's value is
        // untouched.
        List<PhotoBulk> photoBulks = new ArrayList<>();
        // hasNext starts false and the do-while body runs at least once, so one request is always
        // made.
        boolean hasNext = false;
        do {
            ResultGetPhotoBulk resp = getPhotoBulk(albumId, ver, limit, owner);

            if (resp != null) {
                if (!(resp.getItems() == null || resp.getItems().isEmpty())) {
                    for (PhotoBulk p : resp.getItems()) {
                        // Null entries in a page are skipped and neither counted nor added.
                        if (p != null) {
                            // 下一页从已取到的最大ver开始
                            if (p.getVer() > ver) {
                                // Each page raises ver to the highest version seen, so starting at
                                // 100 with items at 120 and 150 makes the next request ask from
                                // ver=150.
                                ver = p.getVer();
                            }

                            photoBulks.add(p);
                        }
                    }
                }

                // The server's has-next flag alone decides whether another page is requested.
                hasNext = resp.isHasNext();
            }
        } while (hasNext);

        return photoBulks;
    }

    /**
     * 进行 删除照片  删除多张照片
     *
     * @param photoIds 照片id列表
     * @param owner    所属人
     * @throws ResourceException
     */
    public static void deletePhotos(List<String> photoIds, AlbumOwner owner)
            throws ResourceException {
        // Deletion is a PATCH to /photos with a RequestDeletePhotos body holding the ids, not an
        // HTTP DELETE.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos");

        appendOwnerParam(sb, "?", owner);

        //参数
        RequestDeletePhotos params = new RequestDeletePhotos();
        params.setPhotoIds(photoIds);

        ClientResource clientResource = ClientResourceFactory.create(sb);
        clientResource.patch(params);
    }

    /**
     * 删除相册
     *
     * @param albumId 相册id
     * @param owner   所属人
     */
    public static void deleteAlbum(String albumId, AlbumOwner owner) throws ResourceException {
        // The album id fills the path, and String.valueOf turns a null id into "null".
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums" + "/_albumId_"
                .replaceAll("_albumId_", String.valueOf(albumId)));
        String sign = "?";
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        // recursive=true is always sent, after the owner parameter when one was written.
        sb.append(sign + "recursive=true");
        ClientResourceFactory.create(sb).delete();
    }

    /**
     * 查看所有的赞的用户
     *
     * @param photoId 照片id
     * @param offset  赞的偏移值
     * @param limit   获取最大个数值
     * @param owner   所属人
     */
    public static ResultGetPraise getPraises(String photoId, int offset, int limit, AlbumOwner owner) throws
            ResourceException {
        // The photo id goes into the path through CommonUtils.valueOf rather than String.valueOf.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/" +
                "_photoId_/likes".replaceAll("_photoId_", CommonUtils.valueOf(photoId)));

        String sign = "?";
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        // Standard paging pair, with $offset taking the current sign and $limit always joined with
        // "&".
        sb.append(sign + "$offset=").append(offset);
        sb.append("&$limit=").append(limit);

        return ClientResourceFactory.create(sb).get(ResultGetPraise.class);
    }

    /**
     * 用户 赞或者取消点赞 照片
     *
     * @param photoId 照片id
     * @param info    赞信息
     * @param owner   相册所属人
     * @throws ResourceException
     */
    public static void praisePhoto(String photoId, PraiseAction info, AlbumOwner owner)
            throws ResourceException {
        // POSTs the like or unlike action to the photo's likes path; the parsed PraiseAction
        // response is not returned.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/likes"
                .replaceAll("_photoId_", CommonUtils.valueOf(photoId)));

        appendOwnerParam(sb, "?", owner);

        ClientResource clientResource = ClientResourceFactory.create(sb);
        clientResource.post(info, PraiseAction.class);
    }

    /**
     * 获取时间线新照片信息
     *
     * @param offsetId
     * @param limit
     * @return
     * @throws ResourceException
     */
    public static ResultGetTimeLine getTimeline(String offsetId, String limit, String ext, AlbumOwner owner)
            throws ResourceException {
        // offset_id, $limit and ext are each optional and added in that order only when non-empty,
        // so with no owner and only limit "10" the query is "?$limit=10".
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/timeline");

        String sign = "?";
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        if (!TextUtils.isEmpty(offsetId)) {
            sb.append(sign + "offset_id=" + offsetId);
            sign = "&";
        }

        if (!TextUtils.isEmpty(limit)) {
            sb.append(sign + "$limit=" + limit);
            sign = "&";
        }

        if (!TextUtils.isEmpty(ext)) {
            sb.append(sign + "ext=" + ext);
        }

        return ClientResourceFactory.create(sb).get(ResultGetTimeLine.class);
    }

    /**
     * 获取时间线新照片信息，返回原始json
     *
     * @param offsetId
     * @param limit
     * @param ext
     * @param owner
     * @return
     * @throws ResourceException
     * @throws JSONException
     */
    public static JSONObject getTimelineJson(String offsetId, String limit, String ext, AlbumOwner owner)
            throws ResourceException, JSONException {
        // Builds the same URL as getTimeline; the two must be changed together to stay alike.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/timeline");

        String sign = "?";
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        if (!TextUtils.isEmpty(offsetId)) {
            sb.append(sign + "offset_id=" + offsetId);
            sign = "&";
        }

        if (!TextUtils.isEmpty(limit)) {
            sb.append(sign + "$limit=" + limit);
            sign = "&";
        }

        if (!TextUtils.isEmpty(ext)) {
            sb.append(sign + "ext=" + ext);
        }

        // The raw response text is parsed here, so a body that is not a JSON object throws
        // JSONException to the caller.
        String result = ClientResourceFactory.create(sb).get();
        return new JSONObject(result);
    }

    /**
     * 删除评论
     *
     * @param photoId   照片id
     * @param commentId 评论id
     * @param owner     所属人
     */
    public static void deleteComment(String photoId, String commentId, AlbumOwner owner)
            throws ResourceException {
        // Both placeholders are replaced in turn, giving base +
        // "/photos/{photoId}/comments/{commentId}", and the request is a DELETE.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() +
                "/photos/_photoId_/comments/_commentId_".replaceAll("_photoId_", CommonUtils.valueOf(photoId))
                .replaceAll("_commentId_", CommonUtils.valueOf(commentId)));

        appendOwnerParam(sb, "?", owner);

        ClientResourceFactory.create(sb).delete();
    }

    /**
     * 创建评论
     *
     * @param photoId 照片id。
     * @param comment 评论信息。
     * @param owner
     * @return
     * @throws ResourceException
     */
    public static Comment createComment(String photoId, Comment comment, AlbumOwner owner) throws ResourceException {
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/comments"
                .replaceAll("_photoId_", CommonUtils.valueOf(photoId)));

        appendOwnerParam(sb, "?", owner);

        ClientResource clientResource = ClientResourceFactory.create(sb);

        // A 10-second read timeout is set on this request only, as in createPhoto; the comment is
        // then added as the POST body.
        clientResource.setReadTimeout(10 * 1000);
        clientResource.addField(comment);

        return clientResource.post(Comment.class);
    }

    /**
     * 获取照片的评论列表信息。
     *
     * @param photoId 照片id。
     * @param offset  偏移量。
     * @param limit   请求的个数。
     * @param owner   相册所属人
     * @return 返回评论列表
     * @throws ResourceException
     */
    public static ResultGetComments getComments(String photoId, int offset, int limit, AlbumOwner owner)
            throws ResourceException {
        // Same paging pattern as getPraises but on the photo's comments path.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/comments"
                .replaceAll("_photoId_", CommonUtils.valueOf(photoId)));

        String sign = "?";
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        sb.append(sign + "$offset=").append(offset);
        sb.append("&$limit=").append(limit);

        return ClientResourceFactory.create(sb).get(ResultGetComments.class);
    }

    /**
     * 获取相册内的照片信息。
     *
     * @param albumId 相册id。
     * @param offset  偏移量。
     * @param limit   请求的个数。
     * @return 返回照片列表
     * @throws ResourceException
     */
    public static List<Photo> getPhotos(String albumId, int offset, int limit, AlbumOwner owner)
            throws ResourceException {
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos");

        String sign = "?";
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        // Without an album id the request lists photos across the owner's albums with only paging
        // applied.
        if (!TextUtils.isEmpty(albumId)) {
            sb.append(sign + "album_id=" + albumId);
            sign = "&";
        }

        sb.append(sign + "$offset=" + offset);
        sb.append("&$limit=" + limit);

        ResultGetPhotos resultGetPhotos = ClientResourceFactory.create(sb).get(ResultGetPhotos.class);
        // Unwraps the items list, returning null when the whole response was null.
        return null != resultGetPhotos ? resultGetPhotos.getItems() : null;
    }

    /**
     * 获取全部 照片列表 (以供相册详情 选择照片更新使用)
     *
     * @param albumId
     * @return
     * @throws ResourceException
     */
    public static List<Photo> getAllPhotos(String albumId, AlbumOwner owner) throws ResourceException {
        List<Photo> photoBeans = new ArrayList<>();

        // Pages through the album 20 photos at a time, starting at offset 0.
        int offset = 0;
        List<Photo> photoInfos;
        do {
            // A null page is skipped but still advances the offset by 20 before the loop test.
            photoInfos = getPhotos(albumId, offset, 20, owner);
            if (photoInfos != null) {
                photoBeans.addAll(photoInfos);
            }

            offset += 20;
        } while (photoInfos != null && photoInfos.size() >= 20);

        return photoBeans;
    }

    /**
     * 获取相册列表(目录)
     *
     * @param catalogId
     * @param start
     * @param end
     * @param owner
     * @return
     * @throws ResourceException
     */
    public static ResultGetCatalogs getCatalogs(String catalogId, int start, int end, AlbumOwner owner) throws
            ResourceException {
        // start and end are sent as $offset and $limit, after an optional catalog_id filter.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/catalogs");

        String sign = "?";

        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        if (!TextUtils.isEmpty(catalogId)) {
            sb.append(sign + "catalog_id=" + catalogId);
            sign = "&";
        }

        sb.append(sign + "$offset=").append(start);
        sb.append("&$limit=").append(end);

        return ClientResourceFactory.create(sb).get(ResultGetCatalogs.class);
    }

    /**
     * 增减PV
     *
     * @param list
     * @throws ResourceException
     */
    public static void postViews(List<Pair<Long, Integer>> list, AlbumOwner owner) throws
            ResourceException, JSONException {
        // POSTs view counts to /views for the given owner.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/views");
        appendOwnerParam(sb, "?", owner);
        ClientResource clientResource = ClientResourceFactory.create(sb);

        RequestViews.RequestViewsBuilder requestViewsBuilder = new RequestViews.RequestViewsBuilder();
        if (null != list && !list.isEmpty()) {
            for (Pair<Long, Integer> item : list) {
                // Pairs with a null first or second value are skipped; the others are added to the
                // builder in list order.
                if (item.first != null && item.second != null) {
                    requestViewsBuilder.add(item.first, item.second);
                }
            }
        }

        // The built request is posted even when the list was null, empty or fully skipped.
        clientResource.post(requestViewsBuilder.build());
    }

    /**
     * 获取试点相册列表
     *
     * @return
     * @throws ResourceException
     */
    public static ResultGetPilotAlbumList getPilotAlbums(String pilotAlbumId, AlbumOwner owner) throws
            ResourceException {
        // pilot_album_id is the only optional filter and comes last, so sign is not updated after
        // it.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/pilot/albums/present");

        String sign = "?";
        if (appendOwnerParam(sb, sign, owner)) {
            sign = "&";
        }

        if (!TextUtils.isEmpty(pilotAlbumId)) {
            sb.append(sign).append("pilot_album_id=").append(pilotAlbumId);
        }

        return ClientResourceFactory.create(sb).get(ResultGetPilotAlbumList.class);
    }

    /**
     * 获取相册容量信息
     *
     * @param catalogId 相册id
     * @param owner     所属人
     * @return 返回相册容量
     * @throws ResourceException
     * @see Capacity
     */
    public static Capacity getCapacity(String catalogId, AlbumOwner owner) throws ResourceException {
        // The catalogId argument fills the albums path placeholder, giving base +
        // "/albums/{catalogId}/actions/capacity".
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/_albumid_/actions/capacity"
                .replaceAll("_albumid_", String.valueOf(catalogId)));
        appendOwnerParam(sb, "?", owner);
        return ClientResourceFactory.create(sb).get(Capacity.class);
    }

    /**
     * 获取 照片点击下载(下载URL)
     *
     * @param photoId 照片id
     * @param owner   所属人
     * @return
     * @throws ResourceException
     */
    public static ResultGetDownload getDownload(String photoId, AlbumOwner owner) throws ResourceException {
        // GETs the photo's download resource; String.valueOf turns a null id into "null".
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/actions/download"
                .replaceAll("_photoId_", String.valueOf(photoId)));

        appendOwnerParam(sb, "?", owner);

        return ClientResourceFactory.create(sb).get(ResultGetDownload.class);
    }

    /**
     * 批量获取头像接口
     *
     * @param uids
     * @return
     * @throws ResourceException
     */
    public static JSONObject patchPortraits(String[] uids) throws ResourceException, JSONException {
        // PATCHes {"items": uids} to /portraits with no owner parameter and returns the response
        // parsed as a JSON object.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits");

        Map<String, Object> map = new HashMap<>();
        map.put("items", uids);

        ClientResource clientResource = ClientResourceFactory.create(sb);
        String result = clientResource.patch(map);
        return new JSONObject(result);
    }


    /**
     * 批量获取图片信息接口
     *
     * @param uids
     * @return
     * @throws ResourceException
     */
    public static ResultGetPhotoExts patchPortraitExts(String[] uids) throws ResourceException, JSONException {
        // Same request as patchPortraits, but the response is parsed into ResultGetPhotoExts
        // instead of raw JSON.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits");

        Map<String, Object> map = new HashMap<>();
        map.put("items", uids);

        return ClientResourceFactory.create(sb).patch(map, ResultGetPhotoExts.class);
    }

    /**
     * 上传图片
     *
     * @param item
     * @return
     * @throws ResourceException
     */
    public static Portrait uploadPortrait(Portrait item) throws ResourceException {
        String url = CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits";

        // The ClientResource is built directly from the URL string instead of through
        // ClientResourceFactory, and no owner parameter is added.
        ClientResource clientResource = new ClientResource(url);
        return clientResource.post(item, Portrait.class);
    }

    /**
     * 获取头像扩展对象
     *
     * @param owner 所属人
     * @return
     * @throws ResourceException
     */
    public static PhotoExt getPortraitExt(AlbumOwner owner) throws
            ResourceException {
        // GET on /portraits with only the owner parameter, parsed into a single PhotoExt.
        StringBuffer sb = new StringBuffer(CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits");

        appendOwnerParam(sb, "?", owner);

        return ClientResourceFactory.create(sb).get(PhotoExt.class);
    }


    //拼接所属人，拼接成功返回true
    private static boolean appendOwnerParam(StringBuffer sb, String sign, AlbumOwner owner) {
        // Returns false and leaves the buffer unchanged when there is no buffer, no owner or an
        // empty uri, so callers keep "?" as their next separator.
        if (null == sb || null == owner || TextUtils.isEmpty(owner.getUri())) {
            return false;
        }

        // Switching on a String throws NullPointerException when getType() is null, so a non-null
        // type is required once the uri check passes.
        switch (owner.getType()) {
            case "OWNER_TYPE_USER":
                // An empty or null sign writes no separator, so a caller can get a bare "u=..."
                // with no leading ? or &.
                if (!TextUtils.isEmpty(sign)) {
                    sb.append(sign);
                }

                // User owners are sent with no prefix: uri "7" gives "u=7".
                sb.append("u=" + owner.getUri());

                break;

            case "OWNER_TYPE_GROUP":
                if (!TextUtils.isEmpty(sign)) {
                    sb.append(sign);
                }

                // Group owners get the "G:" prefix: uri "55" gives "u=G:55".
                sb.append("u=G:" + owner.getUri());

                break;

            case "OWNER_TYPE_ORG":
                if (!TextUtils.isEmpty(sign)) {
                    sb.append(sign);
                }

                // Organisation owners get the "O:" prefix: uri "9" gives "u=O:9".
                sb.append("u=O:" + owner.getUri());
                break;
            default:
                // Any other type appends nothing, and callers see false just as for a missing
                // owner.
                return false;
        }

        // true tells the caller a parameter now sits in the query, so its next separator must be
        // "&".
        return true;
    }
}
