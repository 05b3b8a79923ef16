// Stand-in for the database holder of the maker's loader-cost monitor (com.nd.sdp.loadercostmonitor.database): one
// greenDAO session over the app's "apm_loadcost.db".
package com.nd.sdp.loadercostmonitor.database;

import android.content.Context;

public enum AppDatabase {
    instance;

    private DaoSession session;

    public synchronized DaoSession getSession(Context context) {
        if (session == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context, "apm_loadcost.db");
            session = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return session;
    }
}
