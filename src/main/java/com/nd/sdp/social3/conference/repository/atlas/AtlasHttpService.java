/*
 * Performs album operations over HTTP by creating a new DAO for each call: UploadAtlasDao for both
 * upload overloads, AtlasListDao for paging, and AtlasDeleteDao and AtlasEditDao for the rest.
 * Nothing is stored between calls, and DaoExceptions from the DAOs pass straight to the caller.
 */
package com.nd.sdp.social3.conference.repository.atlas;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.http.atlas.AtlasDeleteDao;
import com.nd.sdp.social3.conference.repository.http.atlas.AtlasEditDao;
import com.nd.sdp.social3.conference.repository.http.atlas.AtlasListDao;
import com.nd.sdp.social3.conference.repository.http.atlas.UploadAtlasDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 活动相册的存储层实现
 * <p>
 */
public class AtlasHttpService implements IAtlasBiz {

    public AtlasHttpService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CofAtlas uploadAtlas(String bizContextId, List<String> dentryIdList, String cofId) throws DaoException {
        return new UploadAtlasDao().uploadAtlas(bizContextId, dentryIdList, cofId);
    }

    @Override
    public CofAtlas uploadAtlas(String bizContextId, List<String> dentryIdList, String description, String cofId) throws DaoException {
        return new UploadAtlasDao().uploadAtlas(bizContextId, dentryIdList, description, cofId);
    }

    @Override
    public List<CofAtlas> queryAtlasList(String bizContextId, int offset, int limit, String cofId) throws DaoException {
        // The DAO answers with an AtlasListDao.Result wrapper rather than a list, and only its
        // getItems() value is handed back.
        AtlasListDao.Result result = new AtlasListDao().queryAtlasList(bizContextId, offset, limit, cofId);
        // A null wrapper becomes a null list, so callers can get null as well as whatever getItems
        // returns.
        return result != null ? result.getItems() : null;
    }

    @Override
    public void deleteAtlas(String bizContextId, String cofId, String atlasId) throws DaoException {
        // Delete has no result; success is signalled only by returning without a DaoException.
        new AtlasDeleteDao().deleteAtlas(bizContextId, cofId, atlasId);
    }

    @Override
    public CofAtlas editAtlas(String bizContextId, String cofId, String atlasId, List<String> dentryIdList) throws DaoException {
        return new AtlasEditDao().editAtlas(bizContextId, cofId, atlasId, dentryIdList);
    }

    @Override
    public CofAtlas editAtlas(String bizContextId, String cofId, String atlasId, List<String> dentryIdList, String description) throws DaoException {
        return new AtlasEditDao().editAtlas(bizContextId, cofId, atlasId, dentryIdList, description);
    }
}
