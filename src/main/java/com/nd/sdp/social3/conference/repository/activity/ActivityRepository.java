/*
 * Serves activity, conference-minute, leave and note operations to callers of IActivity by
 * forwarding each call to an IActivityBiz built in the constructor. Each forwarded call adds an
 * empty string as the leading context argument that IActivityBiz takes. Only the activity-detail
 * and note reads do extra work: after the remote fetch, they look up a display name for the
 * result's type in the configure repository reached through RepositoryManager and store it on the
 * result. DaoException from the delegate is never caught here and reaches the caller unchanged.
 */
package com.nd.sdp.social3.conference.repository.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.config.IConfigure;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class ActivityRepository extends Repository implements IActivity {

    /**
     * Delegate for every operation in this class. It is assigned once in the constructor to an
     * ActivityHttpService and never replaced, so every result comes from that service.
     */
    private IActivityBiz mHttpService;

    public ActivityRepository() {
        mHttpService = new ActivityHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This method and the other pass-through methods below add no checks of their own. Any
     * argument, including null, goes to the delegate exactly as given.
     */
    @Override
    public ActivityEntity saveActivity(ActivityEntity activityEntity) throws DaoException {
        return mHttpService.saveActivity("", activityEntity);
    }

    @Override
    public ActivityEntity editActivity(String activityId, ActivityEntity entity) throws DaoException {
        return mHttpService.editActivity("", activityId, entity);
    }

    /**
     * Delegates to the two-argument overload, so the type-name lookup below also applies to this
     * call.
     */
    @Override
    public ActivityEntity getActivityDetail(String id) throws DaoException {
        // 默认每次都从服务端获取最佳数据
        return getActivityDetail(id, true);
    }

    /**
     * Reads the activity through the delegate, then fills in its type name: the entity's getType()
     * value is handed to getActTypeName, and whatever that returns is stored with setTypeName. A
     * null result from the service skips the lookup and is returned as null, so callers must check
     * for it.
     */
    @Override
    public ActivityEntity getActivityDetail(String id, boolean force) throws DaoException {

        ActivityEntity entity =  mHttpService.getActivityDetail("", id, force);
        if (entity != null) {
            // The configure repository is fetched from RepositoryManager on every call rather than
            // kept in a field, so it always reflects whatever RepositoryManager currently returns.
            IConfigure iConfigure = RepositoryManager.getRepository().getConfigureRepository();
            String typeName = iConfigure.getActTypeName(entity.getType());
            entity.setTypeName(typeName);
        }
        return entity;
    }

    /**
     * The two query overloads differ only in how the scope is given: a scopeType and scopeId pair
     * here, or one combined scopes string in the next overload. Offset, limit, params and force
     * pass straight through for paging and refresh.
     */
    @Override
    public List<ActivityEntity> queryActivity(int offset, int limit, Map<String, String> params, boolean force, String scopeType, String scopeId) throws DaoException {
        return mHttpService.queryActivity("", offset, limit, params, force, scopeType, scopeId);
    }

    @Override
    public List<ActivityEntity> queryActivity(int offset, int limit, Map<String, String> params, boolean force, String scopes) throws DaoException {
        return mHttpService.queryActivity("", offset, limit, params, force, scopes);
    }

    @Override
    public List<ActivityEntity> searchActivity(ActSearchParam searchParam) throws DaoException {

        return mHttpService.searchActivity("", searchParam);
    }

    @Override
    public void deleteActivity(String activityId) throws DaoException {
        mHttpService.deleteActivity("", activityId);
    }

    @Override
    public List<ActivityEntity> queryMyPublishActList(int offset, int limit, int status, int auditStatus, String scopeType, String scopeId) throws DaoException {
        return mHttpService.queryMyPublishActList("", offset, limit, status, auditStatus, scopeType, scopeId);
    }

    @Override
    public List<ActivityEntity> queryMyAuditActList(int offset, int limit, int status, String scopeType, String scopeId) throws DaoException {
        return mHttpService.queryMyAuditActList("", offset, limit, status, scopeType, scopeId);
    }

    @Override
    public ActivityEntity cancelConference(String cofId) throws DaoException {
        return mHttpService.cancelConference("", cofId);
    }

    /**
     * Sends the minutes of the conference to the given user ids. The list is forwarded unchanged
     * and is not checked here, so an empty or null list is not rejected.
     */
    @Override
    public void sendConference(String cofId, List<Long> toUidList) throws DaoException {
        mHttpService.sendConference("", cofId, toUidList);
    }

    @Override
    public void readConference(String cofId) throws DaoException {
        mHttpService.readConference("", cofId);
    }

    @Override
    public List<ActivityEntity> queryCopyToMeList(int offset, int limit, boolean hasReaded, String scopeType, String scopeId) throws DaoException {
        return mHttpService.queryCopyToMeList("", offset, limit, hasReaded, scopeType, scopeId);
    }

    /**
     * Batch fetch by id list. The entities come back without the type-name step used by
     * getActivityDetail, so they keep whatever type name the service set.
     */
    @Override
    public List<ActivityEntity> queryActListByIdList(List<String> idList) throws DaoException {
        return mHttpService.queryActListByIdList("", idList);
    }

    @Override
    public List<ActivityEntity> queryMyAppliedActList(int offset, int limit, int actStatus) throws DaoException {
        return mHttpService.queryMyAppliedActList("", offset, limit, actStatus);
    }

    /**
     * Returns the delegate's boolean answer for recording leave with a remark. leaveCancel below
     * takes only the same conference id.
     */
    @Override
    public boolean leaveSave(String cofId, String remark) throws DaoException {
        return mHttpService.leaveSave("", cofId, remark);
    }

    @Override
    public boolean leaveCancel(String cofId) throws DaoException {
        return mHttpService.leaveCancel("", cofId);
    }
    /***************记录************/
    @Override
    public List<Note> queryNote(int offset, int limit, String scopeType, String scopeId) throws DaoException {
        return mHttpService.queryNote("", offset, limit, scopeType, scopeId);
    }

    @Override
    public Note saveNote(Note note) throws DaoException {
        return mHttpService.saveNote("", note);
    }

    @Override
    public Note editNote(String noteId, Note note) throws DaoException {
        return mHttpService.editNote("", noteId, note);
    }

    /**
     * Same post-processing as getActivityDetail: a non-null note gets its type name from
     * getActTypeName, so notes and activities use the same type-name lookup. A null note is
     * returned without the lookup.
     */
    @Override
    public Note getNote(String noteId) throws DaoException {
        Note note = mHttpService.getNote("", noteId);
        if (note != null) {
            IConfigure iConfigure = RepositoryManager.getRepository().getConfigureRepository();
            String typeName = iConfigure.getActTypeName(note.getType());
            note.setTypeName(typeName);
        }
        return note;
    }

    @Override
    public void deleteNote(String noteId) throws DaoException {
        mHttpService.deleteNote("", noteId);
    }

    /**
     * Returns the conclusion for an activity id without any type-name step.
     */
    @Override
    public ActConclusion getConclusion(String activityId) throws DaoException {
        return mHttpService.getConclusion("", activityId);
    }
}
