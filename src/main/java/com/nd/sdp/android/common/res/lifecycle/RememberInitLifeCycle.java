/*
 * On each activity creation, points the font settings at the current user's id, so per-user values
 * follow a change of login.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.IUserService;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

/**
 * 界面创建时按当前用户取字号等记忆设置（登录用户可能已变化）
 */
public class RememberInitLifeCycle extends ActivityLifeCycleAdapter {

    @Override
    public void onActivityCreated(@NonNull CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        for (IUserService userService : AnnotationServiceLoader.load(IUserService.class)) {
            FontPref.setUserId(userService.getUserId());
            // Only the first IUserService is used; when there is none, the stored user id is left
            // as it was.
            break;
        }
    }
}
