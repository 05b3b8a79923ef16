// Stand-in for the cloud album SDK's timeline cache (com.nd.module_cloudalbum.sdk.http.cache.dao): keeps the
// timeline pages fetched from the album server per owner, album and catalog.
package com.nd.module_cloudalbum.sdk.http.cache.dao;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetTimeLine;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public final class AlbumCacheManager {

    private static final AlbumCacheManager INSTANCE = new AlbumCacheManager();

    private final CacheEntries<ResultGetTimeLine> mTimeLines = new CacheEntries<>();

    private AlbumCacheManager() {
    }

    public static AlbumCacheManager getInstance() {
        return INSTANCE;
    }

    public ResultGetTimeLine getTimeLine(Context context, String albumId, String catalogId, AlbumOwner owner,
                                         boolean needLogin) throws DaoException {
        String key = CacheEntries.ownerKey(owner) + "|" + albumId + "|" + catalogId;
        ResultGetTimeLine timeLine = mTimeLines.get(key);
        if (timeLine == null) {
            try {
                timeLine = CloudalbumHttpApi.getTimeline(albumId, catalogId, "true", owner);
            } catch (ResourceException e) {
                throw new DaoException(e);
            }
            mTimeLines.put(key, timeLine);
        }
        return timeLine;
    }

    public void clear() {
        mTimeLines.clear();
    }

    public void clearCache() {
        clear();
    }
}
