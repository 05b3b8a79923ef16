/*
 * A vertical LinearLayout that holds a main content area and at most one split pane, shown either
 * above or below it, each pane inflated on first use from its own ViewStub. showSplitView,
 * hideSplitView and closeSplitView all go through refreshScreenState, which checks the current
 * ScreenState and then animates the pane's layout height with a ValueAnimator. splitToShow sets
 * the new state at once, while splitToHide sets it only when its animation ends, and registered
 * listeners are told the state after each animation. Touches are run through onTouchEvent from
 * dispatchTouchEvent, so a press on the visible drag handle lets the user resize the pane, which
 * is clamped or closed on release. A layout-change listener on each pane reports its height
 * changes to the same listeners.
 */
package com.nd.sdp.android.im.split_screen.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.im.split_screen.IScreenContainer;
import com.nd.sdp.android.im.split_screen.ISplitPage;
import com.nd.sdp.android.im.split_screen.OnScreenChangeListener;
import com.nd.sdp.android.im.split_screen.ScreenState;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 屏幕容器, 集成三屏状态切换特性
 */
public class ScreenContainer extends LinearLayout implements IScreenContainer {
    /**
     * view的动画最长时长
     */
    public static final int MAX_DURATION = 500;

    /**
     * 上 分屏 Id
     */
    private static final int TOP_VIEW_ID = R.id.top_content;

    /**
     * 下 分屏 Id
     */
    private static final int BOTTOM_VIEW_ID = R.id.bottom_content;

    /**
     * 主屏 Id
     */
    private static final int FULL_VIEW_ID = R.id.full_content;

    // 屏幕状态
    private ScreenState mState = ScreenState.SINGLE;

    // 手势状态 首先记录是否开始手势过程
    private boolean mIsDragging = false;

    /**
     * Last raw screen Y seen during a drag, so each move applies only the change since the
     * previous event.
     */
    private int lastY;

    /**
     * Height most recently chosen by a drag, a release snap or a show. It holds -1 until the first
     * of these.
     */
    private int mSplitHeight = -1;

    /**
     * Listeners keyed by a non-empty tag. The concurrent map lets a dispatch loop iterate the keys
     * while a listener registers or unregisters, without a ConcurrentModificationException.
     */
    private Map<String, OnScreenChangeListener> mScreenChangeListeners = new ConcurrentHashMap<>();

    // 两个分别容纳分屏视图的容器
    private ViewStub mStubTop;
    private ViewStub mStubBottom;

    // 视图引用
    private View mTopLayout;
    private View mBottomLayout;

    private FrameLayout mTopContent;
    private FrameLayout mBottomContent;

    private View mIvDragTop;
    private View mIvDragBottom;

    /**
     * Pixel bounds set in init from the screen height. For example, a 2000 px tall screen gives a
     * minimum of 500 and a maximum of 1200.
     */
    private int mSplitMaxHeight;
    private int mSplitMinHeight;

    /**
     * 是否在隐藏的路程中
     */
    private boolean mIsHiding = false;

    /**
     * 分屏尺寸刷新监听
     */
    private OnLayoutChangeListener mOnSplitLayoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
            // Size changes are reported while dragging or when not hiding, so the shrinking
            // animation of a hide or close reports nothing. animateToHeight has already cleared
            // mIsDragging by the time that animation starts, while shows and release snaps are
            // still reported.
            if (mIsDragging || !mIsHiding) {
                // Only height changes are reported, not moves. For example, a pane going from
                // 0..300 to 0..320 reports h 320 and oldh 300, while a pane shifting from 0..300
                // to 20..320 reports nothing.
                int h = Math.abs(top - bottom);
                int oldh = Math.abs(oldTop - oldBottom);
                if (h != oldh) {
                    dispatchSplitHeightChange(h, oldh);
                }
            }
        }
    };

    public ScreenContainer(Context context) {
        super(context);
        init(context);
    }

    public ScreenContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int wHeight = dm.heightPixels;
        // The minimum is a quarter of the screen height, and the maximum is 60 percent of it.
        mSplitMinHeight = wHeight / 4;
        mSplitMaxHeight = (int) (wHeight * 0.6);

        // 注意必须设置 Id
        setId(R.id.screen_container);

        // With attachToRoot true the layout's children are added directly to this view, so the two
        // stubs can only be found after this call.
        LayoutInflater.from(context).inflate(R.layout.split_screen_layout_screen_container, this, true);

        // 2个 占位 ViewStub
        mStubTop = (ViewStub) findViewById(R.id.view_stub_top);
        mStubBottom = (ViewStub) findViewById(R.id.view_stub_bottom);

        // Starts in SINGLE with both stubs gone, so nothing of either pane shows until
        // showSplitView is called.
        singleMode();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start Y is recorded on every down event, but the gesture is claimed only if
                // the press lands inside the drag handle of the pane being shown.
                lastY = (int) event.getRawY();
                mIsDragging = isPressDrag(event);
                if (mIsDragging) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    // A drag clears hiding mode, so the layout listener again reports the size
                    // changes the drag causes.
                    mIsHiding = false;
                    int tempRawY = (int) event.getRawY();
                    int dy = tempRawY - lastY;
                    lastY = tempRawY;

                    View target = getTargetSplit();
                    int oldh = target.getLayoutParams().height;
                    // For the bottom split, subtracting dy lets an upward finger move (negative dy)
                    // grow the split, e.g. height 600 and dy -20 gives 620. The top split's handle
                    // sits at its lower edge, so adding dy grows it on a downward move.
                    mSplitHeight = target == mTopLayout ? oldh + dy : oldh - dy;
                    updateViewHeight(target, mSplitHeight);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    View target = getTargetSplit();
                    if (target != null) {
                        // On release, a height above the maximum snaps back to the maximum, a
                        // height at or below half the minimum closes the split, and a height below
                        // the minimum grows to the minimum; anything else stays where the finger
                        // left it. For example, with min 500 and max 1200, a height of 240 closes,
                        // 400 animates to 500 and 800 stays.
                        int height = target.getLayoutParams().height;
                        if (height > mSplitMaxHeight) {
                            mSplitHeight = mSplitMaxHeight;
                            ValueAnimator animator = animateToHeight(target, mSplitMaxHeight);
                            animator.start();
                        } else if (height <= mSplitMinHeight / 2) {
                            mSplitHeight = 0;
                            // closeSplitView shrinks the pane to height 1 and only then switches
                            // to SINGLE, so mState stays on the pane state until that animation
                            // ends.
                            closeSplitView();
                        } else if (height < mSplitMinHeight) {
                            mSplitHeight = mSplitMinHeight;
                            ValueAnimator animator = animateToHeight(target, mSplitMinHeight);
                            animator.start();
                        }
                        // Cleared here as well, for the case where the height was already inside
                        // the bounds and no animation ran to clear it.
                        mIsDragging = false;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes through onTouchEvent before normal dispatch, so a press on the drag
        // handle is seen even when a child view would take the event. The return value is ignored,
        // and the event still reaches the children.
        onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener from being registered twice when the pane was
        // looked up before this attach. It also restores the listener after a detach followed by a
        // re-attach.
        if (mTopLayout != null) {
            mTopLayout.removeOnLayoutChangeListener(mOnSplitLayoutChangeListener);
            mTopLayout.addOnLayoutChangeListener(mOnSplitLayoutChangeListener);
        }

        if (mBottomLayout != null) {
            mBottomLayout.removeOnLayoutChangeListener(mOnSplitLayoutChangeListener);
            mBottomLayout.addOnLayoutChangeListener(mOnSplitLayoutChangeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listeners are added when the layout is first looked up and again on attach, so
        // removal applies to whichever split has been inflated.
        if (mTopLayout != null) {
            mTopLayout.removeOnLayoutChangeListener(mOnSplitLayoutChangeListener);
        }

        if (mBottomLayout != null) {
            mBottomLayout.removeOnLayoutChangeListener(mOnSplitLayoutChangeListener);
        }
    }

    /**
     * 获得当前容器处于何种模式
     */
    @Override
    public ScreenState getScreenState() {
        return mState;
    }

    /**
     * 获取上方分屏id
     */
    @Override
    public int getTopViewId() {
        return TOP_VIEW_ID;
    }

    /**
     * 获取下方分屏id
     */
    @Override
    public int getBottomViewId() {
        return BOTTOM_VIEW_ID;
    }

    /**
     * 获取主屏id
     */
    @Override
    public int getMainViewId() {
        return FULL_VIEW_ID;
    }

    /**
     * 显示分屏
     *
     * @param page 将要显示的页
     * @return R.id.top_content 或者 R.id.bottom_content, 非法 gravity 时为 -1
     */
    @Override
    public int showSplitView(ISplitPage page) {
        ScreenState newState = null;
        int id = -1;
        // Only Gravity.TOP and Gravity.BOTTOM are accepted. Any other value leaves newState null,
        // so refreshScreenState does nothing and -1 is returned.
        int gravity = page.getSplitGravity();
        if (gravity == Gravity.TOP) {
            newState = ScreenState.TOP_SHOWING;
            id = TOP_VIEW_ID;
        } else if (gravity == Gravity.BOTTOM) {
            newState = ScreenState.BOTTOM_SHOWING;
            id = BOTTOM_VIEW_ID;
        } else {
            Log.w("SplitScreen", "非法的视图 id");
        }
        // The id is returned even when refreshScreenState refuses the change. For example, asking
        // for the top pane while the bottom one is showing or hidden returns TOP_VIEW_ID without
        // showing anything.
        refreshScreenState(newState, page.getDefaultHeight());
        return id;
    }

    /**
     * Hides both stubs. Once a stub has been inflated, its setVisibility passes through to the
     * inflated pane, and the cached view references are kept for later reuse.
     */
    private void singleMode() {
        mState = ScreenState.SINGLE;
        mStubBottom.setVisibility(GONE);
        mStubTop.setVisibility(GONE);
    }

    private void topMode() {
        mStubBottom.setVisibility(GONE);
        // Making a ViewStub visible inflates it the first time, so the pane, content and handle
        // ids can only be found after this line.
        mStubTop.setVisibility(VISIBLE);
        // The lookup and the listener registration happen once; later calls reuse the cached
        // views.
        if (mTopLayout == null) {
            mTopLayout = findViewById(R.id.split_top);
            mTopLayout.addOnLayoutChangeListener(mOnSplitLayoutChangeListener);
        }
        if (mTopContent == null) {
            mTopContent = (FrameLayout) findViewById(TOP_VIEW_ID);
        }
        if (mIvDragTop == null) {
            mIvDragTop = findViewById(R.id.iv_drag_top);
        }
    }

    /**
     * Mirrors topMode for the lower pane, hiding the top stub first.
     */
    private void bottomMode() {
        mStubTop.setVisibility(GONE);
        mStubBottom.setVisibility(VISIBLE);
        if (mBottomLayout == null) {
            mBottomLayout = findViewById(R.id.split_bottom);
            mBottomLayout.addOnLayoutChangeListener(mOnSplitLayoutChangeListener);
        }
        if (mBottomContent == null) {
            mBottomContent = (FrameLayout) findViewById(BOTTOM_VIEW_ID);
        }
        if (mIvDragBottom == null) {
            mIvDragBottom = findViewById(R.id.iv_drag_bottom);
        }
    }

    /**
     * 隐藏其中的分屏
     *
     * @return 隐藏是否成功
     */
    @Override
    public boolean hideSplitView() {
        ScreenState newState;
        if (mState == ScreenState.TOP_SHOWING) {
            newState = ScreenState.TOP_HIDDEN;
        } else if (mState == ScreenState.BOTTOM_SHOWING) {
            newState = ScreenState.BOTTOM_HIDDEN;
        } else {
            Log.w("SplitScreen", "没有正在显示的分屏");
            return false;
        }
        // The pane shrinks to height 1 and stays inflated. The height 0 passed here is clamped,
        // but the hide branches do not use it.
        return refreshScreenState(newState, 0);
    }

    /**
     * 关闭分屏视图
     *
     * @return 关闭是否成功
     * @see ScreenState
     */
    @Override
    public boolean closeSplitView() {
        ScreenState newState = ScreenState.SINGLE;
        // Already SINGLE counts as success. Otherwise the result is true once the close
        // animation starts.
        return mState == ScreenState.SINGLE || refreshScreenState(newState, 0);
    }

    private boolean isPressDrag(MotionEvent ev) {
        View dragView = null;
        // The handle counts only in a SHOWING state, so in a HIDDEN state or in SINGLE a drag
        // never starts.
        if (mState == ScreenState.TOP_SHOWING && mIvDragTop != null) {
            dragView = mIvDragTop;
        } else if (mState == ScreenState.BOTTOM_SHOWING && mIvDragBottom != null) {
            dragView = mIvDragBottom;
        }

        if (dragView != null) {
            // Both the handle bounds and the touch point are in raw screen coordinates, so the
            // test holds whatever this container's own offset is. For example, an 80x40 handle at
            // screen position (100,900) accepts a touch at (150,920).
            int[] out = new int[2];
            dragView.getLocationOnScreen(out);
            int width = dragView.getWidth();
            int height = dragView.getHeight();
            int left = out[0];
            int top = out[1];
            int right = left + width;
            int bottom = top + height;

            Rect bounds = new Rect(left, top, right, bottom);
            return bounds.contains((int) ev.getRawX(), (int) ev.getRawY());
        }

        return false;
    }

    /**
     * dispatch height change
     */
    private void dispatchSplitHeightChange(int h, int oldh) {
        Set<String> keys = mScreenChangeListeners.keySet();
        for (String tag : keys) {
            // A listener removed between reading the keys and this get yields null and is skipped.
            OnScreenChangeListener listener = mScreenChangeListeners.get(tag);
            if (listener != null) {
                listener.onSplitSizeChange(h, oldh);
            }
        }
    }

    /**
     * dispatch screen state change
     */
    private void dispatchScreenStateChange() {
        Set<String> keys = mScreenChangeListeners.keySet();
        for (String tag : keys) {
            OnScreenChangeListener listener = mScreenChangeListeners.get(tag);
            // Sends mState as it stands at the call. Both callers run it from an animation's end.
            listener.onStateChange(mState);
        }
    }

    @Override
    public void registerScreenChangeListener(String tag, OnScreenChangeListener listener) {
        // TextUtils.isEmpty is true for both null and "", so either tag is rejected. A tag can be
        // registered only once until it is unregistered.
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag can't be null");
        }
        if (mScreenChangeListeners.containsKey(tag)) {
            throw new IllegalArgumentException("listener = " + tag + " was registered");
        }
        mScreenChangeListeners.put(tag, listener);
    }

    @Override
    public void unregisterScreenChangeListener(String tag) {
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag can't be null");
        }
        // Unregistering a tag that is not present does nothing.
        mScreenChangeListeners.remove(tag);
    }

    // smart screen state switch
    private boolean refreshScreenState(ScreenState newState, int height) {
        boolean result = false;
        if (newState != null) {

            // 同步高度上下限, 不允许超过最大高度, 也不允许小于最小高度
            if (height < mSplitMinHeight) {
                height = mSplitMinHeight;
            }

            if (height > mSplitMaxHeight) {
                height = mSplitMaxHeight;
            }

            switch (newState) { // 新的状态（必须是确定的状态）
                case TOP_SHOWING: // 把上部打开 SHOWING 一定打开
                    // The top pane opens from SINGLE or TOP_HIDDEN. It is refused, with a false
                    // result, while the bottom pane is showing or hidden, because that pane has to
                    // be closed first.
                    if (mState == ScreenState.TOP_SHOWING) {
                        // 已经是顶部显示了,　完成
                        result = true;
                    } else if (mState == ScreenState.BOTTOM_SHOWING
                            || mState == ScreenState.BOTTOM_HIDDEN) {
                        // 需要刷新后才能执行,　放弃
                    } else {
                        // 需要刷新,　但可以一次性完成,　无副作用
                        // 刷新,　完成
                        topMode();
                        splitToShow(newState, height);
                        result = true;
                    }
                    break;
                case TOP_HIDDEN:// 把上部关闭 HIDDEN 在上部显示时候都一定关闭
                    // Hiding is accepted only while the top pane is showing. It succeeds at once
                    // if the pane is already hidden and is refused for SINGLE or the bottom
                    // states.
                    if (mState == ScreenState.TOP_HIDDEN) {
                        // 已经是顶部隐藏了
                        result = true;
                    } else if (mState == ScreenState.TOP_SHOWING) {
                        // 需要滚动刷新布局,　但可以一次完成,　无副作用
                        // 刷新,　完成
                        splitToHide(newState);
                        result = true;
                    } else {
                        // 不是上部分屏，　不处理
                        // 忽略
                        result = false;
                    }
                    break;
                case BOTTOM_SHOWING: // 把下部打开 SHOWING 一定打开
                    // Same rule as TOP_SHOWING with the panes swapped: it is refused while the top
                    // pane is showing or hidden.
                    if (mState == ScreenState.BOTTOM_SHOWING) {
                        // 已经是底部显示了
                        result = true;
                    } else if (mState == ScreenState.TOP_SHOWING
                            || mState == ScreenState.TOP_HIDDEN) {
                        // 需要刷新后才能执行,　放弃
                    } else {
                        // 需要刷新,　但可以一次性完成,　无副作用
                        // 刷新,　完成
                        bottomMode();
                        splitToShow(newState, height);
                        result = true;
                    }
                    break;
                case BOTTOM_HIDDEN:// 把下部关闭 HIDDEN 一定关闭
                    if (mState == ScreenState.BOTTOM_HIDDEN) {
                        // 已经是底部隐藏了
                        result = true;
                    } else if (mState == ScreenState.BOTTOM_SHOWING) {
                        // 需要滚动刷新布局,　但可以一次完成,　无副作用
                        // 刷新,　完成
                        splitToHide(newState);
                        result = true;
                    } else {
                        // 不是下部分屏，　不处理
                        // 忽略
                        result = false;
                    }
                    break;
                case SINGLE:// 把全部关闭 S or H 一定关闭
                    if (mState == ScreenState.SINGLE) {
                        result = true;
                    } else {
                        // From any pane state, the current pane animates down to height 1, and
                        // then singleMode hides both stubs before the listeners are told. The true
                        // result means the animation has started, not that it has finished.
                        splitToHide(newState, new Runnable() {
                            @Override
                            public void run() {
                                singleMode();
                            }
                        });
                        result = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    private void splitToShow(final ScreenState newState, int height) {
        // The state changes before the animation so that getTargetSplit returns the pane belonging
        // to newState, and hiding mode is cleared so the growth is reported.
        mIsHiding = false;
        mState = newState;
        final View target = getTargetSplit();
        assert target != null;
        mSplitHeight = height;
        ValueAnimator animator = animateToHeight(target, height);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                updateViewHeight(target, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Listeners hear the new state only after the pane has reached its target height.
                dispatchScreenStateChange();
            }
        });
        animator.start();
    }

    private void splitToHide(final ScreenState newState) {
        splitToHide(newState, null);
    }

    private void splitToHide(final ScreenState newState, final Runnable onAnimationEnd) {
        // Marks hiding mode so the layout listener stays silent while the pane shrinks.
        mIsHiding = true;
        final View target = getTargetSplit();
        assert target != null;
        // The state is still the old pane state here, so getTargetSplit finds the pane that is
        // being shrunk.
        ValueAnimator animator = animateToHeight(target, 1);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // For a close, this sets SINGLE. singleMode, run next, sets it again and hides
                // both stubs before the dispatch.
                mState = newState;
                if (onAnimationEnd != null) {
                    onAnimationEnd.run();
                }
                dispatchScreenStateChange();
            }
        });
        animator.start();
    }

    private View getTargetSplit() {
        View target;
        // Returns null in SINGLE, where no pane is active.
        if (mState == ScreenState.TOP_HIDDEN || mState == ScreenState.TOP_SHOWING) {
            target = mTopLayout;
        } else if (mState == ScreenState.BOTTOM_SHOWING || mState == ScreenState.BOTTOM_HIDDEN) {
            target = mBottomLayout;
        } else {
            target = null;
        }
        return target;
    }

    /**
     * 改变View高度的 Animator
     */
    private ValueAnimator animateToHeight(final View target, int height) {
        // Starting any animation ends a drag, so later move events no longer resize the pane.
        mIsDragging = false;
        int start = target.getLayoutParams().height;
        int end = height;
        // The duration in milliseconds equals the pixel distance, capped at 500. For example, 300
        // px to 600 px takes 300 ms, 0 to 1200 takes 500 ms, and equal start and end heights take
        // 0 ms.
        int duration = Math.abs(start - end);
        if (duration > MAX_DURATION) {
            duration = MAX_DURATION;
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newHeight = (Integer) animation.getAnimatedValue();
                updateViewHeight(target, newHeight);
            }
        });
        return animator;
    }

    /**
     * 更新视图高度
     */
    private void updateViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int oldh = layoutParams.height;
        // setLayoutParams is skipped when the height is unchanged, so no layout pass is requested
        // for it.
        if (oldh != height) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }
}
