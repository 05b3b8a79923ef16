/*
 * Exposes the activity application calls through one lazily created operator. postApply and
 * editApply pass the request entity straight to the ActApplyDao singleton. cancelApply and
 * quitActivity pack the activity id and user id into a map whose keys match the ${activity_id} and
 * ${uid} placeholders in that DAO's path templates. Nothing is kept here between calls, and each
 * DaoException from the DAO is passed on to the caller.
 */
package com.nd.sdp.entiprise.activity.sdk.apply;

import com.nd.sdp.entiprise.activity.sdk.apply.dao.ActApplyDao;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class ActApplyOperator implements IActApplyOperator {
    private ActApplyOperator() {
    }

    public static IActApplyOperator instance() {
        return ActApplyOperator.Loader.instance;
    }

    @Override
    public ActApplyModule postApply(ActApplyParamsEntity paramsEntity) throws DaoException {
        return ActApplyDao.getInstance().postApply(paramsEntity);
    }

    @Override
    public ActApplyModule editApply(ActApplyParamsEntity paramsEntity) throws DaoException {
        return ActApplyDao.getInstance().editApply(paramsEntity);
    }

    @Override
    public ActApplyModule cancelApply(String activityId, long uid) throws DaoException {
        // The keys must be spelled activity_id and uid to match the DAO's path placeholders; the
        // uid goes in as a boxed Long.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("uid", uid);
        return ActApplyDao.getInstance().deleteApply(params);
    }

    @Override
    public ActApplyModule quitActivity(String activityId, long uid) throws DaoException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("uid", uid);
        return ActApplyDao.getInstance().quitActivity(params);
    }

    /**
     * Holder idiom: the JVM initialises this class, and so builds the single operator, only on the
     * first call to instance(), and class loading makes that creation thread safe.
     */
    private static final class Loader {
        private static final IActApplyOperator instance = new ActApplyOperator();

        private Loader() {
        }
    }
}
