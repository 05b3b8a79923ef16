/*
 * Serves the word library identifier by creating a fresh CensorWordLibraryDao on every call and
 * returning its bean, letting DaoException pass through.
 */
package com.nd.android.censorsdk.service.imp;

import com.nd.android.censorsdk.bean.CensorWordLibraryDentryIdBean;
import com.nd.android.censorsdk.dao.CensorWordLibraryDao;
import com.nd.android.censorsdk.service.CensorWordLibService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class CensorWordLibServiceImp implements CensorWordLibService {

    public CensorWordLibServiceImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CensorWordLibraryDentryIdBean getCensorWordLibraryDentryId() throws DaoException {
        // No DAO is kept between calls, so any reuse of fetched data depends on the DAO's cache
        // layer, not on this object.
        return new CensorWordLibraryDao().getCensorWordLibraryDentryId();
    }
}
