/*
 * Offers the application-level album interface, which has no bizContextId, by calling the
 * same-named AtlasHttpService methods with an empty string in that position. Every other argument
 * keeps its original order, and results and DaoExceptions come back unchanged.
 */
package com.nd.sdp.social3.conference.repository.atlas;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 对业务层来说，活动相册的
 * <p>
 */

public class AtlasRepository extends Repository implements IAtlas {

    /**
     * This holds the HTTP service directly and never goes through AtlasBizRepository.
     */
    private IAtlasBiz mHttpService;


    public AtlasRepository() {
        mHttpService = new AtlasHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CofAtlas uploadAtlas(List<String> dentryIdList, String cofId) throws DaoException {
        // The leading empty string fills the bizContextId slot that IAtlas leaves out; every
        // method here does the same.
        return mHttpService.uploadAtlas("", dentryIdList, cofId);
    }

    @Override
    public CofAtlas uploadAtlas(List<String> dentryIdList, String description, String cofId) throws DaoException {
        return mHttpService.uploadAtlas("", dentryIdList, description, cofId);
    }

    @Override
    public List<CofAtlas> queryAtlasList(int offset, int limit, String cofId) throws DaoException {
        // offset and limit pass through unchecked, so any range rules are those of the list DAO.
        return mHttpService.queryAtlasList("", offset, limit, cofId);
    }

    @Override
    public void deleteAtlas(String cofId, String atlasId) throws DaoException {
        mHttpService.deleteAtlas("", cofId, atlasId);
    }

    @Override
    public CofAtlas editAtlas(String cofId, String atlasId, List<String> dentryIdList) throws DaoException {
        return mHttpService.editAtlas("", cofId, atlasId, dentryIdList);
    }

    @Override
    public CofAtlas editAtlas(String cofId, String atlasId, List<String> dentryIdList, String description) throws DaoException {
        return mHttpService.editAtlas("", cofId, atlasId, dentryIdList, description);
    }
}
