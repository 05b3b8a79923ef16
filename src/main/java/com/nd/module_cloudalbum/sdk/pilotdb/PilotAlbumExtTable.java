/*
 * Supplies the SQL for an SQLite table, named with the value from ImUtil.getCurrentUidStr(), that
 * stores extended album records keyed by album id and uid. It also supplies a query that checks
 * whether that table exists.
 */
package com.nd.module_cloudalbum.sdk.pilotdb;

import android.util.Log;

import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.sdp.imapp.fix.Hack;

public class PilotAlbumExtTable extends BaseTable
{
    public String tableExistsSql;
    /**
     * Field initializers run before the constructor body, so both statements use the suffix
     * current at construction; a later change needs a new instance.
     */
    public String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName()
            + " ( pilot_album_id VARCHAR NOT NULL, uid INTEGER, env VARCHAR, org_id VARCHAR, pilot_album_title VARCHAR, pilot_album_create_time VARCHAR, pilot_album_last_update VARCHAR, normal_album_id VARCHAR, pilot_album_status INTEGER, PRIMARY KEY (pilot_album_id,uid))";

    public PilotAlbumExtTable()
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
        // A suffix of "1001" gives t_pilotalbumext_1001; the name is logged on every call.
        String name = "t_pilotalbumext_" + ImUtil.getCurrentUidStr();
        Log.i("Morgan", "PilotAlbumExtTable :: name-->" + name);
        return name;
    }
}
