// Stand-in for the cloud album SDK's pilot album cache (com.nd.module_cloudalbum.sdk.http.cache.dao): keeps
// the pilot (template) albums fetched from the album server per owner and catalog.
package com.nd.module_cloudalbum.sdk.http.cache.dao;

import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPilotAlbumList;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

public final class PilotAlbumDao {

    private static final PilotAlbumDao INSTANCE = new PilotAlbumDao();

    private final CacheEntries<ArrayList<PilotAlbumExt>> mPilotAlbums = new CacheEntries<>();

    private PilotAlbumDao() {
    }

    public static PilotAlbumDao getInstance() {
        return INSTANCE;
    }

    public ArrayList<PilotAlbumExt> getPilotAlbums(String catalogId, AlbumOwner owner, boolean needLogin)
            throws DaoException {
        String key = CacheEntries.ownerKey(owner) + "|" + catalogId;
        ArrayList<PilotAlbumExt> pilotAlbums = mPilotAlbums.get(key);
        if (pilotAlbums == null) {
            try {
                ResultGetPilotAlbumList result = CloudalbumHttpApi.getPilotAlbums(catalogId, owner);
                pilotAlbums = result == null ? null : result.getItems();
            } catch (ResourceException e) {
                throw new DaoException(e);
            }
            mPilotAlbums.put(key, pilotAlbums);
        }
        return pilotAlbums;
    }

    public void clear() {
        mPilotAlbums.clear();
    }
}
