/*
 * Static album operations for the cloud album screens, built on CloudalbumHttpApi requests and the
 * album cache DAOs. When CacheDaoSettings reports the cache enabled, timeline and album-by-id
 * reads go to AlbumCacheManager or AlbumCacheDao; otherwise they go straight to the server. Either
 * way, timeline pages pass through appendTimeLinePage, which merges them into one TimeLineItems
 * grouped by day. Full-list reads request pages of 200 until a page comes back short. Interaction
 * lookups and batch deletes split id lists into chunks of 50, one request per chunk.
 */
package com.nd.module_cloudalbum.sdk.album;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.http.cache.CacheDaoSettings;
import com.nd.module_cloudalbum.sdk.http.cache.dao.AlbumCacheDao;
import com.nd.module_cloudalbum.sdk.http.cache.dao.AlbumCacheManager;
import com.nd.module_cloudalbum.sdk.http.cache.dao.PilotAlbumDao;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetAlbums;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPilotAlbumList;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetTimeLine;
import com.nd.module_cloudalbum.sdk.model.result.ResultPatchAlbumInteractions;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class AlbumService {

    /**
     * Builds a fresh Album rather than sending the given one, so the request carries only the
     * create time, album id, template id and user id (each copied only when non-null), the
     * category (always copied), and the new cover and title. A null cover or an empty name leaves
     * that field unset.
     */
    public static Album updateAlbum(Album album, String albumName,
                                    Image cover, AlbumOwner albumOwner)
            throws ResourceException {
        Album newAlbum = new Album();
        if (album.getCreateTime() != null) {
            newAlbum.setCreateTime(album.getCreateTime());
        }
        if (album.getAlbumId() != null) {
            newAlbum.setAlbumId(album.getAlbumId());
        }
        if (album.getTemplateAlbumId() != null) {
            newAlbum.setTemplateAlbumId(album.getTemplateAlbumId());
        }
        if (album.getUserId() != null) {
            newAlbum.setUserId(album.getUserId());
        }
        newAlbum.setCategory(album.getCategory());
        if (cover != null) {
            newAlbum.setImage(cover);
        }
        if (!TextUtils.isEmpty(albumName)) {
            newAlbum.setTitle(albumName);
        }
        return CloudalbumHttpApi.updateAlbum(newAlbum, albumOwner);
    }

    /**
     * 创建相册
     *
     * @param albumName  相册名称
     * @param albumOwner Owner信息
     * @return 相册实体
     */
    public static Album createAlbum(String albumName, int category,
                                    AlbumOwner albumOwner)
            throws ResourceException {
        // Only the title and category are set; the owner travels as a separate request argument.
        Album album = new Album();
        album.setTitle(albumName);
        album.setCategory(category);
        return CloudalbumHttpApi.createAlbum(album, albumOwner);
    }

    /**
     * 根据相册id获取单个相册
     *
     * @param albumId    相册id
     * @param albumOwner Owner信息
     * @return 相册实体
     * @throws ResourceException
     */
    public static Album getAlbum(String albumId, AlbumOwner albumOwner)
            throws ResourceException {
        // Runs the general query with no filter or sort, so the result is the first album the
        // server returns for this id, or null when there is none.
        return getAlbumByQuery(albumId, null, null, albumOwner);
    }

    /**
     * 根据云板模板id, 创建云板相册
     *
     * @param pilotAlbumName 相册名称
     * @param pilotAlbumId   云板模板id
     * @param albumOwner     Owner信息
     */
    public static Album createPilotAlbum(String pilotAlbumName,
                                         String pilotAlbumId, int category, AlbumOwner albumOwner)
            throws ResourceException {
        Album album = new Album();
        // name
        album.setTitle(pilotAlbumName);
        // template id
        album.setPilotAlbumId(pilotAlbumId);
        album.setCategory(category);
        // owner
        album.setUserId(ImUtil.getCurrentUidStr());

        return CloudalbumHttpApi.createAlbum(album, albumOwner);
    }

    /**
     * 根据条件获取相册
     *
     * @param albumId    filter: album_id
     * @param filter     相册子集的过滤条件
     * @param sort       排序条件
     * @param albumOwner Owner信息
     * @return 单个相册
     * @throws ResourceException
     */
    public static Album getAlbumByQuery(String albumId, String filter,
                                        String sort, AlbumOwner albumOwner)
            throws ResourceException {
        ResultGetAlbums result = CloudalbumHttpApi
                .getAlbums(albumId, filter, sort, albumOwner);
        // Only the first item is used; an empty or null item list yields null rather than an
        // exception.
        if (result.getItems() != null && !result.getItems().isEmpty()) {
            return result.getItems().get(0);
        } else {
            return null;
        }

    }

    /**
     * 相册详情时间线
     */
    public static TimeLineItems getTimeLine(final Context context,
                                            TimeLineItems timeLineItems, final String albumId,
                                            String catalogId, final AlbumOwner owner, boolean needLogin)
            throws Exception {
        TimeLineItems result;

        // The global cache switch picks the source, but both branches end in appendTimeLinePage,
        // so callers get the same merged structure either way.
        if (CacheDaoSettings.getInstance().isCacheEnabled()) {
            // 使用缓存
            result = fetchTimeLineCached(context, timeLineItems, albumId,
                    catalogId, owner, needLogin);
        } else {
            // 不使用缓存
            result = loadTimeLine(timeLineItems, albumId, catalogId, owner);
        }

        return result;
    }

    /**
     * Merges one server or cache page into the accumulated timeline and returns the same object it
     * grew, creating it on the first page. Each photo goes into the last day group when its day
     * matches that group's date; otherwise it opens a new group. Callers keep passing the returned
     * object back in to continue paging.
     */
    public static TimeLineItems appendTimeLinePage(
            TimeLineItems timeLineItems, ResultGetTimeLine resultGetTimeLine) {
        // An empty or missing page returns the input unchanged, which may still be null.
        if (resultGetTimeLine == null || resultGetTimeLine.getItems() == null
                || resultGetTimeLine.getItems().size() < 1) {
            return timeLineItems;
        }
        List<TimeLineItems.TimeLineItem> timeLineItemList;
        if (timeLineItems == null) {
            timeLineItems = new TimeLineItems();
            timeLineItemList = new ArrayList<>();
            timeLineItems.setItems(timeLineItemList);
        } else {
            timeLineItemList = timeLineItems.getItems();
        }

        // Both branches add the raw page size, so curTotal also counts photos skipped below for
        // missing dates. For example, curTotal 20 plus a page of 20 gives 40. total is then
        // replaced by the server's figure.
        if (timeLineItems.getTotal() == 0) {
            timeLineItems.setCurTotal(timeLineItems.getCurTotal()
                    + resultGetTimeLine.getItems().size());
        } else {
            timeLineItems.setCurTotal(timeLineItems.getCurTotal()
                    + resultGetTimeLine.getItems().size());
        }
        timeLineItems.setTotal(resultGetTimeLine.getTotal());

        // 组合数据:
        String prePhotoDate = "yyyy-MM-dd";
        // Seeding with the last existing group's date lets the first photo of a new page join a
        // day that began on the previous page. The placeholder pattern text can never equal a real
        // formatted day, so on an empty timeline the first photo always opens a group.
        if (timeLineItemList.size() > 0) {
            prePhotoDate = timeLineItemList.get(timeLineItemList.size() - 1)
                    .getDate();
        }

        for (PhotoExt photoExt : resultGetTimeLine.getItems()) {
            Photo photo = photoExt.getPhoto();

            // Photos without a create time, or whose time cannot be formatted, are dropped from
            // the groups but still counted in curTotal.
            if (TextUtils.isEmpty(photo.getCreateTime())) {
                continue;
            }
            String photoDateFormat = CommonUtils.formatServerTime(
                    photo.getCreateTime(), DateUtil.NOW_TIME_MIN);

            if (TextUtils.isEmpty(photoDateFormat)) {
                continue;
            }
            // The first 10 characters of the formatted time are the day key, so the formatted
            // string must be at least that long. Grouping only ever checks the last group, so
            // photos must arrive ordered by time for each day to form one group.
            if (photoDateFormat.substring(0, 10).equals(prePhotoDate)) {
                timeLineItemList.get(timeLineItemList.size() - 1).getPhotos()
                        .add(photoExt);
            } else {
                // 拼接时要原照片日期拼接
                prePhotoDate = photoDateFormat.substring(0, 10);

                // A new day gets its own group, seeded with this photo and dated with the photo's
                // original day.
                TimeLineItems.TimeLineItem timeLineItem = new TimeLineItems.TimeLineItem();
                // 日期标题使用原日期
                ArrayList<PhotoExt> photoDateList = new ArrayList<>();
                photoDateList.add(photoExt);
                timeLineItem.setDate(prePhotoDate);
                timeLineItem.setPhotos(photoDateList);
                timeLineItems.getItems().add(timeLineItem);
            }
        }
        return timeLineItems;
    }

    private static TimeLineItems loadTimeLine(TimeLineItems timeLineItems,
                                              String albumId, String catalogId, AlbumOwner owner)
            throws ResourceException {
        // Always a direct server request; the cached path is fetchTimeLineCached.
        ResultGetTimeLine result = CloudalbumHttpApi.getTimeline(albumId,
                catalogId, "true", owner);
        return appendTimeLinePage(timeLineItems, result);
    }

    /**
     * 获取云板模板列表
     */
    private static ArrayList<PilotAlbumExt> queryPilotAlbums(AlbumOwner owner,
                                                             String catalogId, boolean needLogin) throws DaoException {
        return PilotAlbumDao.getInstance().getPilotAlbums(catalogId, owner, needLogin);
    }

    /**
     * 获取云板模板列表
     *
     * @param catalogId 目录id
     * @param useCache  是否在缓存中操作
     */
    public static ArrayList<PilotAlbumExt> getPilotAlbumList(String catalogId,
                                                             boolean useCache, final boolean needLogin,
                                                             AlbumOwner owner) throws DaoException, ResourceException {

        // The cache is used only when the caller asks for it and the global cache setting is on;
        // otherwise the list comes from the server.
        if (useCache && CacheDaoSettings.getInstance().isCacheEnabled()) {
            // 使用缓存
            return queryPilotAlbums(owner, catalogId, needLogin);
        } else {
            // 不使用缓存
            return getPilotAlbumsFromServer(catalogId, owner);
        }
    }

    private static ArrayList<PilotAlbumExt> getPilotAlbumsFromServer(
            String catalogId, AlbumOwner owner) throws ResourceException {

        ResultGetPilotAlbumList resultGetPilotAlbumList = CloudalbumHttpApi
                .getPilotAlbums(catalogId, owner);

        // A null server result is passed on as a null list, so callers must handle null as well as
        // empty.
        if (resultGetPilotAlbumList == null) {
            return null;
        } else {
            return resultGetPilotAlbumList.getItems();
        }
    }


    public static List<Album> getAlbums(int skip, int top, AlbumOwner owner) throws ResourceException {
        // Returns one page of the owner's member albums as the server gave it, without null checks
        // on the result.
        return CloudalbumHttpApi.getMemberAlbums(skip, top, owner).getItems();
    }

    /**
     * 获取相册: page
     */
    public static List<Album> getAlbumsByIdPage(String albumId, String keyword, int skip, int top, AlbumOwner owner) throws ResourceException {
        // Wraps the single id in a list so the paged multi-id query can be reused.
        List<String> idList = new ArrayList<>();
        idList.add(albumId);
        return getAlbumsByIdsPage(idList, keyword, skip, top, owner);
    }

    /**
     * 获取相册
     */
    public static List<Album> getAllAlbums(String ids, String keyword, AlbumOwner owner) throws ResourceException {
        // Pages of 200 are requested until one returns fewer than 200. For example, 450 albums
        // need pages of 200, 200 and 50, which is three requests; exactly 400 needs a fourth
        // request that comes back empty. Each page's item list must be non-null.
        List<Album> albumList = new ArrayList<>();
        int skip = 0;
        List<Album> items;
        do {
            items = getAlbumsByIdPage(ids, keyword, skip, 200, owner);
            albumList.addAll(items);
            skip += 200;
        } while (items.size() >= 200);
        return albumList;
    }

    /**
     * 获取相册: page
     */
    private static List<Album> fetchAlbumPage(List<String> idList, int skip, int top, AlbumOwner owner) throws Exception {
        ResultGetAlbums getAlbums = CloudalbumHttpApi.getAlbumsByFilter(idList, null, skip, top, owner);
        // Returns null when the server gives no result object, instead of an empty list.
        return (getAlbums != null) ? getAlbums.getItems() : null;
    }

    /**
     * 获取相册: page
     */
    private static List<Album> fetchAlbumPageCached(List<String> idList, int skip, int top, AlbumOwner owner, boolean needLogin) throws Exception {

        return AlbumCacheDao.getInstance().getAlbums(idList, skip, top, owner, needLogin);
    }

    /**
     * 批量获取相册交互对象列表
     */
    public static List<AlbumInteraction> getAlbumInteractions(List<String> list,
                                                              AlbumOwner owner) throws ResourceException {
        // Ids are sent in batches of 50, each batch being list[start, min(start + 50, size)). For
        // example, 120 ids produce requests of 50, 50 and 20, with results concatenated in order.
        // Because the loop is do-while, an empty list still sends one request with an empty batch.
        List<AlbumInteraction> items = new ArrayList<>();
        items.clear();
        List<String> interval = new ArrayList<>();
        int top = 50;
        int start = 0;
        do {
            interval.clear();
            interval.addAll(list);
            interval = interval.subList(start, (start + top) > list.size() ? list.size() : (start + top));
            ResultPatchAlbumInteractions result = CloudalbumHttpApi.patchAlbumInteractions(interval, owner);
            items.addAll(result.getItems());
            start += top;
        } while (start < list.size());
        return items;
    }

    /**
     * 批量获取相册列表
     *
     * @param albumIdList 相册ID列表
     * @return 相册列表
     */
    public static List<Album> getAlbumsByIds(List<String> albumIdList,
                                             AlbumOwner owner, boolean needLogin) throws Exception {
        // The same cache switch as the timeline: the cached path reads through AlbumCacheDao, the
        // uncached path through getAlbumsByFilter, and both request pages of 200.
        if (CacheDaoSettings.getInstance().isCacheEnabled()) {
            // 使用缓存
            return fetchAllAlbums(albumIdList, owner, needLogin);
        } else {
            // 不使用缓存
            return fetchAllAlbumsByIds(albumIdList, owner);
        }
    }

    /**
     * 获取相册: page
     */
    public static List<Album> getAlbumsByIdsPage(List<String> idList, String keyword, int skip, int top, AlbumOwner owner) throws ResourceException {
        ResultGetAlbums getAlbums = CloudalbumHttpApi.getAlbumsByFilter(idList, keyword, skip, top, owner);
        return getAlbums.getItems();
    }

    private static TimeLineItems fetchTimeLineCached(final Context context, TimeLineItems timeLineItems, final String albumId,
                                                     final String catalogId, final AlbumOwner owner, boolean needLogin)
            throws DaoException {
        // Timeline data comes from AlbumCacheManager instead of the server, then merges into the
        // caller's TimeLineItems exactly like a server page.
        return appendTimeLinePage(timeLineItems, AlbumCacheManager.getInstance().getTimeLine(context, albumId, catalogId, owner, needLogin));
    }

    /**
     * 获取相册
     */
    private static List<Album> fetchAllAlbums(List<String> idList, AlbumOwner owner, boolean needLogin) throws Exception {
        List<Album> albumList = new ArrayList<>();
        int skip = 0;
        List<Album> items;
        do {
            // Same 200-per-page loop as getAllAlbums, but each page is read through the cache DAO,
            // which also receives needLogin.
            items = fetchAlbumPageCached(idList, skip, 200, owner, needLogin);
            albumList.addAll(items);
            skip += 200;
        } while (items.size() >= 200);
        return albumList;
    }

    /**
     * 删除整本相册
     */
    public static boolean deleteAlbum(String albumId, AlbumOwner albumOwner)
            throws ResourceException {
        // Returns true whenever the request does not throw; a failure reaches the caller only as a
        // ResourceException.
        CloudalbumHttpApi.deleteAlbum(albumId, albumOwner);
        return true;
    }

    /**
     * 删除整本相册(批量)
     */
    public static boolean deleteAlbums(List<String> albumIdList, AlbumOwner owner) throws ResourceException {
        // Returns false only for a null or empty id list. Otherwise the ids go through
        // CloudalbumHttpApi.deletePhotos in chunks of 50, using the same slicing as
        // getAlbumInteractions, and the method returns true.
        if (albumIdList != null && albumIdList.size() > 0) {

            List<String> album_id = new ArrayList<>();
            int pageSize = 50;
            int i = 0;

            do {
                album_id.clear();
                album_id.addAll(albumIdList);
                album_id = album_id.subList(i, (i + pageSize) > albumIdList.size() ? albumIdList.size() : (i + pageSize));
                CloudalbumHttpApi.deletePhotos(album_id, owner);
                i += pageSize;
            } while (i < albumIdList.size());

            return true;
        }
        return false;
    }

    /**
     * 获取单个相册的交互对象(0/1), 多个请调用getAlbumInteractions
     */
    public static AlbumInteraction getAlbumInteraction(String albumId, AlbumOwner albumOwner) throws ResourceException {
        ResultPatchAlbumInteractions result = CloudalbumHttpApi.patchAlbumInteraction(albumId, albumOwner);
        // Yields the first interaction, or null when the result or its item list is missing or
        // empty.
        return (result != null && result.getItems() != null && !result.getItems().isEmpty()) ? result.getItems().get(0) : null;
    }

    /**
     * 批量获取照片交互对象列表, 每次最多请求50个
     */
    public static List<PhotoInteraction> getPhotoInteractions(List<String> list,
                                                              AlbumOwner owner) throws ResourceException {
        // Same 50-per-request batching as getAlbumInteractions, so 120 photo ids make three
        // requests. Each response must have a non-null item list.
        List<PhotoInteraction> items = new ArrayList<>();
        items.clear();
        List<String> interval = new ArrayList<>();
        int top = 50;
        int start = 0;
        do {
            interval.clear();
            interval.addAll(list);
            interval = interval.subList(start, (start + top) > list.size() ? list.size() : (start + top));
            items.addAll(CloudalbumHttpApi.patchPhotoInteractions(interval, owner).getItems());
            start += top;
        } while (start < list.size());
        return items;
    }

    /**
     * 获取相册
     */
    private static List<Album> fetchAllAlbumsByIds(List<String> idList, AlbumOwner owner) throws Exception {
        List<Album> albumList = new ArrayList<>();
        int skip = 0;
        List<Album> items;
        do {
            // Server counterpart of fetchAllAlbums: pages of 200 from getAlbumsByFilter with no
            // keyword, stopping at the first short page.
            items = fetchAlbumPage(idList, skip, 200, owner);
            albumList.addAll(items);
            skip += 200;
        } while (items.size() >= 200);
        return albumList;
    }

    /**
     * 删除整本相册
     */
    public static void removeAlbum(String taskId, AlbumOwner owner) throws ResourceException {
        // Sends the single id as a one-element list through the same batch call used by
        // deleteAlbums.
        List<String> list = new ArrayList<>();
        list.add(taskId);
        CloudalbumHttpApi.deletePhotos(list, owner);
    }

    /**
     * 获取下载地址
     */
    public static String getDownloadUrl(String albumId, AlbumOwner owner) throws ResourceException {
        // Returns the download field of the server's download response for this album.
        return CloudalbumHttpApi.getDownload(albumId, owner).getDownload();
    }
}
