/*
 * Creates or publishes an activity by POSTing the entity to /activities, and returns the entity
 * from the reply.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * Desc: 创建/发布主题 Dao 类
 */

public class ActPublishDao extends BasicRestDao<ActivityEntity> {

    public ActPublishDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities";
    }

    public ActivityEntity publish(String bizContextId, ActivityEntity entity) throws DaoException {

        // A non-empty draft id is added as a query parameter, so draft id "d1" gives
        // .../activities?draft_id=d1, and it is not encoded. entity must be non-null, because
        // getDraftId is called on it.
        StringBuilder url = new StringBuilder(getResourceUri());
        if (!TextUtils.isEmpty(entity.getDraftId())) {
            url.append("?draft_id=").append(entity.getDraftId());
        }

        Map<String, Object> options = getOptions(bizContextId);

        // No template parameters are passed, since the built URL has no placeholders.
        return super.post(url.toString(), entity, null, ActivityEntity.class, options);
    }
}
