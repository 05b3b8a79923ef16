/*
 * Shows the invalid items in a MybagFragment placed in the bp_fl_mybag container, with a back
 * button and a loading indicator. Through OnRefreshListener, the progress bar is shown before a
 * NORMAL load and hidden after one, and other load types leave it alone. A view event is sent on
 * creation, and an "invalid" analytics session spans each resume to pause.
 */
package com.nd.android.backpacksystem.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment;
import com.nd.android.backpacksystem.fragment.MybagFragment;
import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

public class InvalidActivity extends SocialBaseCompatActivity implements BasePullToRefreshFragment.OnRefreshListener{

	private MybagFragment mybagFragment;
    private ProgressBar mPbLoading;

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		setContentView(R.layout.bp_activity_invalid);
        getWindow().setBackgroundDrawable(null);
        initView();

        CommUtil.sendCustomEvent(this, "social_backpack_invalid_item_list");
        setTitle("");
	}

    private void initView() {
        // mPbLoading is assigned before the fragment is added, so the refresh callbacks below have
        // a view to show or hide.
        mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        String needBackButton = getIntent().getStringExtra("key_need_back_button");
        // Only the exact value "noneed" hides the back button; anything else, or no extra, wires
        // it to finish.
        if ("noneed".equals(needBackButton)) {
            findViewById(R.id.btnHeaderLeft).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnHeaderLeft).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
        mybagFragment = MybagFragment.newInstance(false, -1L, true, true);

        // replace swaps out any fragment already in bp_fl_mybag, and commit is asynchronous, so
        // the fragment attaches after this method returns.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.bp_fl_mybag, mybagFragment)
                .commit();
    }

    @Override
    public void onAfterRefresh(BasePullToRefreshFragment.LoadType loadType) {
        // Only NORMAL loads drive the progress bar, so other load types never show or hide it.
        if (loadType == BasePullToRefreshFragment.LoadType.NORMAL){
            mPbLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBeforeRefresh(BasePullToRefreshFragment.LoadType loadType) {
        if (loadType == BasePullToRefreshFragment.LoadType.NORMAL){
            mPbLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshing(BasePullToRefreshFragment.LoadType loadType) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        CommUtil.beginSession(this, "invalid");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommUtil.endSession(this, "invalid");
    }
}
