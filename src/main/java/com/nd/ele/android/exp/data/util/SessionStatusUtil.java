/*
 * Holds the session status codes 0, 1 and 2, and tests a status against SCORED, the only value for
 * which isScored returns true.
 */
package com.nd.ele.android.exp.data.util;

import com.nd.sdp.imapp.fix.Hack;

public class SessionStatusUtil {
    public static final int ANSWERING = 0;
    public static final int ANSWER_FINISHED = 1;
    public static final int SCORED = 2;

    public SessionStatusUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isScored(int status) {
        return SCORED == status;
    }
}
