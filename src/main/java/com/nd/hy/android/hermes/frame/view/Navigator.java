/*
 * Builds a fresh intent on each call to to, adds extras to it in with, and starts it in go. to
 * must therefore be called before with and go, which both use its intent.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens another activity from a page: {@code nav().to(Target.class).with(extras).go()}.
 */
public class Navigator {

    private final Context mContext;
    private Intent mIntent;

    public Navigator(Context context) {
        mContext = context;
    }

    public Navigator to(Class<? extends Activity> target) {
        mIntent = new Intent(mContext, target);
        // Starting an activity from a context that is not an activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return this;
    }

    public Navigator with(Bundle extras) {
        if (extras != null) {
            mIntent.putExtras(extras);
        }
        return this;
    }

    public void go() {
        mContext.startActivity(mIntent);
    }
}
