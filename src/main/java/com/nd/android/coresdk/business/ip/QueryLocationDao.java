package com.nd.android.coresdk.business.ip;

/**
 * QueryLocationDao of the IM SDK, with the members that its callers use.
 */
public class QueryLocationDao {
    public QueryLocationDao() { }
    public QueryLocationDao(java.util.ArrayList p0) { }
    public <R0> R0 get() throws com.nd.smartcan.frame.exception.DaoException { return null; }
}
