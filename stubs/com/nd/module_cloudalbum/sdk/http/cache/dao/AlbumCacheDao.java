// Stand-in for the cloud album SDK's album list cache (com.nd.module_cloudalbum.sdk.http.cache.dao): keeps
// the pages of albums fetched from the album server per owner, filter and page.
package com.nd.module_cloudalbum.sdk.http.cache.dao;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetAlbums;
import com.nd.module_cloudalbum.sdk.util.AsyncExecutor;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

public final class AlbumCacheDao {

    private static final AlbumCacheDao INSTANCE = new AlbumCacheDao();

    private final CacheEntries<List<Album>> mAlbums = new CacheEntries<>();

    private AlbumCacheDao() {
    }

    public static AlbumCacheDao getInstance() {
        return INSTANCE;
    }

    public List<Album> getAlbums(List<String> idList, int skip, int top, AlbumOwner owner, boolean needLogin)
            throws ResourceException {
        String key = CacheEntries.ownerKey(owner) + "|" + idList + "|" + skip + "|" + top;
        List<Album> albums = mAlbums.get(key);
        if (albums == null) {
            ResultGetAlbums result = CloudalbumHttpApi.getAlbumsByFilter(idList, null, skip, top, owner);
            albums = result == null ? null : result.getItems();
            mAlbums.put(key, albums);
        }
        return albums;
    }

    /** Runs a job that works on the cache off the calling thread. */
    public void execute(Runnable runnable) {
        AsyncExecutor.execute(runnable);
    }

    public void clear() {
        mAlbums.clear();
    }
}
