/*
 * Replaces the image list of an existing activity album with a PUT to the same id-templated path
 * that deletion uses, and returns the album the server sends back. Both overloads build identical
 * requests and differ only in the description written into the DentryIdList body.
 */
package com.nd.sdp.social3.conference.repository.http.atlas;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改图集Dao
 */

public class AtlasEditDao extends BasicRestDao<Object> {

    public AtlasEditDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/images/${atlas_id}";
    }

    /**
     * The keys "id" and "atlas_id" must match the placeholders in getPath. The description is set
     * to an empty string rather than being left null.
     */
    public CofAtlas editAtlas(String bizContextId, String cofId, String atlasId, List<String> dentryIdList) throws DaoException {

        Map<String, Object> param = new HashMap<>();
        param.put("id", cofId);
        param.put("atlas_id", atlasId);

        DentryIdList data = new DentryIdList();
        data.setDentryIdList(dentryIdList);
        data.setDescription("");

        Map<String, Object> options = getOptions(bizContextId);

        return put(getResourceUri(), data, param, CofAtlas.class, options);
    }
    /**
     * Builds the same request as the four-argument form, but the caller's description is placed in
     * the body as given, including null.
     */
    public CofAtlas editAtlas(String bizContextId, String cofId, String atlasId, List<String> dentryIdList, String description) throws DaoException {

        Map<String, Object> param = new HashMap<>();
        param.put("id", cofId);
        param.put("atlas_id", atlasId);

        DentryIdList data = new DentryIdList();
        data.setDentryIdList(dentryIdList);
        data.setDescription(description);

        Map<String, Object> options = getOptions(bizContextId);

        return put(getResourceUri(), data, param, CofAtlas.class, options);
    }
}
