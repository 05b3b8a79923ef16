package com.nd.module_im.group.setting.callback;

import android.content.Intent;

/**
 * A setting item that takes the result of an activity it started from the settings screen.
 */
public interface GroupSettingOperateCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
