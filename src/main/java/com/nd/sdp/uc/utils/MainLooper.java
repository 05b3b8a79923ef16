package com.nd.sdp.uc.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main looper, shared by the UC pages.
 */
public class MainLooper extends Handler {

    private static final MainLooper INSTANCE = new MainLooper();

    private MainLooper() {
        super(Looper.getMainLooper());
    }

    public static MainLooper getInstance() {
        return INSTANCE;
    }
}
