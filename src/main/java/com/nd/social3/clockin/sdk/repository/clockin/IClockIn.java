/*
 * Declares the clock-in operations implemented by ClockInRepository and ClockInHttpService: each
 * one takes a user token first and may fail with DaoException.
 */
package com.nd.social3.clockin.sdk.repository.clockin;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.dao.ClockInJoinListDao;
import com.nd.social3.clockin.sdk.repository.dao.QueryClockRecordListDao;

import java.util.List;

public interface IClockIn {

	public ClockIn create(String token, ClockIn clockIn) throws DaoException;

	public ClockIn get(String token, String id) throws DaoException;

	public boolean delete(String token, String id) throws DaoException;

	public ClockIn edit(String token, String id, ClockIn clockIn) throws DaoException;

	/**
	 * Returns a bare list, while queryJoin and the record queries return their DAO's Result
	 * wrapper; offset and limit page the results, and count is passed through to the query.
	 */
	public List<ClockIn> queryCreate(String token, int offset, int limit, String name, String status, String scopeType, boolean count) throws DaoException;

	public ClockInJoinListDao.Result queryJoin(String token, int offset, int limit, String scopeType, boolean count) throws DaoException;

	public QueryClockRecordListDao.Result queryClockInRecord(String token, String clockInId, int offset, int limit, String status, String keyword, boolean count) throws DaoException;

    /**
     * Takes the same parameters as queryClockInRecord; the shown implementation also fills in each
     * record's user name from Org user info.
     */
    public QueryClockRecordListDao.Result queryClockInRecordWithUserName(String token, String clockInId, int offset, int limit, String status, String keyword, boolean count) throws DaoException;

	public void supply(String token, String clockInId, long masterTime) throws DaoException;

	public void addUserRecord(String token, String clockInId, List<Long> uids, int type) throws DaoException;

    public String getRecordExportFileDentryId(String token, String clockInId, boolean isSignIn) throws DaoException;

    /**
     * Implemented to return the config result's socialSignUrl, or null when there is no result.
     */
    public String getConfig(String token) throws DaoException;

    public String getPortalWebHost(String token) throws DaoException;

}
