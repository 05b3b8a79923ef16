/*
 * Shows the users a person follows, or that person's fans, in a relationship fragment, titled by
 * which of the two it is.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weiboui.fragment.RelationshipFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.weibo.WeiboConfig;

/**
 * 关系链：一个用户（"uid"）关注的人（"pos" 0）或他的粉丝（1）。
 */
public class RelationshipActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long uid = getIntent().getLongExtra("uid", 0);
        // A missing, zero or negative uid falls back to the current user.
        if (uid <= 0) {
            uid = WeiboConfig.getCurrentUid();
        }
        int type = getIntent().getIntExtra("pos", 0);
        // Any "pos" other than 0 gets the fans title.
        setContentFragment(RelationshipFragment.newInstance(uid, type, false),
                getString(type == 0 ? R.string.weibo_followings_title : R.string.weibo_fans_title));
    }
}
