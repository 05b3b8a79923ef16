/*
 * Detects the soft keyboard opening and closing by watching global layout changes of a root view,
 * and offers static helpers that hide it. The constructor attaches the layout listener at once,
 * and it stays on the view until release is called. Listeners added with register or attach are
 * told only when the opened state flips.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

public class KeyboardHelper
{

    /** 软键盘弹出与收起的通知 */
    public interface SoftKeyboardListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private final View mRootView;
    private final List<SoftKeyboardListener> mListeners = new ArrayList<>();
    /**
     * Starts false, so a keyboard already showing at the first layout pass is reported as opened.
     */
    private boolean mKeyboardOpened;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    mRootView.getWindowVisibleDisplayFrame(visible);
                    // For example, a root height of 1920 and a visible height of 1000 give 920,
                    // which is above 480, so the keyboard counts as open and listeners receive
                    // 920.
                    int heightDiff = mRootView.getRootView().getHeight() - visible.height();
                    // 可见区域比根视图矮四分之一以上时视为软键盘弹出
                    boolean opened = heightDiff > mRootView.getRootView().getHeight() / 4;
                    if (opened != mKeyboardOpened) {
                        mKeyboardOpened = opened;
                        // Iterates over a copy so that a listener may register, attach or detach
                        // during the callback without breaking the loop.
                        for (SoftKeyboardListener listener : new ArrayList<>(mListeners)) {
                            if (opened) {
                                listener.onSoftKeyboardOpened(heightDiff);
                            } else {
                                listener.onSoftKeyboardClosed();
                            }
                        }
                    }
                }
            };

    /** 监听根视图的布局变化，判断软键盘弹出与收起 */
    public KeyboardHelper(View rootView) {
        mRootView = rootView;
        // Field initializers run before the constructor body, so mLayoutListener is already set
        // here.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void register(SoftKeyboardListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** 只通知给定的监听者（替换之前的） */
    public void attach(SoftKeyboardListener listener) {
        mListeners.clear();
        register(listener);
    }

    /**
     * Clears the listeners but keeps watching layouts, so the opened state stays current for later
     * registrations.
     */
    public void detach() {
        mListeners.clear();
    }

    /** 不再监听 */
    public void release() {
        mListeners.clear();
        mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
    }

    /**
     *
     * 根据Activity当前焦点隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Needs a focused view that is attached to a window, otherwise nothing happens.
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
        if (manager.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideKeyboardFromView(Context context, View view) {
        if (context != null && view != null) {
            if (view.getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Unlike hideKeyboard, flags 0 also hides a forced keyboard; a view that is not
                // attached to a window is ignored.
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
