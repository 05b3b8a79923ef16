/*
 * Creates a skin state for each activity when it is created and destroys it when the activity is
 * destroyed; visible only inside this package.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.android.skin.Skin;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 默认换肤：界面创建时建立以系统皮肤为资源的换肤状态，销毁时释放
 */
class DefaultSkinLifeCycle extends ActivityLifeCycleAdapter implements ISkinLifeCycle {

    @Override
    public void onActivityCreated(@NonNull CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        Skin.create(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull CommonBaseCompatActivity activity) {
        // Looks up the skin by the same activity that was used in onActivityCreated.
        Skin.getSkin(activity).destory();
    }
}
