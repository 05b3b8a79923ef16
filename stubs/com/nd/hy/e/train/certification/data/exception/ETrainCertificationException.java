/*
 * Stand-in for the train module's data exception (com.nd.hy.e.train.certification.data.exception, absent from the
 * sources): a failure of the train data layer with its message.
 */
package com.nd.hy.e.train.certification.data.exception;

public class ETrainCertificationException extends RuntimeException {

    public ETrainCertificationException(String message) {
        super(message);
    }
}
