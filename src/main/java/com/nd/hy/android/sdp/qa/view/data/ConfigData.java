/*
 * Process-wide holder for two question-and-answer switches kept as string codes. It is created
 * lazily by getInstance with double-checked locking. The setters store the raw codes, and
 * isQaViable and isUserQaLimit interpret them.
 */
package com.nd.hy.android.sdp.qa.view.data;

/**
 * 问答配置
 */

public class ConfigData {
    public static final String KEY_QA_VIABLE = "qa_viable";
    public static final String KEY_USER_QA_LIMIT = "user_qa_limit";
    public static final String QA_VIABLE_OFF = "0";
    public static final String QA_VIABLE_ON = "1";
    public static final String USER_QA_LIMIT_OFF = "2";
    public static final String USER_QA_LIMIT_ON = "1";
    private static ConfigData mInstance;
    private String mQaViable;
    private String mUserQaLimit;

    private ConfigData() {
    }

    public static ConfigData getInstance() {
        if (mInstance == null) {
            synchronized (ConfigData.class) {
                if (mInstance == null) {
                    mInstance = new ConfigData();
                }
            }
        }
        return mInstance;
    }


    public String getQaViable() {
        return mQaViable;
    }

    public void setQaViable(String qaViable) {
        mQaViable = qaViable;
    }

    public String getUserQaLimit() {
        return mUserQaLimit;
    }

    public void setUserQaLimit(String userQaLimit) {
        mUserQaLimit = userQaLimit;
    }

    public boolean isQaViable() {
        // Only "0" disables. null, an unset value or any other code counts as viable, e.g. "1"
        // gives true.
        return !QA_VIABLE_OFF.equals(mQaViable);
    }

    public boolean isUserQaLimit() {
        // Only "1" turns the limit on. "2", null or any other code gives false.
        return USER_QA_LIMIT_ON.equals(mUserQaLimit);
    }
}
