/*
 * Opens the backpack item list in one of two modes chosen by intent extras. Normal mode shows a
 * default MybagFragment. Present mode, set by "isPresentMode", builds the fragment with a target
 * "uid", an "extend" string and a success-tip flag. Back navigation by header button or system key
 * returns RESULT_CANCELED, a progress bar follows NORMAL refreshes, and a "myBag" analytics
 * session spans each resume to pause. The shared BackpackSystemData is cleared on destroy only
 * outside present mode.
 */
package com.nd.android.backpacksystem.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment;
import com.nd.android.backpacksystem.fragment.MybagFragment;
import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.app.factory.zjyx.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

public class MybagActivity extends SocialBaseCompatActivity implements BasePullToRefreshFragment.OnRefreshListener {

	private MybagFragment mybagFragment;

	private ProgressBar mPbLoading;

    private boolean mIsPresentMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_activity_mybag);
        getWindow().setBackgroundDrawable(null);
        setTitle("");
		initView();
	}

	private void initView() {
		mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);
		String needBackButton = getIntent().getStringExtra("key_need_back_button");
		if ("noneed".equals(needBackButton)) {
			findViewById(R.id.btnHeaderLeft).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btnHeaderLeft).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// setResult must come before finish for the cancel to reach the
							// caller.
							setResult(RESULT_CANCELED);
							finish();
						}
					});
		}

        //如果是礼物赠送模式
        mIsPresentMode = getIntent().getBooleanExtra("isPresentMode", false);
        String extend = getIntent().getStringExtra("extend");

        String showSuccessTipStr = getIntent().getStringExtra("showSuccessTip");
        // A missing or empty extra means true; only the exact string "false" turns the tip off, so
        // "False" or "0" still show it.
        boolean showSuccessTip = TextUtils.isEmpty(showSuccessTipStr) ? true : !showSuccessTipStr.equals("false");

        boolean isSimpleMode;
        if (mIsPresentMode) {
            //赠送模式使用简易模式
            isSimpleMode = true;
            // "uid" defaults to -1 when the extra is absent, and isSimpleMode is always true on
            // this branch.
            mybagFragment = MybagFragment.newInstance(true,
                    getIntent().getLongExtra("uid", -1),
                    isSimpleMode, false, extend, showSuccessTip);
        } else {
            mybagFragment = MybagFragment.newInstance();
        }

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.bp_fl_mybag, mybagFragment)
				.commit();
	}

	@Override
	public void onBackPressed(){
	    // The cancel result is set before finish, and super.onBackPressed then runs on an activity
	    // that is already finishing.
	    setResult(RESULT_CANCELED);
	    finish();
	    super.onBackPressed();
	}

    @Override
    public void onAfterRefresh(BasePullToRefreshFragment.LoadType loadType) {
        // Only NORMAL loads toggle the progress bar; other load types leave it as it is.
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
        CommUtil.beginSession(this, "myBag");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommUtil.endSession(this, "myBag");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only normal mode clears the shared BackpackSystemData singleton; present mode leaves it
        // as it is.
        if (!mIsPresentMode) {
            BackpackSystemData.INSTANCE.clearData();
        }
    }
}
