/*
 * Stand-in for the maker's social share SDK's direct share (to one named platform without the panel):
 * no outside platform is available here, so it says so.
 */
package com.nd.android.socialshare.direct;

import android.app.Activity;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.sdk.utils.ToastUtil;
import com.nd.app.factory.zjyx.R;

public class DirectShareFactory {
    public DirectShareFactory(Activity activity, String shareType, ShareObject share) {
    }

    public void startShare() {
        ToastUtil.show(R.string.socialshare_platform_not_available);
    }
}
