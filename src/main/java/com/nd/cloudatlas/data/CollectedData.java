/*
 * Holds five in-memory lists of collected records: login history, session status, events, errors
 * and device info. Callers fill and read them through the getters. Each getter returns the live
 * list itself, so anything a caller adds shows up in equals, hashCode, toString and size.
 * getLoginHisListBySessionId scans the login history and returns the matches in a separate list.
 */
package com.nd.cloudatlas.data;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CollectedData {
    /**
     * LinkedList keeps insertion order, and equals and hashCode depend on that order because lists
     * are compared element by element.
     */
    private final List<LoginHis> loginHisList = new LinkedList<LoginHis>();
    private final List<SessionStatus> sessionList = new LinkedList<SessionStatus>();
    private final List<Event> eventList = new LinkedList<Event>();
    private final List<Error> errorList = new LinkedList<Error>();
    private final List<DeviceInfo> deviceList = new LinkedList<DeviceInfo>();

    public CollectedData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<LoginHis> getLoginHisList() {
        return loginHisList;
    }

    public List<SessionStatus> getSessionList() {
        return sessionList;
    }

    public List<Event> getEventList() {
        return eventList;
    }

    public List<Error> getErrorList() {
        return errorList;
    }

    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    /**
     * Walks the whole login history and copies each entry whose session id matches into a new
     * list, keeping the original order. TextUtils.equals treats two nulls as equal, so a null
     * argument picks entries with a null session id. No match yields an empty list, not null.
     */
    public List<LoginHis> getLoginHisListBySessionId(String sessionId){
        Iterator<LoginHis>  loginHisIterator = loginHisList.listIterator();
        List<LoginHis> loginHises = new LinkedList<LoginHis>();
        while (loginHisIterator.hasNext()){
            LoginHis loginHis = loginHisIterator.next();
            if (TextUtils.equals(loginHis.getSessionId(), sessionId)){
                loginHises.add(loginHis);
            }
        }
        return loginHises;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CollectedData)) {
            return false;
        }

        final CollectedData that = (CollectedData) o;

        if (!sessionList.equals(that.sessionList)) {
            return false;
        }
        if (!loginHisList.equals(that.loginHisList)) {
            return false;
        }
        if (!eventList.equals(that.eventList)) {
            return false;
        }
        if (!errorList.equals(that.errorList)) {
            return false;
        }
        return deviceList.equals(that.deviceList);

    }

    @Override
    public int hashCode() {
        // Combines the five list hashes with the multiply-by-31 scheme over the same lists equals
        // checks, so equal objects give equal hashes.
        int result = sessionList.hashCode();
        result = 31 * result + loginHisList.hashCode();
        result = 31 * result + eventList.hashCode();
        result = 31 * result + errorList.hashCode();
        result = 31 * result + deviceList.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CollectedData{"  +
                "sessionList=" + sessionList +
                ", loginHisList=" + loginHisList +
                ", eventList=" + eventList +
                ", errorList=" + errorList +
                ", deviceList=" + deviceList +
                '}';
    }

    /**
     * Counts sessions, events, errors and devices only; login history entries add nothing, so an
     * object holding only login history reports 0.
     */
    public int size() {
        return sessionList.size() + eventList.size() + errorList.size() + deviceList.size();
    }
}
