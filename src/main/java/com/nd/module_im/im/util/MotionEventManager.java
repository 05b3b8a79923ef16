/*
 * Turns raw MotionEvents into higher-level gestures. A subclass passes each event to onTouched,
 * which tracks the gesture in fields and calls overridable hooks: down, move, press highlight,
 * restore, long press, click, four swipe directions, two-finger pinch and three-finger area zoom.
 * Every hook is a no-op returning false until overridden. ACTION_DOWN resets the click flags and
 * schedules a delayed long-press check; MOVE picks triple zoom, pinch, or long-press and highlight
 * timing. UP decides between click and swipe and restores any highlight, while CANCEL clears all
 * state. mPressId tags each press so that a delayed check left over from an earlier press does
 * nothing.
 */
package com.nd.module_im.im.util;

import android.os.Handler;
import android.view.MotionEvent;

public abstract class MotionEventManager {
    /**
     * Movement of more than 35 in straight-line distance from the down point makes the touch no
     * longer a click or long press.
     */
    private static final int CLICK_CRITICAL_VALUE = 35;
    /**
     * Default long-press delay in milliseconds, matching the event-time differences it is compared
     * with; it is also the floor for setLongClickTime.
     */
    private static final int LONG_CLICK_TIME = 700;
    /**
     * Swipe thresholds set by setCriticalValues; until then they are 0, so any displacement along
     * the dominant axis at UP counts as a swipe.
     */
    private float mCriticalXValue;
    private float mCriticalYValue;
    private float mNowX;
    private float mNowY;
    private float mStartX;
    private float mStartY;
    /**
     * Distance between the first two pointers when the second finger lands; the base that pinch
     * scale is measured against.
     */
    private float mOriDistance;
    /**
     * Triangle area of the first three pointers when the third finger lands; the base for the
     * triple-zoom ratio.
     */
    private float mOriArea;
    private float mNowArea;
    private float mScale;
    private float mTripleScale;
    private float mSourceComputeValue; //传给onZoom的缩放计算基准值
    private boolean mbIsDoubleTouch = false;
    private boolean mbIsTripleTouch = false;
    /**
     * True from DOWN until the finger strays past 35, a second or third finger lands, or the
     * gesture is cancelled; it gates click and long press.
     */
    private boolean mbCanBeClick = false;
    private boolean mbLongClickNotified =false;
    /**
     * True only between DOWN and UP, CANCEL or another pointer landing; the delayed long-press
     * check requires it.
     */
    private boolean mbIsSingleDown = false;
    /**
     * Records whether onPress has fired for this press, so that onReStore is called to undo it; it
     * is protected so subclasses can read it.
     */
    protected boolean mbChangeBackGroundNotified = false;
    private int mChangeBackGroundTime = 100; //过了此时间就改变背景(onPress)
    /**
     * Governs the delayed check scheduled on ACTION_DOWN and the timing checks in ACTION_MOVE
     * and ACTION_UP.
     */
    private int mLongClickTime = LONG_CLICK_TIME;
    /**
     * Incremented on every DOWN and CANCEL; each delayed long-press task compares it with the id
     * it captured.
     */
    private int mPressId = 0;

    /**
     * Holds the press id current when the delayed task was posted; isIdChanged becomes true once a
     * newer DOWN or a CANCEL has incremented mPressId.
     */
    private static class MyHandler extends Handler {
        private int mId;
        public void setId(int id) {
            mId = id;
        }
        public boolean isIdChanged(int nowId) {
            return mId != nowId;
        }
    }

    public void setSourceComputeValue(float sourceComputeValue) {
        mSourceComputeValue = sourceComputeValue;
    }

    /**
     * Only values above 700 are accepted; smaller ones are ignored, so the long-press delay never
     * drops below the default.
     */
    public void setLongClickTime(int longClickTime) {
        if (longClickTime > LONG_CLICK_TIME) {
            mLongClickTime = longClickTime;
        }
    }

    public boolean onTouched(MotionEvent event) {
        // Called for every event before dispatch, whatever its action.
        onTouch();

        boolean bConsumed = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                bConsumed = onDown(mStartX, mStartY);
                mbCanBeClick = true;
                mbIsSingleDown = true;
                mbChangeBackGroundNotified = false;

                // Bumping the id before posting makes any task still pending from an earlier press
                // see a changed id and do nothing.
                ++mPressId;
                final MyHandler handler = new MyHandler();
                handler.setId(mPressId);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed long press fires only for the same press, still within
                        // tolerance, with one finger down, and not already reported by the MOVE
                        // path. mbLongClickNotified limits each press to one onLongClick, and this
                        // call's return value is ignored.
                        if (!handler.isIdChanged(mPressId) && mbCanBeClick && mbIsSingleDown) {
                            debug("mbCanBeClick && mbIsSingleDown && mbLongClickNotified="+mbLongClickNotified);
                            if (!mbLongClickNotified) {
                                debug("mbLongClickNotified="+mbLongClickNotified);
                                onLongClick(mStartX,mStartY);
                                mbLongClickNotified = true;
                            }

                        }
                    }
                }, mLongClickTime);

                break;
            case MotionEvent.ACTION_MOVE:
                mNowX = event.getX();
                mNowY = event.getY();
                // Example: a start at (0,0) and a current point of (30,20) give a distance of
                // about 36.06, which is above 35, so click and long press are ruled out.
                if (getDistance(mNowX, mNowY, mStartX, mStartY) > CLICK_CRITICAL_VALUE) {
                    mbCanBeClick = false;
                }

                // Every move is reported with the start and current coordinates, but onMove's
                // return value does not affect bConsumed.
                onMove(mStartX,mNowX,mStartY,mNowY);

                // Priority is triple zoom, then pinch, then single-finger timing; each
                // multi-finger mode ends as soon as fewer pointers remain.
                if(mbIsTripleTouch) {
                    if (event.getPointerCount() > 2) {
                        mNowArea = getArea(event);
                        // Example: an area of 100 at the third down and 400 now give a triple
                        // scale of 4.
                        mTripleScale = mNowArea / mOriArea;
                        bConsumed = onTripleZoom(mTripleScale);
                    }else {
                        mbIsTripleTouch = false;
                    }
                }else if (mbIsDoubleTouch) {
                    if (event.getPointerCount() >1) {
                        float nowDistance = getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                        mScale = nowDistance/mOriDistance;
                        // Returning false from onZoom ends pinch mode, so later moves fall back to
                        // the single-finger checks.
                        mbIsDoubleTouch = onZoom(mScale,mSourceComputeValue);
                    }else {
                        mbIsDoubleTouch = false;
                    }
                }else if (mbCanBeClick && !mbLongClickNotified ) {
                    // Time since DOWN in ms: past mLongClickTime it reports a long press;
                    // otherwise, past 100 ms, it shows the press highlight once.
                    float oTime = event.getEventTime() - event.getDownTime();
                    if (oTime > mLongClickTime){
                        bConsumed = onLongClick(mNowX,mNowY);
                        mbLongClickNotified = true;
                    }else if (oTime > mChangeBackGroundTime && !mbChangeBackGroundNotified){
                        onPress(mNowX,mNowY);
                        mbChangeBackGroundNotified = true;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                mNowX = event.getX();
                mNowY = event.getY();
                mbIsSingleDown = false;
                // Both flags are reset so the next DOWN starts a fresh single press.
                mbLongClickNotified = false;

                // A release that ends a pinch reports neither click nor swipe, and onUp is not
                // called.
                if (mbIsDoubleTouch) {
                    mbIsDoubleTouch = false;
                }else {
                    bConsumed = onUp(mNowX, mNowY);
                    // onUp returning true skips click and swipe detection; only the highlight is
                    // undone.
                    if (bConsumed) {
                        if(mbChangeBackGroundNotified)
                            onReStore(mNowX,mNowY);
                        break;
                    }
                    //判断是否为点击
                    if (mbCanBeClick) {
                        float upTime = event.getEventTime() - event.getDownTime();
                        // A click needs release before the long-press delay. If the highlight
                        // never showed (a tap under 100 ms), onPress runs now and onReStore 100 ms
                        // later so the tap still gets visible feedback.
                        if (upTime < mLongClickTime) {
                            bConsumed = onClick();
                            if (mbChangeBackGroundNotified) {
                                onReStore(mNowX, mNowY);
                            } else {
                                onPress(mNowX, mNowY);
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        onReStore(mNowX, mNowY);
                                    }
                                }, mChangeBackGroundTime);
                            }
                            // A consumed click ends handling; an unconsumed one still falls
                            // through to the swipe check below.
                            if (bConsumed) break;
                        }
                    }

                    float dx = mNowX - mStartX;
                    float len = Math.abs(dx);
                    float dy = mNowY - mStartY;
                    float len2 = Math.abs(dy);
                    // The dominant axis decides the direction. For example, dx = -80 and dy = 20
                    // call onSlipLeft(-80) when 80 exceeds mCriticalXValue, and the signed length
                    // is passed through. Equal lengths go to the vertical branch.
                    if (len > len2) {
                        if (len > mCriticalXValue) {
                            if (dx > 0) {
                                bConsumed = onSlipRight(dx);
                            } else {
                                bConsumed =onSlipLeft(dx);
                            }
                        }
                    } else {
                        if (len2 > mCriticalYValue) {
                            if (dy > 0) {
                                bConsumed = onSlipDown(dy);
                            } else {
                                bConsumed =onSlipUp(dy);
                            }
                        }
                    }

                    if(mbChangeBackGroundNotified)
                        onReStore(mNowX,mNowY);
                }
                break;
            // Lifting any extra finger ends pinch mode; triple mode ends only on the third
            // pointer's up or when fewer than three pointers remain during a move.
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mbIsDoubleTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // A second finger records the pinch base distance and rules out click, long press
                // and the delayed check.
                int pointerCount = event.getPointerCount();
                mbIsSingleDown = false;
                if (pointerCount >= 2) {
                    mOriDistance = getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));

                    bConsumed = onDoubleTouchTown();
                    mbIsDoubleTouch = true;
                    mbCanBeClick = false;
                } else {
                    mbIsDoubleTouch = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_3_DOWN:
                pointerCount = event.getPointerCount();
                mbIsSingleDown = false;
                // Three fingers switch from pinch to triple zoom and record the base triangle
                // area.
                if (pointerCount >= 3) {
                    bConsumed = onTripleTouchTown();
                    mbIsDoubleTouch = false;
                    mbCanBeClick = false;
                    mbIsTripleTouch = true;
                    mOriArea = getArea(event);
                }else {
                    mbIsTripleTouch = false;
                    mbIsDoubleTouch = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_3_UP:
                mbIsTripleTouch = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Bumping the id cancels the pending long-press check, and all modes are cleared
                // so the next DOWN starts fresh.
                ++mPressId;
                mbIsSingleDown = false;
                mbCanBeClick = false;
                mbLongClickNotified = false;
                mbIsDoubleTouch = false;
                mbIsTripleTouch = false;
                if (mbChangeBackGroundNotified) {
                    onReStore(event.getX(), event.getY());
                    mbChangeBackGroundNotified = false;
                }
                break;
        }

        return bConsumed;
    }

    public void setCriticalValues(float xCritical, float yCritical) {
        mCriticalXValue = xCritical;
        mCriticalYValue = yCritical;
    }

    private float getDistance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;

        return (float) Math.sqrt(dx*dx + dy*dy);
    }

    /**
     * Forms a triangle from pointers 0, 1 and 2, so it needs at least three pointers in the event.
     */
    private float getArea(final MotionEvent ev){
        float distance1 = getDistance(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
        float distance2 = getDistance(ev.getX(0),ev.getY(0),ev.getX(2),ev.getY(2));
        float distance3 = getDistance(ev.getX(1),ev.getY(1),ev.getX(2),ev.getY(2));
        return  getArea(distance1,distance2,distance3);
    }

    // 海伦公式求三角形面积
    private float getArea(float a, float b, float c){
        // Heron's formula with semi-perimeter p; sides 3, 4 and 5 give p = 6 and area √(6·3·2·1) =
        // 6. Collinear fingers give 0, and a 0 base area makes later ratios infinite or NaN under
        // float division.
        float p = (a+b+c)/2;
        float area = (float)Math.sqrt(p*(p-a) * (p-b)*(p-c));
         return area;
    }

    private void debug(String msg) {
    }

    protected void onTouch() {}

    // 触摸事件
    protected boolean onDown(float downX,float downY) {return false;} //手指按下屏幕时调用
    protected  boolean onMove(float downX,float nowX, float downY,float nowY){return false;} //手指在屏幕上移动中
    protected boolean onUp(float upX, float upY) {return false;} //当手指离开屏幕时调用，返回true表示不进行下面的监测


    // 双指缩放
    protected boolean onZoom(float scale,float sourceComputeValue) {return false;}// return false表示zoom失败，结束双指状态
    protected boolean onTripleZoom(float scale) {return false;}
    // 双指触屏
    protected boolean onDoubleTouchTown(){return false;}
    protected boolean onTripleTouchTown(){return false;}



    // 各方向滑屏
    protected boolean onSlipLeft(float goLen) {return false;}
    protected boolean onSlipRight(float goLen) {return false;}
    protected boolean onSlipUp(float goLen) {return false;}
    protected boolean onSlipDown(float goLen) {return false;}

    // 点击与长按
    protected boolean onClick() {return false;}
    protected boolean onLongClick(float downX,float downY) {return false;}

    //单独点击 修改背景
    protected void onPress(float downX,float downY){}
    protected void onReStore(float downX, float downY) {}

    // Get Final value
    public float getFinalTripleZoom() {
        // Returns the last area ratio, equal to the most recent triple scale; before any triple
        // gesture both fields are 0, so the result is NaN.
        return mNowArea/mOriArea;
    }
}
