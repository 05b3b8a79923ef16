// Stand-in for the problem-player SDK (com.nd.hy.android.problem): builds the Bundle an event carries.
package com.nd.hy.android.problem.core.util;

import android.os.Bundle;

import java.io.Serializable;

public class Arguments {

    private final Bundle mBundle = new Bundle();

    public static Arguments create() {
        return new Arguments();
    }

    public Arguments putInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Arguments putString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Arguments putSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public Bundle get() {
        return mBundle;
    }
}
