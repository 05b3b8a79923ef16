/*
 * Wraps an error message or a SQLException in an OrgException and returns it without throwing, so
 * callers write throw ExceptionUtil.throwIllArgExc(...) themselves.
 */
package com.nd.social3.org.internal.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.OrgException;

import java.sql.SQLException;

public final class ExceptionUtil {
    private ExceptionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static OrgException throwIllArgExc(String errorMsg) {
        return new OrgException(new IllegalArgumentException(errorMsg));
    }

    public static OrgException throwSQLExc(SQLException e) {
        return new OrgException(e);
    }
}
