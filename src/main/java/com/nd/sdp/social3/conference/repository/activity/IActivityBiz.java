/*
 * Service-level contract for the same activity, minutes, leave, note and conclusion operations as
 * IActivity, with each method taking a bizContextId as its first argument. It also declares
 * shareReport, which IActivity does not expose, so callers of ActivityRepository cannot reach it.
 * ActivityRepository holds an ActivityHttpService behind this interface and forwards every
 * IActivity call to it. Every method reports failure by throwing DaoException.
 */
package com.nd.sdp.social3.conference.repository.activity;

import android.support.annotation.WorkerThread;

import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 活动日程接口类
 */

public interface IActivityBiz {

    // 保存活动日程
    ActivityEntity saveActivity(String bizContextId, ActivityEntity activityEntity) throws DaoException;

    // 获取活动日程详细信息
    @WorkerThread
    ActivityEntity getActivityDetail(String bizContextId, String id) throws DaoException;

    /**
     * Overload with the force flag. ActivityRepository calls only this form, never the
     * two-argument one above, and always passes an empty string as bizContextId.
     */
    @WorkerThread
    ActivityEntity getActivityDetail(String bizContextId, String id, boolean force) throws DaoException;

    // 查询活动日程列表
    List<ActivityEntity> queryActivity(String bizContextId, int offset, int limit, Map<String, String> params, boolean force, String scopeType, String scopeId) throws DaoException;

    /**
     * Scopes are given as one string rather than a scopeType and scopeId pair. ActivityRepository
     * calls both overloads, one from each of its own queryActivity methods.
     */
    List<ActivityEntity> queryActivity(String bizContextId, int offset, int limit, Map<String, String> params, boolean force, String scopes) throws DaoException;

    // 搜索活动日程列表
    List<ActivityEntity> searchActivity(String bizContextId, ActSearchParam searchParam) throws DaoException;

    // 编辑活动日程
    ActivityEntity editActivity(String bizContextId, String activityId, ActivityEntity entity) throws DaoException;

    // 按参数值取消会议
    ActivityEntity cancelConference(String bizContextId, String cofId) throws DaoException;

    //删除活动
    void deleteActivity(String bizContextId, String activityId) throws DaoException;

    //发送纪要
    void sendConference(String bizContextId, String cofId, List<Long> toUidList) throws DaoException;

    //查询我发布的活动日程列表（不管审批状态）
    List<ActivityEntity> queryMyPublishActList(String bizContextId, int offset, int limit, int status, int auditStatus, String scopeType, String scopeId) throws DaoException;

    //查询我待审批的活动日程列表
    List<ActivityEntity> queryMyAuditActList(String bizContextId, int offset, int limit, int status, String scopeType, String scopeId) throws DaoException;

    //阅读纪要
    void readConference(String bizContextId, String cofId) throws DaoException;

    //获取抄送给我的纪要列表
    List<ActivityEntity> queryCopyToMeList(String bizContextId, int offset, int limit, boolean hasReaded, String scopeType, String scopeId) throws DaoException;

    //批量获取纪要
    List<ActivityEntity> queryActListByIdList(String bizContextId, List<String> idList) throws DaoException;

    //获取我申请的活动日程列表
    List<ActivityEntity> queryMyAppliedActList(String bizContextId, int offset, int limit, int actStatus) throws DaoException;

    //请假
    boolean leaveSave(String bizContextId, String cofId, String remark) throws DaoException;

    //取消请假
    boolean leaveCancel(String bizContextId, String cofId) throws DaoException;

    // 成果分享
    void shareReport(String bizContextId, String id) throws DaoException;

    /******************记录**************/
    //获取记录列表
    List<Note> queryNote(String bizContextId, int offset, int limit, String scopeType, String scopeId) throws DaoException;

    //保存记录
    Note saveNote(String bizContextId, Note note) throws DaoException;

    //编辑记录
    Note editNote(String bizContextId, String noteId, Note note) throws DaoException;

    //获取记录详情
    Note getNote(String bizContextId, String noteId) throws DaoException;

    //删除记录
    void deleteNote(String bizContextId, String noteId) throws DaoException;

    //获取纪要结论
    ActConclusion getConclusion(String bizContextId, String activityId) throws DaoException;
}
