/*
 * Backs a bottom button with a label, an optional tip in parentheses, an enabled state and a
 * loading overlay. Each setter stores its value in a field and applies it only if the matching
 * view is already bound, so callers may set values before the fragment is created. initView, run
 * from onFirstCreate, binds the views and replays every stored value. Clicks on the container go
 * to the registered OnBtnClickListener, if any.
 */
package com.nd.hy.android.lesson.core.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;

public class StatusBtnFragment extends BaseCourseFragment {
    private TextView mTvContent;
    private FrameLayout mFlLoading;
    private RelativeLayout mRlContainer;
    private TextView mTvTip;
    /**
     * Values held here until the views exist; initView pushes them into the views through the same
     * setters the callers use.
     */
    private boolean mIsLoading;
    private String mContent = "";
    private OnBtnClickListener mListener;
    private String mTip = "";
    private boolean mIsEnable;

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_core_fragment_bottom_btn;
    }

    @Override protected void onFirstCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mRlContainer = findViewCall(R.id.rl_container);
        // The stored enabled state is applied before the click listener is set, and a disabled
        // View does not deliver clicks, so the listener only fires while enabled.
        mRlContainer.setEnabled(mIsEnable);
        mRlContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBtnClick();
                }
            }
        });
        mTvContent = findViewCall(R.id.tv_content);
        setContent(mContent);
        mTvTip = findViewCall(R.id.tv_tip);
        setTip(mTip);
        mFlLoading = findViewCall(R.id.fl_loading);
        showLoading(mIsLoading);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
     */
    private void showLoading(boolean isLoading) {
        if (mFlLoading != null) {
            if (isLoading) {
                mFlLoading.setVisibility(View.VISIBLE);
            } else {
                mFlLoading.setVisibility(View.GONE);
            }
        }
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        if (mFlLoading != null) {
            showLoading(isLoading);
        }
    }

    public void setContent(String content) {
        mContent = content;
        if (mTvContent != null) {
            // Null or empty content clears the label, so null never reaches setText.
            if (TextUtils.isEmpty(content)) {
                mTvContent.setText("");
            } else {
                mTvContent.setText(content);
            }
        }
    }

    public void setTip(String tip) {
        mTip = tip;
        if (mTvTip != null) {
            // A null or empty tip hides the tip view entirely instead of showing empty
            // parentheses.
            if (TextUtils.isEmpty(tip)) {
                mTvTip.setVisibility(View.GONE);
            } else {
                // Wraps the tip in parentheses, for example "3 left" is shown as "(3 left)".
                StringBuilder stringBuilder = new StringBuilder("(");
                stringBuilder.append(tip).append(")");
                mTvTip.setText(stringBuilder);
                mTvTip.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    public void setEnabled(boolean isEnable) {
        mIsEnable = isEnable;
        if (mRlContainer != null) {
            mRlContainer.setEnabled(isEnable);
        }
    }

    public interface OnBtnClickListener {
        void onBtnClick();
    }
}
