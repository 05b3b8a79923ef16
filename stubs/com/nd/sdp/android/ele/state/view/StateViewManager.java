// Stand-in for the state-view manager of the maker's e-learning state-view library: it puts a content view
// (with) or a given frame (in) into a container and shows one state at a time over it: loading, content,
// empty (picture, text, or a caller's EmptyView), load failed or network failed (a tap retries).
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class StateViewManager {

    public static final int SHOW_MODE_NORMAL = 0;
    public static final int SHOW_MODE_CENTER = 1;

    private final ViewGroup mContainer;
    private final View mContent;
    private final View mLoadingView;
    private final View mEmptyView;
    private final View mFailView;
    private final TextView mFailText;
    private final RetryListener mRetryListener;

    private StateViewManager(Builder builder) {
        Context context = builder.mTarget.getContext();
        if (builder.mInside) {
            mContainer = (ViewGroup) builder.mTarget;
            mContent = null;
        } else {
            mContent = builder.mTarget;
            ViewGroup parent = (ViewGroup) mContent.getParent();
            FrameLayout frame = new FrameLayout(context);
            if (parent != null) {
                int index = parent.indexOfChild(mContent);
                ViewGroup.LayoutParams params = mContent.getLayoutParams();
                parent.removeView(mContent);
                parent.addView(frame, index, params);
            }
            frame.addView(mContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mContainer = frame;
        }
        int gravity = builder.mShowMode == SHOW_MODE_CENTER ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        mLoadingView = builder.mLoadingLayout != 0
                ? LayoutInflater.from(context).inflate(builder.mLoadingLayout, mContainer, false) : new ProgressBar(context);
        mEmptyView = builder.mEmptyView != null ? builder.mEmptyView.getView()
                : emptyView(context, builder.mEmptyDrawable, builder.mEmptyText, gravity);
        if (builder.mLoadFailLayout != 0) {
            mFailView = LayoutInflater.from(context).inflate(builder.mLoadFailLayout, mContainer, false);
            mFailText = null;
        } else {
            mFailText = new TextView(context);
            mFailText.setGravity(Gravity.CENTER);
            mFailView = mFailText;
        }
        mRetryListener = builder.mRetryListener;
        mFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryListener != null) {
                    mRetryListener.onRetry();
                }
            }
        });
        for (View state : new View[]{mLoadingView, mEmptyView, mFailView}) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            if (state.getParent() != null) {
                ((ViewGroup) state.getParent()).removeView(state);
            }
            state.setVisibility(View.GONE);
            mContainer.addView(state, params);
        }
    }

    private static View emptyView(Context context, Drawable drawable, String text, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(gravity);
        if (drawable != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(drawable);
            layout.addView(image);
        }
        TextView textView = new TextView(context);
        textView.setText(text != null ? text : context.getString(R.string.ele_state_empty));
        layout.addView(textView);
        return layout;
    }

    public static Builder with(View content) {
        return new Builder(content, false);
    }

    public static Builder in(ViewGroup container) {
        return new Builder(container, true);
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showContent() {
        show(mContent);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showLoadFail() {
        if (mFailText != null) {
            mFailText.setText(R.string.ele_state_load_fail);
        }
        show(mFailView);
    }

    /** Nothing to show: the caller's picture and text in place of the empty view's. */
    public void showEmpty(Drawable drawable, String text, String buttonText) {
        View empty = emptyView(mContainer.getContext(), drawable, text, Gravity.CENTER);
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            if (mContainer.getChildAt(i) == mEmptyView && mEmptyView instanceof ViewGroup) {
                ((ViewGroup) mEmptyView).removeAllViews();
                while (((ViewGroup) empty).getChildCount() > 0) {
                    View child = ((ViewGroup) empty).getChildAt(0);
                    ((ViewGroup) empty).removeView(child);
                    ((ViewGroup) mEmptyView).addView(child);
                }
            }
        }
        show(mEmptyView);
    }

    /** The load failed: the caller's text (and its retry word) on the fail view; the picture is not shown. */
    public void showLoadFail(Drawable drawable, String text, String subText, String retryText) {
        if (mFailText != null) {
            mFailText.setText(retryText == null ? text : text + "\n" + retryText);
        }
        show(mFailView);
    }

    public void showNetWorkFail() {
        if (mFailText != null) {
            mFailText.setText(R.string.ele_state_network_fail);
        }
        show(mFailView);
    }

    private void show(View shown) {
        for (View state : new View[]{mContent, mLoadingView, mEmptyView, mFailView}) {
            if (state != null) {
                state.setVisibility(state == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static class Builder {
        private final View mTarget;
        private final boolean mInside;
        private RetryListener mRetryListener;
        private int mShowMode = SHOW_MODE_NORMAL;
        private Drawable mEmptyDrawable;
        private String mEmptyText;
        private EmptyView mEmptyView;
        private int mLoadingLayout;
        private int mLoadFailLayout;

        Builder(View target, boolean inside) {
            mTarget = target;
            mInside = inside;
        }

        public Builder retry(RetryListener retryListener) {
            mRetryListener = retryListener;
            return this;
        }

        public Builder showModel(int showMode) {
            mShowMode = showMode;
            return this;
        }

        public Builder empty(Drawable drawable, String text, String buttonText) {
            mEmptyDrawable = drawable;
            mEmptyText = text;
            return this;
        }

        public Builder empty(EmptyView emptyView) {
            mEmptyView = emptyView;
            return this;
        }

        public Builder loading(int layoutId) {
            mLoadingLayout = layoutId;
            return this;
        }

        public Builder loadFail(int layoutId) {
            mLoadFailLayout = layoutId;
            return this;
        }

        public Builder showShimmer(boolean shimmer) {
            return this;
        }

        public StateViewManager build() {
            return new StateViewManager(this);
        }
    }
}
