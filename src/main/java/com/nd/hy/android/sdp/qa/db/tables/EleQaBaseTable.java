/*
 * Column-name constants for timestamps and a uid, added to Android's BaseColumns id columns.
 */
package com.nd.hy.android.sdp.qa.db.tables;

import android.provider.BaseColumns;

public interface EleQaBaseTable extends BaseColumns {

    static final String _MODIFY_TIME = "_modify_time";
    static final String _CREATE_TIME = "_create_time";
    static final String _UID = "_uid";
}
