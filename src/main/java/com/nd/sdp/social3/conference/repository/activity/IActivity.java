/*
 * Defines the activity-facing contract used by callers: saving, editing, querying, cancelling and
 * deleting activities, sending and reading conference minutes, recording and cancelling leave, and
 * managing notes and conclusions. Unlike IActivityBiz, no method here takes a business context id,
 * because ActivityRepository supplies that argument itself when it forwards each call. Every
 * method can throw DaoException, and the detail reads are marked for worker threads.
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

public interface IActivity {

    // 保存活动日程
    ActivityEntity saveActivity(ActivityEntity activityEntity) throws DaoException;

    // 获取活动日程详细信息
    @WorkerThread
    ActivityEntity getActivityDetail(String id) throws DaoException;

    /**
     * The force flag is passed through to the service layer. ActivityRepository implements the
     * one-argument form above as a call to this one with force set to true.
     */
    @WorkerThread
    ActivityEntity getActivityDetail(String id, boolean force) throws DaoException;

    // 查询活动日程列表
    List<ActivityEntity> queryActivity(int offset, int limit, Map<String, String> params, boolean force, String scopeType, String scopeId) throws DaoException;

    /**
     * Variant that takes all scopes as one string instead of a scopeType and scopeId pair. The
     * paging arguments and params are the same as in the overload above.
     */
    List<ActivityEntity> queryActivity(int offset, int limit, Map<String, String> params, boolean force, String scopes) throws DaoException;

    // 搜索活动日程列表
    List<ActivityEntity> searchActivity(ActSearchParam searchParam) throws DaoException;

    // 编辑活动日程
    ActivityEntity editActivity(String activityId, ActivityEntity entity) throws DaoException;

    // 按参数值取消会议
    ActivityEntity cancelConference(String cofId) throws DaoException;

    //删除活动
    void deleteActivity(String activityId) throws DaoException;

    //发送纪要
    void sendConference(String cofId, List<Long> toUidList) throws DaoException;

    //查询我发布的活动日程列表（不管审批状态）
    List<ActivityEntity> queryMyPublishActList(int offset, int limit, int status, int auditStatus, String scopeType, String scopeId) throws DaoException;

    //查询我待审批的活动日程列表
    List<ActivityEntity> queryMyAuditActList(int offset, int limit, int status, String scopeType, String scopeId) throws DaoException;

    //阅读纪要
    void readConference(String cofId) throws DaoException;

    //获取抄送给我的纪要列表
    List<ActivityEntity> queryCopyToMeList(int offset, int limit, boolean hasReaded, String scopeType, String scopeId) throws DaoException;

    //批量获取纪要
    List<ActivityEntity> queryActListByIdList(List<String> idList) throws DaoException;

    //获取我申请的活动日程列表
    List<ActivityEntity> queryMyAppliedActList(int offset, int limit, int actStatus) throws DaoException;

    //请假
    boolean leaveSave(String cofId, String remark) throws DaoException;

    //取消请假
    boolean leaveCancel(String cofId) throws DaoException;

    /******************记录**************/
    //获取记录列表
    List<Note> queryNote(int offset, int limit, String scopeType, String scopeId) throws DaoException;

    //保存记录
    Note saveNote(Note note) throws DaoException;

    //编辑记录
    Note editNote(String noteId, Note note) throws DaoException;

    //获取记录详细信息
    Note getNote(String noteId) throws DaoException;

    //删除记录
    void deleteNote(String noteId) throws DaoException;

    //获取纪要结论
    ActConclusion getConclusion(String activityId) throws DaoException;
}
