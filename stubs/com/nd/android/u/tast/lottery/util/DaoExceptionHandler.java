/*
 * Stand-in for the lottery UI's server error handler (com.nd.android.u.tast.lottery.util): shows the lottery
 * server's message of a failed request.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;

import com.nd.smartcan.frame.exception.DaoException;

public class DaoExceptionHandler {

    private final DaoException mException;

    public DaoExceptionHandler(DaoException exception) {
        mException = exception;
    }

    public void handle(Context context) {
        ToastUtil2.showErrorToast(context, mException.getMessage());
    }
}
