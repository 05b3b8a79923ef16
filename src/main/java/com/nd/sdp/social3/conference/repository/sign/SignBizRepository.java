/*
 * Performs sign-in, sign-out and sign-detail lookups for a clock-in record by forwarding each call
 * with its arguments unchanged to an ISignBiz delegate, which the constructor sets to
 * SignHttpService. Results, including null, and any DaoException pass straight back to the caller.
 */
package com.nd.sdp.social3.conference.repository.sign;

import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * ==========================================
 * [Description]:签到
 * ==========================================
 */
public class SignBizRepository extends Repository implements ISignBiz {

    /**
     * Only backend for all three methods; set once in the constructor.
     */
    private ISignBiz mHttpSignService;

    public SignBizRepository() {
        mHttpSignService = new SignHttpService();
    }

    @Override
    public UserSignDetail signIn(String bizContextId, double lng, double lat, String address, long clockId) throws DaoException {
        return mHttpSignService.signIn(bizContextId, lng, lat, address, clockId);
    }

    @Override
    public UserSignDetail signOut(String bizContextId, double lng, double lat, String address, long clockId) throws DaoException {
        return mHttpSignService.signOut(bizContextId, lng, lat, address, clockId);
    }

    @Override
    public UserSignDetail getUserSignDetail(String bizContextId, long clockId) throws DaoException {
        return mHttpSignService.getUserSignDetail(bizContextId, clockId);
    }
}
