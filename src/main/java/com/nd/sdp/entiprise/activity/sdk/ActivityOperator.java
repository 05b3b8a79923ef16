/*
 * Implements IActivityOperator as a lazily created singleton that turns each call into a DAO
 * request and returns the DAO result unchanged. Methods either build a short-lived DAO carrying
 * the paging or id arguments and call get, or put their arguments into a HashMap and hand it to a
 * shared DAO instance from getInstance. The class has no fields of its own, so calls need no set
 * order. No method catches anything, so each DaoException reaches the caller as thrown.
 */
package com.nd.sdp.entiprise.activity.sdk;

import android.app.Application;
import android.net.Uri;

import com.nd.sdp.entiprise.activity.sdk.TimeModel.dao.ServerTimeDao;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.dao.ActActivityDao;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.area.nations.GetNations;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.GetAreaDao;
import com.nd.sdp.entiprise.activity.sdk.area.tree.GetAreaTree;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.dao.HomepageConfigDao;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfigResult;
import com.nd.sdp.entiprise.activity.sdk.images.dao.ActImageDao;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdp.entiprise.activity.sdk.models.ActivityModelDao;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.sdp.entiprise.activity.sdk.sign.dao.ActSignDao;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.sdp.entiprise.activity.sdk.tags.dao.GetActivityTagDao;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.entiprise.activity.sdk.type.dao.GetActivityTypeDao;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.sdp.entiprise.activity.sdk.utils.ActParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityOperator implements IActivityOperator {

    private ActivityOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the single instance, created the first time Loader is loaded.
     */
    public static IActivityOperator instance() {
        return Loader.instance;
    }

    private static final class Loader {
        private static final IActivityOperator instance = new ActivityOperator();

        private Loader() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    @Override
    public GetActivityTypeResult getActivityTypes(int pOffset, int pLimit, boolean pCount) throws DaoException {

        // Argument order differs here: the DAO constructor takes the count flag first, then offset
        // and limit.
        return new GetActivityTypeDao(pCount, pOffset, pLimit).get();
    }

    @Override
    public GetActivityTagResult getActivityTags(int offset, int limit, boolean count) throws DaoException {
        return new GetActivityTagDao(count, offset, limit).get();
    }

    @Override
    public Application getApplication() {
        // The cast assumes the application context is an Application; any other context type
        // throws ClassCastException.
        return (Application) AppFactory.instance().getIApfApplication().getApplicationContext();
    }


    @Override
    public AreaTreeNode getAreaTreeNode(long pParentAreaId) throws DaoException {
        return new GetAreaTree(pParentAreaId).get();
    }


    @Override
    public AreaNodeList getAreaNameByAreaId(long areaId) throws DaoException {
        HashMap<String, String> map1 = new HashMap<>();
        // Builds a filter expression and percent-encodes it, so spaces become %20: area id 42
        // gives "area_id%20eq%2042" under the key "filter".
        ActParamUtils.initMapParams(map1, "filter", Uri.encode("area_id eq " + areaId, "UTF-8"));
        return GetAreaDao.getInstance().getAreaByAreaId(map1);
    }

    @Override
    public AreaNodeList getAreaIdByAreaName(String areaName) throws DaoException {

        HashMap<String, String> map = new HashMap<>();
        // Same DAO call as the lookup by id; only the filter field differs, so "Hill" becomes
        // "area_name%20eq%20Hill", and non-ASCII names are encoded as UTF-8 bytes.
        ActParamUtils.initMapParams(map, "filter", Uri.encode("area_name eq " + areaName, "UTF-8"));

        return GetAreaDao.getInstance().getAreaByAreaId(map);
    }

    @Override
    public ArrayList<AreaTreeNode> getAreasNations() throws DaoException {
        // Unwraps the node list from the nations result, so callers get a bare ArrayList rather
        // than the wrapper.
        return new GetNations().get().getAreaTreeNodes();
    }

    @Override
    public TimeModel getServerTime() throws DaoException {
        return new ServerTimeDao().get();
    }

    @Override
    public ActivityModuleList searchActivities(ActParamGetActs params) throws DaoException {
        HashMap<String, String> map = new HashMap<>();
        // initBaseMapParams fills the map from params; search, list and my-activities differ only
        // in the DAO method that receives it.
        ActParamUtils.initBaseMapParams(map, params);

        ActivityModuleList activityModuleList = ActActivityDao.getInstance().searchActivities(map);
        return activityModuleList;
    }

    @Override
    public ActivityModuleList getActivities(ActParamGetActs params) throws DaoException {
        HashMap<String, String> map = new HashMap<>();
        ActParamUtils.initBaseMapParams(map, params);

        ActivityModuleList activityModuleList = ActActivityDao.getInstance().getActivities(map);
        return activityModuleList;
    }


    @Override
    public ActivityModuleList getMyActivities(ActParamGetActs params) throws DaoException {
        HashMap<String, String> map = new HashMap<>();
        ActParamUtils.initBaseMapParams(map, params);
        // Adds the user id on top of the base fields; params must be non-null, since uid is read
        // from it directly.
        map.put("uid", params.uid);

        ActivityModuleList activityModuleList = ActActivityDao.getInstance().getMyActivities(map);
        return activityModuleList;
    }

    @Override
    public ActivityModule addActivity(String scopeId, String scopeType, ActivityModule module) throws DaoException {
        // Scope id and type go to the DAO untouched beside the module, and the DAO's returned
        // module is passed back.
        return ActActivityDao.getInstance().addActivity(scopeId, scopeType, module);
    }

    @Override
    public void deleteActivityById(String activityId) throws DaoException {
        ActActivityDao.getInstance().deleteActivity(activityId);
    }

    @Override
    public ActivityModule getActivityDetail(String activityId) throws DaoException {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity_id", activityId);
        return ActActivityDao.getInstance().getActivityDetail(map);
    }

    @Override
    public ActResultGetActivityUser getActivityUsers(String activityId, int offset, int limit, String orderBy) throws DaoException {
        // Detail, member and image calls use an Object-valued map, so offset and limit go in as
        // boxed integers, with orderBy passed beside the map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity_id", activityId);
        map.put("offset", offset);
        map.put("limit", limit);
        ActResultGetActivityUser actResultGetActivityUser = ActActivityDao.getInstance().getActivityUsers(map, orderBy);
        return actResultGetActivityUser;
    }

    @Override
    public ActActivityImageModule addActivityImage(ActActivityImageModule imageModule) throws DaoException {
        ActActivityImageModule activityImageModule = ActImageDao.getInstance().addActImage(imageModule);
        return activityImageModule;
    }

    @Override
    public ActResultGetActImages getActivityImages(String activityId, int offset, int limit, String orderBy) throws DaoException {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity_id", activityId);
        map.put("offset", offset);
        map.put("limit", limit);
        ActResultGetActImages actResultGetActImages = ActImageDao.getInstance().getActImages(map, orderBy);
        return actResultGetActImages;
    }

    @Override
    public void deleteActivityImage(String imageId) throws DaoException {
        HashMap<String, Object> map = new HashMap<>();
        map.put("image_id", imageId);
        // Nothing is returned; a failed delete shows only as a DaoException.
        ActImageDao.getInstance().deleteActImage(map);
    }

    @Override
    public String getToken(TokenRequestEntity requestEntity) throws DaoException {
        // Token requests are routed through the image DAO.
        String token = ActImageDao.getInstance().getToken(requestEntity);
        return token;
    }

    @Override
    public ActResultSigns postSigns(ActParamActivitySings paramActivitySings) throws DaoException {
        // Sign-in parameters go to the DAO as one object, with no map built.
        return ActSignDao.getInstance().signs(paramActivitySings);
    }

    @Override
    public HomepageConfigResult getHomepageConfigResult(int offset, int limit) throws DaoException {
        // A fresh DAO carries offset and limit on each call, as in the type and tag queries.
        return new HomepageConfigDao(offset, limit).get();
    }




    @Override
    public ActivityModel getActivityModel() throws DaoException {
        // Returns the default activity model from a new DAO on each call.
        return new ActivityModelDao().getDefaultActivityModel();
    }

}
