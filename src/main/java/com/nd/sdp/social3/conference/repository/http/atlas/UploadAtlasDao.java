/*
 * Creates a new album under an activity by POSTing a DentryIdList body to the activity's images
 * collection, and returns the album from the reply. The two overloads differ only in the
 * description. cofId is the last argument in both, so in the longer form it comes after the
 * description.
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
 * 上传图集Dao
 */

public class UploadAtlasDao extends BasicRestDao<CofAtlas> {

    public UploadAtlasDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/images";
    }

    /**
     * The "id" key fills ${id} in getPath. The description is set to an empty string rather than
     * null.
     */
    public CofAtlas uploadAtlas(String bizContextId, List<String> dentryIdList, String cofId) throws DaoException {

        Map<String, Object> param = new HashMap<>();
        param.put("id", cofId);

        DentryIdList data = new DentryIdList();
        data.setDentryIdList(dentryIdList);
        data.setDescription("");

        Map<String, Object> options = getOptions(bizContextId);

        return post(getResourceUri(), data, param, CofAtlas.class, options);
    }

    /**
     * The description is stored unchanged, so a null here stays null instead of becoming the empty
     * string that the shorter overload uses.
     */
    public CofAtlas uploadAtlas(String bizContextId, List<String> dentryIdList, String description, String cofId) throws DaoException {

        Map<String, Object> param = new HashMap<>();
        param.put("id", cofId);

        DentryIdList data = new DentryIdList();
        data.setDentryIdList(dentryIdList);
        data.setDescription(description);

        Map<String, Object> options = getOptions(bizContextId);

        return post(getResourceUri(), data, param, CofAtlas.class, options);
    }
}
