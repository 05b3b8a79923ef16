/*
 * Supplies the SQL for an SQLite table, named with the value from ImUtil.getCurrentUidStr(), that
 * stores banner records keyed by banner id and uid, each linked to an album id. It also supplies a
 * query that checks whether that table exists.
 */
package com.nd.module_cloudalbum.sdk.pilotdb;

import android.util.Log;

import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.sdp.imapp.fix.Hack;

public class PilotBannerTable extends BaseTable
{
    public String tableExistsSql;
    /**
     * Field initializers run before the constructor body, so both statements use the suffix
     * current at construction; a later change needs a new instance.
     */
    public String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName()
            + " ( pilot_banner_id VARCHAR NOT NULL, uid INTEGER, env VARCHAR, pilot_album_id VARCHAR, pilot_image VARCHAR, pilot_banner VARCHAR, pilot_issue_at VARCHAR, pilot_expire_at VARCHAR, pilot_create_time VARCHAR, pilot_banner_status INTEGER, PRIMARY KEY (pilot_banner_id,uid))";

    public PilotBannerTable()
    {
        // The query yields a count of 1 when the table exists and 0 otherwise.
        this.tableExistsSql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + tableName() + "'";
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public String tableName()
    {
        // A suffix of "1001" gives t_pilotbanner_1001; the name is logged on every call.
        String name = "t_pilotbanner_" + ImUtil.getCurrentUidStr();
        Log.i("Morgan", "PilotBannerTable :: name-->" + name);
        return name;
    }
}
