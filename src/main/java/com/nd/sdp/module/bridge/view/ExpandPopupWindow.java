/*
 * Positions a PopupWindow on an activity's content view from alignment flags and dp margins, and
 * can dismiss it after a countdown. Each alignment setter clears the opposing flags. At show time
 * showAtScreen measures the status bar, turns the margins into x and y offsets, derives a Gravity
 * from the flags, lets subclasses react through checkGravity, shows the popup and then starts a
 * fresh DismissTimer when auto-dismiss is on. The default flags place the window at the top start
 * corner.
 */
package com.nd.sdp.module.bridge.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nd.sdp.module.bridge.Constants;

/**
 * 加强PopupWindow，实现一些常用功能，如自动消失、对齐方式等
 */
public class ExpandPopupWindow extends PopupWindow {

    private static final String TAG = "ExpandPopupWindow";
    /**
     * 默认自动消失倒计时
     */
    private static final int DEFAULT_DISAPPEAR_TIMEOUT = 3000;

    /**
     * 窗口依赖的View
     */
    private View mRootView;
    /**
     * 是否相对parent右对齐
     */
    private boolean mAlignParentRight = false;
    /**
     * 是否相对parent左对齐
     */
    private boolean mAlignParentLeft = true;
    /**
     * 是否相对parent底部对齐
     */
    private boolean mAlignParentBottom = false;
    /**
     * 是否相对parent顶部对齐
     */
    private boolean mAlignParentTop = true;
    /**
     * 距离左边的偏移量
     */
    private int mMarginLeft = 0;
    /**
     * 距离右边的偏移量
     */
    private int mMarginRight = 0;
    /**
     * 距离顶部的偏移量
     */
    private int mMarginTop = 0;
    /**
     * popup底部相对整个屏幕底部的垂直偏移量
     */
    private int mMarginBottom = 0;
    /**
     * 窗口相对parent居于水平中心位置
     */
    private boolean mCenterHorizontal = false;
    /**
     * 窗口相对parent居于垂直中心位置
     */
    private boolean mCenterVertical = false;
    /**
     * 窗口相对parent居于中心位置
     */
    private boolean mCenterInParent = false;
    /**
     * 状态栏高度
     */
    private int mStatusBarHeight;
    /**
     * 自动消失定时器
     */
    private DismissTimer mDismissTimer;
    /**
     * 是否自动消失
     */
    private boolean mAutoDismiss = false;
    /**
     * 自动消失的倒计时时间
     */
    private long millisInFuture = DEFAULT_DISAPPEAR_TIMEOUT;
    private Context mContext;
    private int mScreenWidth, mScreenHeight;

    public ExpandPopupWindow(Context context) {
        this(context, null);
    }

    public ExpandPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        /*
         * 在代码中未设置PopupWindow的宽和高，所以setWidth和 setHeight是必须要进行的
         */
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        /*
         * 获取窗口管理器，从而获取屏幕的宽度和高度
         */
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        Log.d(TAG, "mScreenWidth:" + mScreenWidth);
        Log.d(TAG, "mScreenHeight:" + mScreenHeight);

    }

    /**
     * 设置是否自动消失
     *
     * @param autoDismiss 是否自动消失
     */
    public void setAutoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
    }

    /**
     * 设置自动消失的倒计时
     *
     * @param time 倒计时毫秒数
     */
    public void setAutoDismissTime(long time) {
        this.millisInFuture = time;
    }

    /**
     * 设置Layout 右居齐。相对与parent的右边框对齐；
     *
     * @param value true的话，right屏幕相对靠右显示,类似于 android:layout_alignParentRight="true";
     *              false不用此属性
     */
    public void setLayoutAlignParentRight(boolean value) {
        // Setting true clears left, horizontal-centre and centre-in-parent; setting false clears
        // only this flag, so with no horizontal flag left getGravity falls back to a gravity with
        // no horizontal part.
        mAlignParentRight = value;

        if (mAlignParentRight) {
            mAlignParentLeft = false;
            mCenterHorizontal = false;
            mCenterInParent = false;
        }
    }

    /**
     * 设置Layout 左居齐。相对于parent的左边框对齐；
     *
     * @param value true的话，left屏幕相对靠左显示,类似于 android:layout_alignParentLeft="true";
     *              false不用此属性
     */
    public void setLayoutAlignParentLeft(boolean value) {
        mAlignParentLeft = value;

        if (mAlignParentLeft) {
            mAlignParentRight = false;
            mCenterHorizontal = false;
            mCenterInParent = false;
        }
    }

    /**
     * 设置Layout 底居齐。相对于parent的底边对齐；
     *
     * @param value true的话，Bottom屏幕相对底部显示,类似于 android:layout_alignParentBottom= "true";
     *              false不用此属性
     */
    public void setLayoutAlignParentBottom(boolean value) {
        // Choosing bottom clears top and both vertical-centre flags, and getMarginVertical then
        // uses mMarginBottom without the status bar height.
        mAlignParentBottom = value;

        if (mAlignParentBottom) {
            mAlignParentTop = false;
            mCenterVertical = false;
            mCenterInParent = false;
        }
    }

    /**
     * 设置Layout 顶居齐。相对于parent的顶部对齐；
     *
     * @param value true的话，top屏幕相对顶居齐显示,类似于android:layout_alignParentTop="true";
     *              false不用此属性
     */
    public void setLayoutAlignParentTop(boolean value) {
        mAlignParentTop = value;

        if (mAlignParentTop) {
            mAlignParentBottom = false;
            mCenterVertical = false;
            mCenterInParent = false;
        }
    }

    /**
     * 距离parent左边的偏移量,单位dip
     *
     * @param value 与parent左边框的间距
     */
    public void setMarginLeft(int value) {
        // Margins are converted to pixels when set; for example 8 dp at density 2.0 is stored as
        // 16.
        mMarginLeft = dip2px(mContext, value);
    }

    /**
     * 距离parent右边的偏移量,单位dip
     *
     * @param value 与parent右边框的间距
     */
    public void setMarginRight(int value) {
        mMarginRight = dip2px(mContext, value);
    }

    /**
     * 距离parent顶部的偏移量,单位dip
     *
     * @param value 与parent顶部的间距
     */
    public void setMarginTop(int value) {
        mMarginTop = dip2px(mContext, value);
    }

    /**
     * 距离parent底部的偏移量,单位dip
     *
     * @param value 与parent底部的间距
     */
    public void setMarginBottom(int value) {
        mMarginBottom = dip2px(mContext, value);
    }

    /**
     * 窗口相对parent居于水平中心位置
     *
     * @param value 为true时，popupwindow居于parent水平中心
     */
    public void setCenterHorizontal(boolean value) {
        // Unlike the align setters this one clears no other flag; with the default top and left
        // flags still set, getGravity yields TOP | CENTER_HORIZONTAL while x still comes from
        // mMarginLeft.
        mCenterHorizontal = value;
    }

    /**
     * 窗口相对parent居于垂直中心位置
     *
     * @param value 为true时，popupwindow居于parent垂直中心
     */
    public void setCenterVertical(boolean value) {
        mCenterVertical = value;
    }

    /**
     * 窗口相对于parent居于中心位置
     *
     * @param value 为true时，popupwindow相对于parent居于中心位置
     */
    public void setCenterInParent(boolean value) {
        // Only the two centre flags are cleared; the align flags stay set, so getGravity returns
        // CENTER but the x and y offsets are still taken from those flags, e.g. with the defaults
        // y includes the status bar height.
        mCenterInParent = value;

        if (mCenterInParent) {
            mCenterHorizontal = false;
            mCenterVertical = false;
        }
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param context  Activity关联的Context对象
     * @param dpValue  dp值
     * @return px值
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // density is the pixels-per-dp factor; Math.round picks the nearest pixel, e.g. 5 dp at
        // density 1.5 gives 7.5 and rounds to 8.
        return Math.round(dpValue * scale);
    }

    /**
     * 显示前依据最终的Gravity做调整，供子类重写
     *
     * @param gravity 重力参数
     */
    protected void checkGravity(int gravity) {
    }

    /**
     * 获取状态栏高度
     *
     * @param activity Activity实例
     * @return 状态栏高度
     */
    private int getStatusBarHeight(Activity activity) {
        /**
         * 测量状态栏高度
         */
        Rect frame = new Rect();
        // The top of the visible display frame is taken as the status bar height; showAtScreen
        // measures again on later calls while the stored value is zero or below.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        return frame.top;
    }

    /**
     * 在对应的Activity中显示
     *
     * @param activity 需要显示的Activity
     */
    public void showAtScreen(Activity activity) {
        // A popup already showing without auto-dismiss is left as is; with auto-dismiss on, the
        // call goes on so its countdown restarts from the full time.
        if (isShowing() && !mAutoDismiss) {
            return;
        }
        if (mRootView == null) {
            // The content frame of the first activity passed in is cached and used as the anchor
            // for all later shows.
            mRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (mStatusBarHeight <= 0) {
            // 测量状态栏高度
            mStatusBarHeight = getStatusBarHeight(activity);
        }
        // The status bar height must be known before getMarginVertical, which adds it to the top
        // margin.
        int x = getMarginHorizontal();
        int y = getMarginVertical();
        int gravity = getGravity();
        // Subclasses see the final gravity just before the window is placed, so they can restyle
        // the content for it.
        checkGravity(gravity);
        showAtLocation(mRootView, gravity, x, y);
        autoDismiss();
    }

    /**
     * 自动消失，超时隐藏
     */
    private void autoDismiss() {
        // 自动消失代码
        if (mAutoDismiss) {
            // A new timer is created on every show; an earlier running timer is cancelled first
            // so it cannot dismiss the new showing.
            cancelAutoDismiss();
            mDismissTimer = new DismissTimer(this, millisInFuture);
            if (!mDismissTimer.isTiming()) {
                mDismissTimer.start();
            }
        }
    }

    /**
     * 取消自动消失的倒计时
     */
    public void cancelAutoDismiss() {
        // mDismissTimer is null until the first auto-dismissing show, and a finished timer reports
        // not timing, so the cancel is skipped in both cases.
        if (mDismissTimer != null && mDismissTimer.isTiming()) {
            mDismissTimer.cancel();
        }
    }

    /**
     * 获取Margin的水平参数
     *
     * @return margin参数
     */
    private int getMarginHorizontal() {
        int x = 0;
        // Left alignment uses the left margin as is; any other case, including right or centred
        // layouts, uses the negated right margin, e.g. a right margin of 12 px gives x = -12.
        if (mAlignParentLeft) {
            x = mMarginLeft;
        } else {
            x = -mMarginRight;
        }
        return x;
    }

    /**
     * 获取Margin的垂直参数
     *
     * @return margin参数
     */
    private int getMarginVertical() {
        int y = 0;
        // With top alignment the status bar height is added so the margin is measured below it,
        // e.g. a 16 px margin plus a 48 px bar gives y = 64; otherwise y is the bottom margin
        // alone.
        if (mAlignParentTop) {
            y = mMarginTop + mStatusBarHeight;
        } else {
            y = mMarginBottom;
        }

        return y;
    }

    /**
     * 测量ContentView的大小
     */
    private void measureContentView() {
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        View view = getContentView();
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 依据该Popup的相对位置，设置Gravity参数
     *
     * @return 重力参数
     */
    @SuppressLint("InlinedApi")
    private int getGravity() {
        // The checks run in order and each match overwrites the previous value, so later, more
        // specific rules win: pairs such as top and left override single flags, an edge combined
        // with a centre flag overrides the corner pair, and centre-in-parent, checked last,
        // overrides everything. With the default flags the result is TOP | START.
        int gravity = Gravity.CENTER;
        if (mCenterHorizontal) {
            gravity = Gravity.CENTER_HORIZONTAL;
        }
        if (mAlignParentTop) {
            gravity = Gravity.TOP;
        }
        if (mCenterVertical) {
            gravity = Gravity.CENTER_VERTICAL;
        }
        if (mAlignParentBottom) {
            gravity = Gravity.BOTTOM;
        }
        if (mAlignParentTop) {
            gravity = Gravity.TOP;
        }
        if (mAlignParentLeft) {
            gravity = Gravity.START;
        }
        if (mAlignParentRight) {
            gravity = Gravity.END;
        }
        if (mAlignParentTop && mAlignParentLeft) {
            gravity = Gravity.TOP | Gravity.START;
        }
        if (mAlignParentTop && mAlignParentRight) {
            gravity = Gravity.TOP | Gravity.END;
        }
        if (mAlignParentBottom && mAlignParentLeft) {
            gravity = Gravity.BOTTOM | Gravity.START;
        }
        if (mAlignParentBottom && mAlignParentRight) {
            gravity = Gravity.BOTTOM | Gravity.END;
        }
        if (mCenterHorizontal && mAlignParentTop) {
            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        if (mCenterHorizontal && mAlignParentBottom) {
            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // With the default left and top still set, calling setCenterVertical(true) ends here as
        // START | CENTER_VERTICAL, although y still includes the top margin and status bar.
        if (mCenterVertical && mAlignParentLeft) {
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }
        if (mCenterVertical && mAlignParentRight) {
            gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }
        if (mCenterHorizontal && mCenterVertical) {
            gravity = Gravity.CENTER;
        }
        if (mCenterInParent) {
            gravity = Gravity.CENTER;
        }

        return gravity;
    }

    @Override
    public void dismiss() {
    	// DismissTimer.onFinish calls this override, so an exception from the framework dismiss is
    	// logged as a warning and swallowed rather than thrown from the timer callback.
    	try {
			super.dismiss();
		} catch (Exception e) {
			Log.w(Constants.TAG, "dismiss error");
		}
    }

}
