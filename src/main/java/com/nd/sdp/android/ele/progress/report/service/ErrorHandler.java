/*
 * Maps each Retrofit failure to the BizException that callers receive instead. Network and
 * conversion failures get fixed texts and keep their kind; other failures use the server's error
 * body, or the Retrofit message when there is none.
 */
package com.nd.sdp.android.ele.progress.report.service;

import retrofit.RetrofitError;

public class ErrorHandler implements retrofit.ErrorHandler {

    public ErrorHandler() {
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        BizException ex;
        switch(err.getKind()) {
            case NETWORK:
                ex = new BizException(RetrofitError.Kind.NETWORK, "network error");
                break;
            case CONVERSION:
                ex = new BizException(RetrofitError.Kind.CONVERSION, "data error");
                break;
            default:
                // For HTTP and unexpected failures, reading the body as an ErrorEntry may throw;
                // that is printed and leaves entry null, falling back to the plain message.
                ErrorEntry entry = null;

                try {
                    entry = (ErrorEntry)err.getBodyAs(ErrorEntry.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                if(entry != null) {
                    ex = new BizException(entry.getCode(), entry.getMessage());
                } else {
                    String message = err.getMessage();
                    ex = new BizException(message);
                }
        }

        return ex;
    }
}
