/*
 * Holds one context id for the whole process in a single eagerly created instance. get returns
 * whatever set last stored, and an empty string before any set.
 */
package com.nd.ele.android.exp.core.utils;

import com.nd.sdp.imapp.fix.Hack;

public class ExamContextIdUtil {

    private String contextId = "";

    private ExamContextIdUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final ExamContextIdUtil ourInstance = new ExamContextIdUtil();

    public static ExamContextIdUtil getInstance() {
        return ourInstance;
    }

    public String get() {
        return contextId;
    }

    public void set(String contextId) {
        this.contextId = contextId;
    }
}
