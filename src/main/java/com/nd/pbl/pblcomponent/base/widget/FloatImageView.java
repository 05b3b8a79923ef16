/*
 * A draggable ImageView that moves its own window. Touches update the x and y of the
 * WindowManager.LayoutParams it holds and apply them through updateViewLayout. A release near the
 * press point counts as a click. The params must be set, by constructor or setter, before the
 * first touch.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class FloatImageView extends ImageView {

    private WindowManager.LayoutParams mWindowManagerParams;
    // 触摸事件处理
    private float mTargetX;
    private float mTargetY;
    /**
     * Raw screen point of the press. mParamsX and mParamsY hold the window position at that
     * moment, and each move adds the finger's offset from this point.
     */
    private float mStartX;
    private float mStartY;
    private float mParamsX;
    private float mParamsY;

    private OnClickListener mClickListener;

    public FloatImageView(Context context, WindowManager.LayoutParams params) {
        super(context);
        mWindowManagerParams = params;
    }

    public FloatImageView(Context context) {
        super(context);
    }

    public WindowManager.LayoutParams getmWindowManagerParams() {
        return mWindowManagerParams;
    }

    public void setmWindowManagerParams(
            WindowManager.LayoutParams mWindowManagerParams) {
        this.mWindowManagerParams = mWindowManagerParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        mTargetX = event.getRawX();
        mTargetY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The window x is kept only if it lies between 0 and the view's on-screen left
                // edge (raw minus local x); otherwise that edge is used. For example, raw 300 and
                // local 20 give an edge of 280, so x 250 stays and x -5 becomes 280.
                if (mWindowManagerParams.x >= 0 && mWindowManagerParams.x <= mTargetX - event.getX()) {
                    mParamsX = mWindowManagerParams.x;
                } else {
                    mParamsX = mTargetX - event.getX();
                }

                if (mWindowManagerParams.y >= 0 && mWindowManagerParams.y <= mTargetY - event.getY()) {
                    mParamsY = mWindowManagerParams.y;
                } else {
                    mParamsY = mTargetY - event.getY();
                }
                mStartX = mTargetX;
                mStartY = mTargetY;
                break;
            case MotionEvent.ACTION_UP:
                updateViewPosition();
                // A tap is a release within 10 pixels of the press on both axes, for example a
                // press at 500 and a release at 506. The window is still moved to the release
                // point first.
                if (Math.abs(mTargetX - mStartX) < 10 && Math.abs(mTargetY - mStartY) < 10) {
                    if (null != mClickListener) {
                        mClickListener.onClick(this);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stored here rather than on the base view, so the click fires only from the tap check in
        // onTouchEvent.
        mClickListener = l;
    }

    // 跟新小浮窗位置
    private void updateViewPosition() {
        mWindowManagerParams.x = (int) (mParamsX + (mTargetX - mStartX));
        mWindowManagerParams.y = (int) (mParamsY + (mTargetY - mStartY));
        WindowManager wm = (WindowManager) getContext()
                .getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(this, mWindowManagerParams);
    }

}
