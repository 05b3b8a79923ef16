/*
 * Implements the clock-in operations by building a fresh DAO for each call and handing it the
 * token and arguments, so the class keeps no state between calls. A DaoException from a DAO passes
 * straight to the caller. Some methods reshape the DAO reply: queryCreate and getConfig unwrap one
 * part of the result, edit writes and then reads back, and queryClockInRecordWithUserName adds
 * display names through Org.getIOrgManager().getUserInfo. The class and its constructor are
 * package-private, and ClockInRepository is what creates it.
 */
package com.nd.social3.clockin.sdk.repository.clockin;

import android.util.Log;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.sdk.repository.Repository;
import com.nd.social3.clockin.sdk.repository.dao.ClockInAddUserRecordDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInClockSupplyDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInCreateDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInCreateListDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInDeleteDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInDetailDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInJoinListDao;
import com.nd.social3.clockin.sdk.repository.dao.GetConfigDao;
import com.nd.social3.clockin.sdk.repository.dao.GetPortalWebHostDao;
import com.nd.social3.clockin.sdk.repository.dao.GetRecordFileExportDentryIdDao;
import com.nd.social3.clockin.sdk.repository.dao.QueryClockRecordListDao;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.List;

class ClockInHttpService extends Repository implements IClockIn {

    private static final String TAG = "ClockInHttpService";

    ClockInHttpService(){}


    @Override
    public ClockIn create(String token, ClockIn clockIn) throws DaoException {
        ClockInCreateDao dao = new ClockInCreateDao();
        return dao.create(token, clockIn);
    }

    @Override
    public ClockIn get(String token, String clockID) throws DaoException {
        ClockInDetailDao dao = new ClockInDetailDao();
        return dao.get(token, clockID, false);
    }

    @Override
    public boolean delete(String token, String clockID) throws DaoException {
        ClockInDeleteDao dao = new ClockInDeleteDao();
        return dao.delete(token, clockID);
    }

    /**
     * Writes with put, then reads the clock-in back with the flag set to true (get passes false),
     * so the caller receives the re-read state rather than newClockIn itself. If put throws, no
     * read happens.
     */
    @Override
    public ClockIn edit(String token, String clockID, ClockIn newClockIn) throws DaoException {
        ClockInDetailDao dao = new ClockInDetailDao();
        dao.put(token, clockID, newClockIn);
        return dao.get(token, clockID, true);
    }

    /**
     * Returns only the item list and drops the rest of the DAO result, or null when the DAO
     * returns no result; queryJoin instead returns the whole Result.
     */
    @Override
    public List<ClockIn> queryCreate(String token, int offset, int limit, String name, String status, String scopeType, boolean count) throws DaoException {
        ClockInCreateListDao dao = new ClockInCreateListDao();
        ClockInCreateListDao.Result result = dao.query(token, offset, limit, name, status, scopeType, count);
        return result != null ? result.getItems() : null;
    }

    @Override
    public ClockInJoinListDao.Result queryJoin(String token, int offset, int limit, String scopeType, boolean count) throws DaoException {
        ClockInJoinListDao dao = new ClockInJoinListDao();
        return dao.query(token, offset, limit, scopeType, count);
    }

    @Override
    public QueryClockRecordListDao.Result queryClockInRecord(String token, String clockInId, int offset, int limit, String status, String keyword, boolean count) throws DaoException {
        QueryClockRecordListDao dao = new QueryClockRecordListDao();
        return dao.query(token, clockInId, offset, limit, status, keyword, count);
    }

    /**
     * Runs the plain record query, then fills in each record's user name in place on the same
     * Result object it returns.
     */
    @Override
    public QueryClockRecordListDao.Result queryClockInRecordWithUserName(String token, String clockInId, int offset, int limit, String status, String keyword, boolean count) throws DaoException {
        QueryClockRecordListDao.Result result = queryClockInRecord(token, clockInId, offset, limit, status, keyword, count);
        if(result != null
                && result.getItems() != null) {
            List<ClockInRecord> records = result.getItems();
            // One getUserInfo lookup per record, so a page of 20 records makes 20 lookups.
            for (ClockInRecord record : records) {
                // The try sits inside the loop, so a failed lookup is only logged and the
                // remaining records still get their names. A record whose lookup fails or returns
                // null keeps its previous user name.
                try {
                    UserInfo userInfo = Org.getIOrgManager().getUserInfo(record.getUid());
                    if (userInfo != null) {
                        record.setUserName(userInfo.getDisplayName());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Load user from org error, " + e);
                }
            }
        }
        return result;
    }

    @Override
    public void supply(String token, String clockInId, long masterTime) throws DaoException {
        ClockInClockSupplyDao dao = new ClockInClockSupplyDao();
        dao.supply(token, clockInId, masterTime);
    }

    @Override
    public void addUserRecord(String token, String clockInId, List<Long> uids, int type) throws DaoException {
        ClockInAddUserRecordDao dao = new ClockInAddUserRecordDao();
        dao.addUserRecord(token, clockInId, uids, type);
    }

    @Override
    public String getRecordExportFileDentryId(String token, String clockInId, boolean isSignIn) throws DaoException {
        GetRecordFileExportDentryIdDao dao = new GetRecordFileExportDentryIdDao();
        return dao.get(token, clockInId, isSignIn);
    }

    @Override
    public String getConfig(String token) throws DaoException {
        GetConfigDao dao = new GetConfigDao();
        GetConfigDao.Result result = dao.getConfig(token);
        // Returns just the socialSignUrl field of the config result, or null when there is no
        // result.
        return result != null ? result.socialSignUrl : null;
    }

    @Override
    public String getPortalWebHost(String token) throws DaoException {
        GetPortalWebHostDao dao = new GetPortalWebHostDao();
        return dao.getWebHost(token);
    }


}
