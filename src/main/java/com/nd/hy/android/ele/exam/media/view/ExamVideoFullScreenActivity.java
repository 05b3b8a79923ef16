/*
 * Full-screen video screen. launch puts the frame id into the Intent extras under VIDEO_LAYOUT_ID.
 * afterCreate forces landscape and places an ExamVideoFullScreenFragment in fl_container, passing
 * it mVideoLayoutId. finish tells MediaPlayHelper after the activity itself finishes.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.view.base.MediaBaseActivity;

public class ExamVideoFullScreenActivity extends MediaBaseActivity {

    public static final String VIDEO_LAYOUT_ID = "VIDEO_LAYOUT_ID";
    /**
     * Tagged with the same key launch writes into the extras. afterCreate hands this value on to
     * the fragment.
     */
    @Restore(VIDEO_LAYOUT_ID)
    private int mVideoLayoutId;

    public static void launch(Context context, int videoLayoutId) {
        Intent intent = new Intent(context, ExamVideoFullScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(VIDEO_LAYOUT_ID,videoLayoutId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_activity_single;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // 显示视频全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container,
                ExamVideoFullScreenFragment.newInstance(mVideoLayoutId),
                ExamVideoFullScreenFragment.TAG);
        // Goes through even if the activity state was already saved, at the cost of losing the
        // change if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        Log.d("FinishListener","finish");
        // Runs after super.finish on every finish call, whether it comes from the back key or from
        // code.
        MediaPlayHelper.getInstance().finish();
    }
}
