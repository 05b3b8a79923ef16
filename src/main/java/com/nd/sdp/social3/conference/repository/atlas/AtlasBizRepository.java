/*
 * Exposes the full album interface, bizContextId included, by passing every call straight to an
 * AtlasHttpService built in the constructor. Results, nulls and DaoExceptions come back from that
 * service untouched, so behavior such as paging or a null list is decided there.
 */
package com.nd.sdp.social3.conference.repository.atlas;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 活动相册对外的业务接口定义
 * <p>
 */

public class AtlasBizRepository extends Repository implements IAtlasBiz {

    /**
     * Typed as IAtlasBiz, the same interface this class implements, so each method maps one to one
     * onto the delegate with identical arguments.
     */
    private IAtlasBiz mHttpService;


    public AtlasBizRepository() {
        mHttpService = new AtlasHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CofAtlas uploadAtlas(String bizContextId, List<String> dentryIdList, String cofId) throws DaoException {
        return mHttpService.uploadAtlas(bizContextId, dentryIdList, cofId);
    }

    /**
     * In this overload description comes before cofId; both are Strings, so swapping them still
     * compiles and would send the wrong values.
     */
    @Override
    public CofAtlas uploadAtlas(String bizContextId, List<String> dentryIdList, String description, String cofId) throws DaoException {
        return mHttpService.uploadAtlas(bizContextId, dentryIdList, description, cofId);
    }

    @Override
    public List<CofAtlas> queryAtlasList(String bizContextId, int offset, int limit, String cofId) throws DaoException {
        return mHttpService.queryAtlasList(bizContextId, offset, limit, cofId);
    }

    @Override
    public void deleteAtlas(String bizContextId, String cofId, String atlasId) throws DaoException {
        mHttpService.deleteAtlas(bizContextId, cofId, atlasId);
    }

    @Override
    public CofAtlas editAtlas(String bizContextId, String cofId, String atlasId, List<String> dentryIdList) throws DaoException {
        return mHttpService.editAtlas(bizContextId, cofId, atlasId, dentryIdList);
    }

    /**
     * Here description is the last argument, after dentryIdList, unlike in the upload overload.
     */
    @Override
    public CofAtlas editAtlas(String bizContextId, String cofId, String atlasId, List<String> dentryIdList, String description) throws DaoException {
        return mHttpService.editAtlas(bizContextId, cofId, atlasId, dentryIdList, description);
    }
}
