package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.live.impl.play.infs.ISegmentActivityCallback;

/**
 * Desp: 高光时刻 as a dialog over the play page: the replay's segments ({@link ReplaySegmentFragment}); a tapped
 * segment goes to the play page ({@link ISegmentActivityCallback#onDisplayInnerItemClick}), which closes the dialog.
 */
public class ReplaySegmentDialogFragment extends DialogFragment {
    private static final String KEY_REPLAY_ID = "replay_id";
    private static final String TAG_SEGMENTS = "segments";

    private long focusSegmentId = -1L;

    public static ReplaySegmentDialogFragment newInstance(String replayId) {
        ReplaySegmentDialogFragment fragment = new ReplaySegmentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REPLAY_ID, replayId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(android.R.id.list);
        ReplaySegmentFragment segments = (ReplaySegmentFragment) getChildFragmentManager().findFragmentByTag(TAG_SEGMENTS);
        if (segments == null) {
            segments = ReplaySegmentFragment.newInstance(getArguments() == null ? null : getArguments().getString(KEY_REPLAY_ID));
            getChildFragmentManager().beginTransaction().add(frame.getId(), segments, TAG_SEGMENTS).commit();
        }
        segments.setFocusSegmentId(focusSegmentId);
        return frame;
    }

    /** the segment being played, shown in the focus colour the next time the dialog shows */
    public void setFocusSegmentId(long focusSegmentId) {
        this.focusSegmentId = focusSegmentId;
        if (isAdded()) {
            ReplaySegmentFragment segments = (ReplaySegmentFragment) getChildFragmentManager().findFragmentByTag(TAG_SEGMENTS);
            if (segments != null) {
                segments.setFocusSegmentId(focusSegmentId);
            }
        }
    }
}
