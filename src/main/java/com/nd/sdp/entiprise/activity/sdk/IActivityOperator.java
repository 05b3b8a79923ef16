/*
 * Declares the activity SDK data operations: activity types and tags, areas and nations, server
 * time, activity lists and details, members, images, upload tokens, sign-ins, homepage
 * configuration and the activity model. ActivityOperator supplies the implementation through
 * ActivityOperator.instance(). Every method except getApplication declares DaoException, so
 * callers must handle it on each call. Paged queries take offset and limit, and the member and
 * image queries also take an orderBy string.
 */
package com.nd.sdp.entiprise.activity.sdk;

import android.app.Application;

import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfigResult;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

import java.util.ArrayList;

public interface IActivityOperator {

    /**
     * pCount comes last here, though ActivityOperator passes it first to its DAO.
     */
    GetActivityTypeResult getActivityTypes(int pOffset, int pLimit, boolean pCount) throws DaoException;

    GetActivityTagResult getActivityTags(int offset, int limit, boolean count) throws DaoException;

    /**
     * The only method that declares no checked exception.
     */
    Application getApplication();

    AreaTreeNode getAreaTreeNode(long pParentAreaId) throws DaoException;

    /**
     * Both area lookups return an AreaNodeList; in ActivityOperator one filters on area id and the
     * other on area name.
     */
    AreaNodeList getAreaNameByAreaId(long areaId) throws DaoException;

    AreaNodeList getAreaIdByAreaName(String areaName) throws DaoException;

    ArrayList<AreaTreeNode> getAreasNations() throws DaoException;

    TimeModel getServerTime() throws DaoException;

    ActivityModuleList searchActivities(ActParamGetActs params) throws DaoException;

    ActivityModuleList getActivities(ActParamGetActs params) throws DaoException;

    ActivityModuleList getMyActivities(ActParamGetActs params) throws DaoException;

    ActivityModule addActivity(String scopeId, String scopeType, ActivityModule module) throws DaoException;

    /**
     * Returns nothing; a failed delete shows only as a DaoException.
     */
    void deleteActivityById(String activityId) throws DaoException;

    ActivityModule getActivityDetail(String activityId) throws DaoException;

    ActResultGetActivityUser getActivityUsers(String activityId, int offset, int limit, String orderBy) throws DaoException;

    ActActivityImageModule addActivityImage(ActActivityImageModule imageModule) throws DaoException;

    ActResultGetActImages getActivityImages(String activityId, int offset, int limit, String orderBy) throws DaoException;

    void deleteActivityImage(String imageId) throws DaoException;

    /**
     * Yields the token as a plain string built from a TokenRequestEntity.
     */
    String getToken(TokenRequestEntity requestEntity) throws DaoException;

    ActResultSigns postSigns(ActParamActivitySings paramActivitySings) throws DaoException;

    HomepageConfigResult getHomepageConfigResult(int offset, int limit) throws DaoException;

    ActivityModel getActivityModel() throws DaoException;

}
