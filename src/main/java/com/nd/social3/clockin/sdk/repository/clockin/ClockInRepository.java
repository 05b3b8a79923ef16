/*
 * Public clock-in repository that forwards each IClockIn call unchanged to a ClockInHttpService it
 * creates, returning that service's result and letting its DaoException through. It adds no
 * caching, checks or conversion of its own, so any change in behaviour belongs in the service or
 * the DAOs it uses. RepositoryManager builds one instance and hands it out from
 * getClockInRepository.
 */
package com.nd.social3.clockin.sdk.repository.clockin;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.Repository;
import com.nd.social3.clockin.sdk.repository.dao.ClockInJoinListDao;
import com.nd.social3.clockin.sdk.repository.dao.QueryClockRecordListDao;

import java.util.List;

public class ClockInRepository extends Repository implements IClockIn {
	
	/**
	 * Typed as IClockIn, so the forwarding methods depend only on the interface and not on the
	 * service class.
	 */
	private IClockIn mHttpService;
	
	/**
	 * Each repository builds its own service; the service keeps no state, so separate repositories
	 * share nothing through it.
	 */
	public ClockInRepository(){
		mHttpService = new ClockInHttpService();
	}

	@Override
	public ClockIn create(String token, ClockIn clockIn) throws DaoException {
		return mHttpService.create(token, clockIn);
	}

	@Override
	public ClockIn get(String token, String clockID) throws DaoException {
		return mHttpService.get(token, clockID);
	}

	@Override
	public boolean delete(String token, String clockID) throws DaoException {
		return mHttpService.delete(token, clockID);
	}

	/**
	 * Returns the clock-in as re-read after the write, not the newClockIn passed in.
	 */
	@Override
	public ClockIn edit(String token, String clockID, ClockIn newClockIn) throws DaoException {
		return mHttpService.edit(token, clockID, newClockIn);
	}

	/**
	 * Yields the item list alone, or null when the service got no result.
	 */
	@Override
	public List<ClockIn> queryCreate(String token, int offset, int limit, String name, String status, String scopeType, boolean count) throws DaoException {
		return mHttpService.queryCreate(token, offset, limit, name, status, scopeType, count);
	}

	@Override
	public ClockInJoinListDao.Result queryJoin(String token, int offset, int limit, String scopeType, boolean count) throws DaoException {
		return mHttpService.queryJoin(token, offset, limit, scopeType, count);
	}

	@Override
	public QueryClockRecordListDao.Result queryClockInRecord(String token, String clockInId, int offset, int limit, String status, String keyword, boolean count) throws DaoException {
		return mHttpService.queryClockInRecord(token, clockInId, offset, limit, status, keyword, count);
	}

    /**
     * Same query as queryClockInRecord, plus user display names looked up for each record, with
     * lookup errors logged rather than thrown.
     */
    @Override
    public QueryClockRecordListDao.Result queryClockInRecordWithUserName(String token, String clockInId, int offset, int limit, String status, String keyword, boolean count) throws DaoException {
        return mHttpService.queryClockInRecordWithUserName(token, clockInId, offset, limit, status, keyword, count);
    }

	@Override
	public void supply(String token, String clockInId, long masterTime) throws DaoException {
		mHttpService.supply(token, clockInId, masterTime);
	}

	@Override
	public void addUserRecord(String token, String clockInId, List<Long> uids, int type) throws DaoException {
		mHttpService.addUserRecord(token, clockInId, uids, type);
	}

    @Override
    public String getRecordExportFileDentryId(String token, String clockInId, boolean isSignIn) throws DaoException {
        return mHttpService.getRecordExportFileDentryId(token, clockInId, isSignIn);
    }

    @Override
    public String getConfig(String token) throws DaoException {
        return mHttpService.getConfig(token);
    }

    @Override
    public String getPortalWebHost(String token) throws DaoException {
        return mHttpService.getPortalWebHost(token);
    }
}
