/*
 * Fragment showing full-screen video. newInstance stores the frame id in its arguments under the
 * activity's VIDEO_LAYOUT_ID key, and mVideoLayoutId is tagged with that key. afterCreate asks
 * MediaPlayHelper to start full-screen playback.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.view.base.MediaBaseFragment;

public class ExamVideoFullScreenFragment extends MediaBaseFragment {

    public static final String TAG = ExamVideoFullScreenFragment.class.getName();

    @Restore(ExamVideoFullScreenActivity.VIDEO_LAYOUT_ID)
    private int mVideoLayoutId;

    public static Fragment newInstance(int videoLayoutId) {
        Fragment fragment = new ExamVideoFullScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ExamVideoFullScreenActivity.VIDEO_LAYOUT_ID,videoLayoutId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_media_fragment_full_screen;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Hands over the host activity and this fragment's own fl_video container id from its
        // full-screen layout.
        MediaPlayHelper.getInstance().startVideoByFullScreen(getActivity(), R.id.fl_video);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
