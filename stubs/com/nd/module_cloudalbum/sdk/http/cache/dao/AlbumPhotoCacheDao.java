// Stand-in for the cloud album SDK's photo list cache of one album (com.nd.module_cloudalbum.sdk.http.cache.dao):
// loads the album's photos page by page from the album server, hands each page to the listener (first the
// cached one, then the server's) and keeps the pages per album.
package com.nd.module_cloudalbum.sdk.http.cache.dao;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPhotoExts;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumPhotoCacheDao {

    private static final int PAGE_SIZE = 200;

    private static final CacheEntries<List<PhotoExt>> PAGES = new CacheEntries<>();

    private final String mAlbumId;

    private OrderTypePhotos.PhotosType mPhotosType;

    private OrderTypePhotos.OrderType mOrderType;

    private AlbumOwner mOwner;

    private int mOffset;

    public AlbumPhotoCacheDao(String albumId) {
        mAlbumId = albumId;
    }

    private String key(int offset) {
        return mAlbumId + "|" + CacheEntries.ownerKey(mOwner) + "|" + mPhotosType + "|" + mOrderType + "|" + offset;
    }

    /** Loads the first page again; with isForceReadFromCache a cached first page is all that is handed on. */
    public void reload(IListDataRetrieveListener<PhotoExt> listener, OrderTypePhotos.PhotosType photosType,
                       OrderTypePhotos.OrderType orderType, AlbumOwner owner, boolean isForceReadFromCache) {
        mPhotosType = photosType;
        mOrderType = orderType;
        mOwner = owner;
        mOffset = 0;
        List<PhotoExt> cached = PAGES.get(key(0));
        if (cached != null) {
            listener.onCacheDataRetrieve(cached, Collections.<String, Object>emptyMap(), false);
            if (isForceReadFromCache) {
                mOffset = cached.size();
                listener.done();
                return;
            }
        }
        loadPage(listener);
    }

    public void nextPage(IListDataRetrieveListener<PhotoExt> listener) {
        loadPage(listener);
    }

    private void loadPage(IListDataRetrieveListener<PhotoExt> listener) {
        try {
            ResultGetPhotoExts result = CloudalbumHttpApi.getPhotoExts(mAlbumId, null, mPhotosType, mOrderType,
                    mOffset, PAGE_SIZE, mOwner);
            List<PhotoExt> page = result == null || result.getItems() == null
                    ? new ArrayList<PhotoExt>() : result.getItems();
            PAGES.put(key(mOffset), page);
            mOffset += page.size();
            listener.onServerDataRetrieve(page, Collections.<String, Object>emptyMap());
        } catch (Exception e) {
            listener.onException(e);
        }
        listener.done();
    }

    public void clear() {
        PAGES.removeByPrefix(mAlbumId + "|");
    }

    public void clearCache() {
        clear();
    }
}
