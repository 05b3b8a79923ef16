/*
 * Sends sign-in, sign-out and sign-detail requests over HTTP, creating a fresh DAO for each call
 * and returning its UserSignDetail as is.
 */
package com.nd.sdp.social3.conference.repository.sign;

import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.sdp.social3.conference.repository.http.sign.SignInDao;
import com.nd.sdp.social3.conference.repository.http.sign.SignOutDao;
import com.nd.sdp.social3.conference.repository.http.sign.SignUserDetailDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * ==========================================
 * [Description]:签到网络服务
 * ==========================================
 */
public class SignHttpService implements ISignBiz {


    @Override
    public UserSignDetail signIn(String bizContextId, double lng, double lat, String address, long clockId) throws DaoException {
        // Longitude goes before latitude, in the DAO's parameter order; swapping them would send
        // the wrong location.
        return new SignInDao().signIn(bizContextId, lng, lat, address, clockId);
    }

    @Override
    public UserSignDetail signOut(String bizContextId, double lng, double lat, String address, long clockId) throws DaoException {
        return new SignOutDao().signOut(bizContextId, lng, lat, address, clockId);
    }

    @Override
    public UserSignDetail getUserSignDetail(String bizContextId, long clockId) throws DaoException {
        // The lookup needs only the context id and clock id; no location is sent.
        return new SignUserDetailDao().getSignDetail(bizContextId, clockId);
    }
}
