/*
 * Saves a DBFlow model through DbflowBrite while holding the class lock, so concurrent save calls
 * run one at a time; any exception is logged with Ln.d and swallowed, so callers get no failure
 * signal.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.util;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.velsavan.android.brite.dbflow.DbflowBrite;

public class DbflowBriteUtil {

    public DbflowBriteUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized static <T extends BaseModel> void save(T model){
        try {
            DbflowBrite.save(model);
        }catch (Exception e){
            Ln.d(e.getMessage());
        }
    }

}
