/*
 * Result object returned by ExerciseCheckDao.post, holding the question ID, whether the question
 * is supported, and an error code with its message. A new instance reports ExerciseCheckCode's
 * success code and message, so a caller that sets nothing sees success. post overwrites them at
 * once with the parameter-error code.
 */
package com.nd.sdp.courseware.exercisemaster.maf.model;

import com.nd.sdp.imapp.fix.Hack;

public class ExerciseCheckCallback {
    private String questionID;

    /**
     * Defaults to false and stays false unless a response body is parsed.
     */
    private boolean supported;

    private String errorCode = ExerciseCheckCode.CODE_SUCCESS.getCode();

    private String message = ExerciseCheckCode.CODE_SUCCESS.getMessage();

    public ExerciseCheckCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public boolean getSupported() {
        return supported;
    }

    public void setSupported(boolean is_supported) {
        this.supported = is_supported;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
