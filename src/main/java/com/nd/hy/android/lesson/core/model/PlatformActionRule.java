package com.nd.hy.android.lesson.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the user may open a course's study page (the course server's action rule): result true opens it; false
 * comes with the action to take instead, "redirect" (open the cmp link of its params) or "prompt" (show its message).
 */
public class PlatformActionRule implements Serializable {

    @SerializedName("result")
    private boolean mResult;

    @SerializedName("action")
    private CourseAction mAction;

    public boolean getResult() {
        return mResult;
    }

    public void setResult(boolean result) {
        mResult = result;
    }

    public CourseAction getAction() {
        return mAction;
    }

    public void setAction(CourseAction action) {
        mAction = action;
    }

    public static class CourseAction implements Serializable {

        @SerializedName("code")
        private String mCode;

        @SerializedName("message")
        private String mMessage;

        @SerializedName("params")
        private Params mParams;

        public String getCode() {
            return mCode;
        }

        public String getMessage() {
            return mMessage;
        }

        public Params getParams() {
            return mParams;
        }

        public static class Params implements Serializable {

            @SerializedName("cmp_link")
            private String mCmpLink;

            public String getCmpLink() {
                return mCmpLink;
            }
        }
    }
}
