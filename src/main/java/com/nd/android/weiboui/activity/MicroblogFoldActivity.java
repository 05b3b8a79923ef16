/*
 * Opens the expanded list of a folded group of microblogs. Both the scope and the fold info are
 * required; if either extra is missing, the page closes without showing anything.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.FoldMicroblogListFragment;
import com.nd.app.factory.zjyx.R;

/**
 * 折叠起来的一串微博（"microblog_fold_info"）展开的列表。
 */
public class MicroblogFoldActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        MicroblogFoldInfo foldInfo = (MicroblogFoldInfo) getIntent().getSerializableExtra("microblog_fold_info");
        if (scope == null || foldInfo == null) {
            finish();
            return;
        }
        // The fragment receives both extras; the title comes from a fixed resource.
        setContentFragment(FoldMicroblogListFragment.newInstance(scope, foldInfo), getString(R.string.weibo_fold_title));
    }
}
