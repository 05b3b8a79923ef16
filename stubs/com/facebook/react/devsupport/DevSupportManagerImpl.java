// Stand-in for React Native's DevSupportManagerImpl: the developer menu. With no JS engine and no packager its one
// item rebuilds the instance's context.
package com.facebook.react.devsupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.devsupport.interfaces.DevSupportManager;

public class DevSupportManagerImpl implements DevSupportManager {
    private final ReactInstanceManager mReactInstanceManager;
    private boolean mIsDevSupportEnabled;
    private AlertDialog mDevOptionsDialog;

    public DevSupportManagerImpl(ReactInstanceManager reactInstanceManager, boolean enableOnCreate) {
        mReactInstanceManager = reactInstanceManager;
        mIsDevSupportEnabled = enableOnCreate;
    }

    @Override
    public boolean getDevSupportEnabled() {
        return mIsDevSupportEnabled;
    }

    @Override
    public void setDevSupportEnabled(boolean isDevSupportEnabled) {
        mIsDevSupportEnabled = isDevSupportEnabled;
    }

    @Override
    public void showDevOptionsDialog() {
        Activity activity = mReactInstanceManager.getCurrentActivity();
        if (mDevOptionsDialog != null || !mIsDevSupportEnabled || activity == null || activity.isFinishing()) {
            return;
        }
        mDevOptionsDialog = new AlertDialog.Builder(activity)
                .setItems(new String[]{"Reload"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mReactInstanceManager.recreateReactContextInBackground();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mDevOptionsDialog = null;
                    }
                })
                .create();
        mDevOptionsDialog.show();
    }
}
