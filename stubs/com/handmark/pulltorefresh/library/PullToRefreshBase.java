/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library, no registry serves it):
 * a view that wraps a refreshable view (a list, a grid) with a header and a footer label. Pulled down at
 * its start (or up at its end) farther than a threshold and let go, it is refreshing and tells its
 * OnRefreshListener(2) until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T mRefreshableView;
    private final Label mHeader;
    private final Label mFooter;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentDirection = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private float mDownY;
    private boolean mBeingDragged;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new Label(context);
        mFooter = new Label(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeader, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first item at its top (a pull down may start). */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last item at its bottom (a pull up may start). */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final Label start = includeStart ? mHeader : null;
        final Label end = includeEnd ? mFooter : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (start != null) start.pullLabel = pullLabel;
                if (end != null) end.pullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (start != null) start.refreshingLabel = refreshingLabel;
                if (end != null) end.refreshingLabel = refreshingLabel;
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (start != null) start.releaseLabel = releaseLabel;
                if (end != null) end.releaseLabel = releaseLabel;
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                // This stub keeps lastUpdatedLabel, but Label.show never displays it. The library
                // shows it as the sub-text under the header's label.
                if (start != null) start.lastUpdatedLabel = label;
                if (end != null) end.lastUpdatedLabel = label;
            }
        };
    }

    /** The pull label of the header (PULL_FROM_START), the footer (PULL_FROM_END) or both (BOTH). */
    public void setPullLabel(String pullLabel, Mode mode) {
        labelsOf(mode).setPullLabel(pullLabel);
    }

    public void setReleaseLabel(String releaseLabel, Mode mode) {
        labelsOf(mode).setReleaseLabel(releaseLabel);
    }

    public void setRefreshingLabel(String refreshingLabel, Mode mode) {
        labelsOf(mode).setRefreshingLabel(refreshingLabel);
    }

    private ILoadingLayout labelsOf(Mode mode) {
        return getLoadingLayoutProxy(mode == Mode.PULL_FROM_START || mode == Mode.BOTH,
                mode == Mode.PULL_FROM_END || mode == Mode.BOTH);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /** Shows the list refreshing from its start, as if pulled, and tells the listener. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            mCurrentDirection = Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING);
        }
    }

    /** As setRefreshing(); the list is shown from its start either way. */
    public final void setRefreshing(boolean doScroll) {
        // In this stub doScroll is ignored and the header is only made visible. In the library,
        // false sets the refreshing state without scrolling the header into view.
        setRefreshing();
    }

    /** Makes the list (and its refreshing header) visible. */
    public void showRefreshView() {
        setVisibility(VISIBLE);
    }

    public final void onRefreshComplete() {
        // This stub resets from any state that is not RESET, including the middle of a pull. The
        // library resets only while isRefreshing() is true.
        if (mState != State.RESET) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isRefreshing() || mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mCurrentDirection = Mode.PULL_FROM_START;
                    mBeingDragged = true;
                } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mCurrentDirection = Mode.PULL_FROM_END;
                    mBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return super.onTouchEvent(event);
        }
        float distance = Math.abs(event.getY() - mDownY);
        // In this stub the threshold is a sixth of this view's height, and the label simply
        // appears or hides. The library compares the pull against the header's own size and
        // scrolls the header into view.
        boolean farEnough = distance > getHeight() / 6f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setState(farEnough ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
                mBeingDragged = false;
                setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                setState(State.RESET);
                return true;
            default:
                return true;
        }
    }

    private void setState(State state) {
        State old = mState;
        mState = state;
        Label label = mCurrentDirection == Mode.PULL_FROM_END ? mFooter : mHeader;
        mHeader.show(label == mHeader ? state : State.RESET);
        mFooter.show(label == mFooter ? state : State.RESET);
        if (mOnPullEventListener != null && old != state) {
            mOnPullEventListener.onPullEvent(this, state, mCurrentDirection);
        }
        if ((state == State.REFRESHING || state == State.MANUAL_REFRESHING) && old != State.REFRESHING) {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
            } else if (mOnRefreshListener2 != null) {
                if (mCurrentDirection == Mode.PULL_FROM_END) {
                    mOnRefreshListener2.onPullUpToRefresh(this);
                } else {
                    mOnRefreshListener2.onPullDownToRefresh(this);
                }
            }
        }
    }

    /** A header or footer: hidden at rest, else the text of the state. */
    private static final class Label extends TextView {
        /**
         * All four labels start as null in this stub, so the header and footer show no text until
         * they are set. The library starts with its own default strings.
         */
        CharSequence pullLabel;
        CharSequence releaseLabel;
        CharSequence refreshingLabel;
        CharSequence lastUpdatedLabel;

        Label(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            setVisibility(GONE);
        }

        void show(State state) {
            CharSequence text = state == State.PULL_TO_REFRESH ? pullLabel
                    : state == State.RELEASE_TO_REFRESH ? releaseLabel
                    : state == State.RESET ? null : refreshingLabel;
            setText(text);
            setVisibility(state == State.RESET ? GONE : VISIBLE);
        }
    }
}
