/*
 * Serves censor-word checks by building a CensorWordDao for the given host on each call and
 * posting the request through it.
 */
package com.nd.android.censorsdk.service.imp;

import com.nd.android.censorsdk.bean.CensorWordPostBean;
import com.nd.android.censorsdk.bean.CensorWordResultBean;
import com.nd.android.censorsdk.dao.CensorWordDao;
import com.nd.android.censorsdk.service.CensorWordService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class CensorWordServiceImp implements CensorWordService {

    public CensorWordServiceImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CensorWordResultBean getCensorWord(CensorWordPostBean censorWordPostBean, String componentHost) throws DaoException {
        // Because the host is taken per call, one service instance can query different hosts; a
        // null host fails in the DAO constructor.
        return new CensorWordDao(componentHost).getCensorWordResult(censorWordPostBean);
    }
}
