/*
 * Performs conference and note requests by creating a new DAO object on each call and invoking its
 * one matching method. Methods returning lists unwrap the DAO's Result wrapper, returning
 * getItems() or null when the DAO returned no result, so callers must handle null lists. No state
 * is kept between calls, and DaoException from any DAO propagates unchanged. The class is
 * package-private, so code outside this package reaches it only through ActivityBizRepository.
 */
package com.nd.sdp.social3.conference.repository.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.http.dao.ActDeleteDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActDetailDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActEditDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActListByIdListDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActListDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActMyAppliedDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActPublishDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActSearchDao;
import com.nd.sdp.social3.conference.repository.http.dao.CancelConferenceDao;
import com.nd.sdp.social3.conference.repository.http.dao.CopyToMeListDao;
import com.nd.sdp.social3.conference.repository.http.dao.GetConclusionDao;
import com.nd.sdp.social3.conference.repository.http.dao.LeaveDao;
import com.nd.sdp.social3.conference.repository.http.dao.MyAuditDao;
import com.nd.sdp.social3.conference.repository.http.dao.MyPublishDao;
import com.nd.sdp.social3.conference.repository.http.dao.ReadConferenceDao;
import com.nd.sdp.social3.conference.repository.http.dao.SendConferenceDao;
import com.nd.sdp.social3.conference.repository.http.dao.ShareReportDao;
import com.nd.sdp.social3.conference.repository.http.note.DeleteNoteDao;
import com.nd.sdp.social3.conference.repository.http.note.EditNoteDao;
import com.nd.sdp.social3.conference.repository.http.note.GetNoteDao;
import com.nd.sdp.social3.conference.repository.http.note.QueryNoteDao;
import com.nd.sdp.social3.conference.repository.http.note.SaveNoteDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * @describe 会议Http网络请求
 */
class ActivityHttpService implements IActivityBiz {

    ActivityHttpService(){
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the activity through ActPublishDao.publish and returns whatever entity the DAO
     * returns.
     */
    @Override
    public ActivityEntity saveActivity(String bizContextId, ActivityEntity activityEntity) throws DaoException {
        ActPublishDao dao = new ActPublishDao();
        return dao.publish(bizContextId, activityEntity);
    }

    @Override
    public ActivityEntity editActivity(String bizContextId, String activityId, ActivityEntity entity) throws DaoException {
        ActEditDao dao = new ActEditDao();
        return dao.update(bizContextId, activityId, entity);
    }

    /**
     * Forwards with force set to true; the overload below then leaves the flag unused.
     */
    @Override
    public ActivityEntity getActivityDetail(String bizContextId, String id) throws DaoException {
        return getActivityDetail(bizContextId, id, true);
    }

    /**
     * force is not passed on: ActDetailDao.get receives only the context id and the activity id,
     * so the result does not depend on force.
     */
    @Override
    public ActivityEntity getActivityDetail(String bizContextId, String id, boolean force) throws DaoException {
        ActDetailDao dao = new ActDetailDao();
        return dao.get(bizContextId, id);
    }

    @Override
    public List<ActivityEntity> queryActivity(String bizContextId, int offset, int limit, Map<String, String> params, boolean force, String scopeType, String scopeId) throws DaoException {
        ActListDao dao = new ActListDao();
        ActListDao.Result result = dao.query(bizContextId, offset, limit, false, params, scopeType, scopeId);
        // A null Result becomes a null list rather than an empty one.
        return result != null? result.getItems() : null;
    }

    @Override
    public List<ActivityEntity> queryActivity(String bizContextId, int offset, int limit, Map<String, String> params, boolean force, String scopes) throws DaoException {
        ActListDao dao = new ActListDao();
        ActListDao.Result result = dao.query(bizContextId, offset, limit, false, params, scopes);
        return result != null? result.getItems() : null;
    }

    /**
     * The search parameters go to the DAO constructor, not to get(), so each search builds its own
     * DAO.
     */
    @Override
    public List<ActivityEntity> searchActivity(String bizContextId, ActSearchParam searchParam) throws DaoException {
        return new ActSearchDao(searchParam).get(bizContextId);
    }

    @Override
    public void deleteActivity(String bizContextId, String activityId) throws DaoException {
        new ActDeleteDao().deleteActivity(bizContextId, activityId);
    }

    /**
     * MyPublishDao returns the same ActListDao.Result type as the general list query and is
     * unwrapped the same way, with null for a missing result.
     */
    @Override
    public List<ActivityEntity> queryMyPublishActList(String bizContextId, int offset, int limit, int status, int auditStatus, String scopeType, String scopeId) throws DaoException {
        ActListDao.Result result = new MyPublishDao().query(bizContextId, offset, limit, status, auditStatus, scopeType, scopeId);
        return result != null? result.getItems() : null;
    }

    /**
     * Same unwrapping for MyAuditDao, which takes one status value and no audit status.
     */
    @Override
    public List<ActivityEntity> queryMyAuditActList(String bizContextId, int offset, int limit, int status, String scopeType, String scopeId) throws DaoException {
        ActListDao.Result result = new MyAuditDao().query(bizContextId, offset, limit, status, scopeType, scopeId);
        return result != null? result.getItems() : null;

    }

    /**
     * Returns the activity entity that CancelConferenceDao hands back after cancelling.
     */
    @Override
    public ActivityEntity cancelConference(String bizContextId, String cofId) throws DaoException {
       return new CancelConferenceDao().cancelConference(bizContextId, cofId);
    }

    @Override
    public void sendConference(String bizContextId, String cofId, List<Long> toUidList) throws DaoException {
        new SendConferenceDao().sendConference(bizContextId, cofId, toUidList);
    }

    @Override
    public void readConference(String bizContextId, String cofId) throws DaoException {
        new ReadConferenceDao().readConference(bizContextId, cofId);
    }

    /**
     * hasReaded is forwarded as given to CopyToMeListDao, along with paging and scope values.
     */
    @Override
    public List<ActivityEntity> queryCopyToMeList(String bizContextId, int offset, int limit, boolean hasReaded, String scopeType, String scopeId) throws DaoException {
        CopyToMeListDao.Result result = new CopyToMeListDao().query(bizContextId, offset, limit, hasReaded, scopeType, scopeId);
        return result != null? result.getItems() : null;
    }

    /**
     * Fetches activities for a list of ids in one DAO call; its Result is unwrapped like the other
     * lists.
     */
    @Override
    public List<ActivityEntity> queryActListByIdList(String bizContextId, List<String> idList) throws DaoException {
        ActListByIdListDao.Result result = new ActListByIdListDao().query(bizContextId, idList);
        return result != null? result.getItems() : null;
    }

    @Override
    public List<ActivityEntity> queryMyAppliedActList(String bizContextId, int offset, int limit, int actStatus) throws DaoException {
        ActMyAppliedDao.Result result = new ActMyAppliedDao().query(bizContextId, offset, limit, actStatus);
        return result != null? result.getItems() : null;
    }

    /**
     * Saving and cancelling leave each build their own LeaveDao; the returned boolean is the
     * DAO's.
     */
    @Override
    public boolean leaveSave(String bizContextId, String cofId, String remark) throws DaoException {
        LeaveDao dao = new LeaveDao();
        return dao.save(bizContextId, cofId, remark);
    }

    @Override
    public boolean leaveCancel(String bizContextId, String cofId) throws DaoException {
        LeaveDao dao = new LeaveDao();
        return dao.cancel(bizContextId, cofId);
    }

    @Override
    public List<Note> queryNote(String bizContextId, int offset, int limit, String scopeType, String scopeId) throws DaoException {
        QueryNoteDao dao = new QueryNoteDao();
        // Passes a literal false as the fourth DAO argument, matching queryActivity.
        QueryNoteDao.Result result = dao.query(bizContextId, offset, limit, false, scopeType, scopeId);

        return result != null? result.getItems() : null;
    }

    /**
     * Saving a note goes through SaveNoteDao.publish, the same pattern as saveActivity.
     */
    @Override
    public Note saveNote(String bizContextId, Note note) throws DaoException {
        SaveNoteDao dao = new SaveNoteDao();
        return dao.publish(bizContextId, note);
    }

    @Override
    public Note editNote(String bizContextId, String noteId, Note note) throws DaoException {
        EditNoteDao dao = new EditNoteDao();
        return dao.update(bizContextId, noteId, note);
    }

    /**
     * Returns the DAO's note unchanged; ActivityBizRepository adds the type name afterwards.
     */
    @Override
    public Note getNote(String bizContextId, String noteId) throws DaoException {
        GetNoteDao dao = new GetNoteDao();

        return dao.get(bizContextId, noteId);
    }

    @Override
    public void deleteNote(String bizContextId, String noteId) throws DaoException {
        DeleteNoteDao dao = new DeleteNoteDao();
        dao.delete(bizContextId, noteId);
    }

    @Override
    public ActConclusion getConclusion(String bizContextId, String activityId) throws DaoException {
        return new GetConclusionDao().getConclusion(bizContextId, activityId);
    }

    /**
     * Reports the share through ShareReportDao.report; nothing is returned, so failure shows only
     * as a DaoException.
     */
    @Override
    public void shareReport(String bizContextId, String activityId) throws DaoException {
        new ShareReportDao().report(bizContextId, activityId);
    }
}
