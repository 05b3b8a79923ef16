/*
 * Serves area data by building a fresh DAO on every call, NationDao for the nation list and
 * AreaDao for a single node, with no state kept between calls.
 */
package com.nd.sdp.social3.conference.repository.area;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.http.area.AreaDao;
import com.nd.sdp.social3.conference.repository.http.area.NationDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class AreaHttpService implements IAreaBiz {

    public AreaHttpService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<AreaTreeNode> getNations(String bizContextId) throws DaoException {
        // Each call builds its own DAO, so nothing here is shared between calls or threads.
        return new NationDao().query(bizContextId);
    }

    @Override
    public AreaTreeNode getAreaTreeNode(String bizContextId, long areaId) throws DaoException {
        return new AreaDao().query(bizContextId, areaId);
    }
}
