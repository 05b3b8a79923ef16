/*
 * Serves conference activity and note operations by forwarding each call to an ActivityHttpService
 * made with the instance, returning its results and letting its DaoException propagate. Two reads
 * add data before returning: getActivityDetail and getNote look up the display name of the item's
 * type through the shared manager's configuration repository and store it on the returned object.
 * The two-argument getActivityDetail routes through the three-argument one with force set to true,
 * so both paths get the type name.
 */
package com.nd.sdp.social3.conference.repository.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.config.IConfigureBiz;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * @describe 会议数据仓储
 */
public class ActivityBizRepository extends Repository implements IActivityBiz {

    /**
     * One network service per repository instance, created when the field initializer runs, before
     * the constructor body; declared as IActivityBiz, so every call here goes through that
     * interface.
     */
    private IActivityBiz mHttpService = new ActivityHttpService();

    /**
     * The branch never runs since Boolean.FALSE unboxes to false.
     */
    public ActivityBizRepository(){
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public ActivityEntity saveActivity(String bizContextId, ActivityEntity activityEntity) throws DaoException {
        return mHttpService.saveActivity(bizContextId, activityEntity);
    }

    @Override
    public ActivityEntity editActivity(String bizContextId, String activityId, ActivityEntity entity) throws DaoException {
        return mHttpService.editActivity(bizContextId, activityId, entity);
    }

    @Override
    public ActivityEntity getActivityDetail(String bizContextId, String id) throws DaoException {
        // Defaults force to true and goes through the overload below, so the type name is filled
        // in on this path as well.
        return getActivityDetail(bizContextId, id, true);
    }

    @Override
    public ActivityEntity getActivityDetail(String bizContextId, String id, boolean force) throws DaoException {
        // force is handed on to the service, whose own getActivityDetail does not pass it to its
        // DAO.
        ActivityEntity entity = mHttpService.getActivityDetail(bizContextId, id, force);
        // A null entity is returned as is, with no configuration lookup; otherwise the entity's
        // type code is mapped to a display name and set on it.
        if (entity != null){
            // Fetched on every call rather than held in a field; the manager returns the same
            // configuration repository each time.
            IConfigureBiz iConfigure = RepositoryManager.getRepository().getConfigureBizRepository();
            String typeName = iConfigure.getActTypeName(bizContextId, entity.getType());
            entity.setTypeName(typeName);
        }

        return entity;
    }

    /**
     * List queries pass through unchanged; offset, limit, params and the scope pair go straight to
     * the service.
     */
    @Override
    public List<ActivityEntity> queryActivity(String bizContextId, int offset, int limit, Map<String, String> params, boolean force, String scopeType, String scopeId) throws DaoException {
        return mHttpService.queryActivity(bizContextId, offset, limit, params, force, scopeType, scopeId);
    }

    /**
     * Overload that takes a single scopes string instead of a scopeType and scopeId pair.
     */
    @Override
    public List<ActivityEntity> queryActivity(String bizContextId, int offset, int limit, Map<String, String> params, boolean force, String scopes) throws DaoException {
        return mHttpService.queryActivity(bizContextId, offset, limit, params, force, scopes);
    }

    @Override
    public List<ActivityEntity> searchActivity(String bizContextId, ActSearchParam searchParam) throws DaoException {
        return mHttpService.searchActivity(bizContextId, searchParam);
    }

    @Override
    public void deleteActivity(String bizContextId, String activityId) throws DaoException {
        mHttpService.deleteActivity(bizContextId, activityId);
    }

    @Override
    public List<ActivityEntity> queryMyPublishActList(String bizContextId, int offset, int limit, int status, int auditStatus, String scopeType, String scopeId) throws DaoException {
        return mHttpService.queryMyPublishActList(bizContextId, offset, limit, status, auditStatus, scopeType, scopeId);
    }

    @Override
    public List<ActivityEntity> queryMyAuditActList(String bizContextId, int offset, int limit, int status, String scopeType, String scopeId) throws DaoException {
        return mHttpService.queryMyAuditActList(bizContextId, offset, limit, status, scopeType, scopeId);
    }

    @Override
    public ActivityEntity cancelConference(String bizContextId, String cofId) throws DaoException {
        return mHttpService.cancelConference(bizContextId, cofId);
    }

    /**
     * Returns nothing, so a failure shows up only as a DaoException from the service.
     */
    @Override
    public void sendConference(String bizContextId, String cofId, List<Long> toUidList) throws DaoException {
        mHttpService.sendConference(bizContextId, cofId, toUidList);
    }

    @Override
    public void readConference(String bizContextId, String cofId) throws DaoException {
        mHttpService.readConference(bizContextId, cofId);
    }

    @Override
    public List<ActivityEntity> queryCopyToMeList(String bizContextId, int offset, int limit, boolean hasReaded, String scopeType, String scopeId) throws DaoException {
        return mHttpService.queryCopyToMeList(bizContextId, offset, limit, hasReaded, scopeType, scopeId);
    }

    @Override
    public List<ActivityEntity> queryActListByIdList(String bizContextId, List<String> idList) throws DaoException {
        return mHttpService.queryActListByIdList(bizContextId, idList);
    }

    @Override
    public List<ActivityEntity> queryMyAppliedActList(String bizContextId, int offset, int limit, int actStatus) throws DaoException {
        return mHttpService.queryMyAppliedActList(bizContextId, offset, limit, actStatus);
    }

    /**
     * The boolean comes straight from the service's LeaveDao save call.
     */
    @Override
    public boolean leaveSave(String bizContextId, String cofId, String remark) throws DaoException {
        return mHttpService.leaveSave(bizContextId, cofId, remark);
    }

    @Override
    public boolean leaveCancel(String bizContextId, String cofId) throws DaoException {
        return mHttpService.leaveCancel(bizContextId, cofId);
    }

    @Override
    public List<Note> queryNote(String bizContextId, int offset, int limit, String scopeType, String scopeId) throws DaoException {
        return mHttpService.queryNote(bizContextId, offset, limit, scopeType, scopeId);
    }

    @Override
    public Note saveNote(String bizContextId, Note note) throws DaoException {
        return mHttpService.saveNote(bizContextId, note);
    }

    @Override
    public Note editNote(String bizContextId, String noteId, Note note) throws DaoException {
        return mHttpService.editNote(bizContextId, noteId, note);
    }

    /**
     * Same enrichment as getActivityDetail: a non-null note gets its type code resolved to a name
     * through the configuration repository before it is returned, and a null note is returned
     * unchanged.
     */
    @Override
    public Note getNote(String bizContextId, String noteId) throws DaoException {
        Note note = mHttpService.getNote(bizContextId, noteId);
        if (note != null){
            IConfigureBiz iConfigure = RepositoryManager.getRepository().getConfigureBizRepository();
            String typeName = iConfigure.getActTypeName(bizContextId, note.getType());
            note.setTypeName(typeName);
        }

        return note;
    }

    @Override
    public void deleteNote(String bizContextId, String noteId) throws DaoException {
        mHttpService.deleteNote(bizContextId, noteId);
    }

    @Override
    public ActConclusion getConclusion(String bizContextId, String activityId) throws DaoException {
        return mHttpService.getConclusion(bizContextId, activityId);
    }

    @Override
    public void shareReport(String bizContextId, String activityId) throws DaoException {
        mHttpService.shareReport(bizContextId, activityId);
    }
}
