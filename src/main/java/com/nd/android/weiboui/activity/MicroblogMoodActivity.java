/*
 * Shows the current user's microblogs for one day, using a mood list fragment. start() builds the
 * intent that onCreate reads back.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.weiboui.fragment.microblogList.ListFragmentParam;
import com.nd.android.weiboui.fragment.microblogList.MainMicroblogListFragment;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;

/**
 * 心情：当前用户某一天（"weibo_key_target_day_in_mill"）的微博。
 */
public class MicroblogMoodActivity extends WeiboBaseActivity {

    private static final String EXTRA_DAY = "weibo_key_target_day_in_mill";
    private static final String EXTRA_VISIBLE_IDS = "visible_ids";

    public static void start(Context context, long day, String visibleIds) {
        Intent intent = new Intent(context, MicroblogMoodActivity.class);
        intent.putExtra(EXTRA_DAY, day);
        intent.putExtra(EXTRA_VISIBLE_IDS, visibleIds);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the helper adds it for service or application contexts.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainMicroblogListFragment fragment = new MainMicroblogListFragment();
        Bundle args = new Bundle();
        args.putSerializable("ListFragmentParam",
                ListFragmentParam.createMoodParam(ViewConfig.createMoodListConfig(false, true, true), false));
        // The day passes to the fragment as its start time; a missing extra becomes 0.
        args.putLong("PARAM_START_TIME", getIntent().getLongExtra(EXTRA_DAY, 0));
        fragment.setArguments(args);
        setContentFragment(fragment, getString(R.string.weibo_mood_title));
    }
}
