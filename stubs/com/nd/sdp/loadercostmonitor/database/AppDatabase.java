// Stand-in for the database holder of the maker's loader-cost monitor (com.nd.sdp.loadercostmonitor.database): one
// greenDAO session over the app's "apm_loadcost.db".
package com.nd.sdp.loadercostmonitor.database;

import android.content.Context;

public enum AppDatabase {
    instance;

    private DaoSession session;
    private Context sessionContext;

    public synchronized DaoSession getSession(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (session == null || sessionContext != app) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(app, "apm_loadcost.db");
            session = new DaoMaster(helper.getWritableDb()).newSession();
            sessionContext = app;
        }
        return session;
    }
}
