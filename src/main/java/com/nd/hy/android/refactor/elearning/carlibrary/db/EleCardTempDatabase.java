/*
 * Holds only two constants, a database name and its schema version, with no state or behaviour of
 * its own.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.db;

import com.nd.sdp.imapp.fix.Hack;

public class EleCardTempDatabase {

    /**
     * Database name.
     */
    public static final String NAME = "eleCardTempDatabase";

    /**
     * Database version.
     */
    public static final int VERSION = 1;

    public EleCardTempDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
