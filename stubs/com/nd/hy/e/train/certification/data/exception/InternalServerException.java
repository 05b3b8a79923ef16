/*
 * Stand-in for the train module's server error (com.nd.hy.e.train.certification.data.exception, absent from the
 * sources): the train server's error body (code and message) as the failure of a request.
 */
package com.nd.hy.e.train.certification.data.exception;

public class InternalServerException extends ETrainCertificationException {

    private final String mCode;

    public InternalServerException(String code, String message) {
        super(message);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
