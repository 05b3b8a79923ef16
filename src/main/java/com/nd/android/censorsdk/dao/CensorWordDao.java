/*
 * Posts a censor-word request bean to a detection endpoint built from a caller-supplied host and
 * returns the parsed result bean.
 */
package com.nd.android.censorsdk.dao;

import com.nd.android.censorsdk.bean.CensorWordPostBean;
import com.nd.android.censorsdk.bean.CensorWordResultBean;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class CensorWordDao extends RestDao<CensorWordPostBean> {

    private String mComponentHost;

    public CensorWordDao(String componentHost) {
        // Drop a trailing slash before appending the detection path
        mComponentHost = (componentHost.endsWith("/") ? componentHost.substring(0, componentHost.length() - 1)
                : componentHost) + "/v0.1/censor/detection";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return mComponentHost;
    }

    public CensorWordResultBean getCensorWordResult(CensorWordPostBean censorWordPostBean) throws DaoException {
        // A DaoException from the request propagates to the caller unchanged.
        return post(censorWordPostBean, null, CensorWordResultBean.class);
    }
}
