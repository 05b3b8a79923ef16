package com.nd.module_im.group.setting.callback;

import android.content.Intent;

/**
 * A setting item or screen that takes the result of an activity it started.
 */
public interface GroupSettingCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
