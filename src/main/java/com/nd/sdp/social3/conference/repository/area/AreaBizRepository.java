/*
 * Forwards area lookups to an AreaHttpService created once in the constructor, so each call
 * returns exactly what that service returns and passes its DaoException through unchanged.
 */
package com.nd.sdp.social3.conference.repository.area;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 地域业务
 *
 */
public class AreaBizRepository extends Repository implements IAreaBiz {

    /**
     * Held as the IAreaBiz interface, so both methods reach the HTTP service only through the
     * shared area signatures.
     */
    private IAreaBiz mIArea;

    public AreaBizRepository() {
        mIArea = new AreaHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<AreaTreeNode> getNations(String bizContextId) throws DaoException {
        return mIArea.getNations(bizContextId);
    }

    @Override
    public AreaTreeNode getAreaTreeNode(String bizContextId, long areaId) throws DaoException {
        return mIArea.getAreaTreeNode(bizContextId, areaId);
    }
}
