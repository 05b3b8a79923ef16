package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * The train page's status button (start / continue study, enroll, unlock, the train's state when nothing can be
 * done): its text and whether it is enabled follow the train's state; a tap reports to the page.
 */
public class EleTrainStatusBtnFragment extends Fragment {

    public interface OnBtnClickListener {
        void onBtnClick();
    }

    private Button mButton;
    private String mContent;
    private boolean mEnabled = true;
    private OnBtnClickListener mListener;

    public void setOnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    public void setContent(String content) {
        mContent = content;
        if (mButton != null) {
            mButton.setText(content);
        }
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (mButton != null) {
            mButton.setEnabled(enabled);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mButton = new Button(getContext());
        mButton.setText(mContent);
        mButton.setEnabled(mEnabled);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBtnClick();
                }
            }
        });
        return mButton;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mButton = null;
    }
}
