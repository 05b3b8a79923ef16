/*
 * Turns raw touch events into drag, fling and pinch callbacks for one TouchCallback. onTouch first
 * feeds each event to a ScaleGestureDetector, which reports pinches through onScale2, then to
 * handleTouchEvent, which follows a single active pointer. That method records the start on down
 * and emits onDrag deltas once movement passes the system touch slop. It also feeds a
 * VelocityTracker and reports a fling on up if the finger moved fast enough. Pointer id, index,
 * last position and the dragging flag persist between events, so events must arrive in order,
 * starting with ACTION_DOWN.
 */
package com.nd.android.weiboui.widget.cropimg;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 触摸事件响应类，包括Fling,拖动及缩放。
 */
public class TouchGestureHelper {

    private VelocityTracker velocityTracker;
    private boolean dragging;
    private float lastX;
    private float lastY;
    /**
     * The pointer id stays stable while other fingers lift; activePointerIndex is re-derived from
     * it after every event because indexes shift.
     */
    private int activePointerId = INVALID_POINTER_ID;
    private int activePointerIndex = 0;
    // 拖动与快速滑动阈值，使用系统默认值
    private final float minFlingVelocity;
    private final float touchSlop;

    private final ScaleGestureDetector scaleDetector;

    private TouchCallback callback;

    private static final int INVALID_POINTER_ID = -1;

    interface TouchCallback {

        void onDrag(float dx, float dy);

        void onScale2(float scaleFactor, float focusX, float focusY);


        void onFling(float startX, float startY, float velocityX,
                     float velocityY);

    }

    TouchGestureHelper(Context context,  TouchCallback touchCallback) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        callback = touchCallback;
        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                float scaleFactor = detector.getScaleFactor();

                // Drops NaN or infinite factors. Returning false keeps the detector measuring from
                // its previous span.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                // Only non-negative factors are forwarded; returning true makes the next factor
                // relative to this event.
                if (scaleFactor >= 0) {
                    callback.onScale2(scaleFactor,
                            detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Must return true for the detector to keep calling onScale during this gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    /**
     * If the indexed lookup throws, for example because the stored index does not fit this event,
     * falls back to the first pointer's coordinates.
     */
    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public boolean onTouch(MotionEvent ev) {
        boolean handle = true;
        try {
            // The scale detector sees each event before drag handling. An IllegalArgumentException
            // from either is swallowed, and the event is still reported as handled.
            scaleDetector.onTouchEvent(ev);
            handle = handleTouchEvent(ev);
        } catch (IllegalArgumentException iae) {
            // 忽略异常，按已处理返回
        }
        return handle;
    }


    private boolean handleTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with a fresh velocity tracker and with dragging off.
                activePointerId = ev.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }
                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastX, dy = y - lastY;
                // lastX/lastY stay at the down point until dragging starts, so the first onDrag
                // includes the whole slop distance. With slop 16, dx 9 and dy 12 give 15, so no
                // drag starts. dx 12 and dy 16 give 20, so dragging begins and reports (12, 16).
                if (!dragging)
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                if (dragging) {
                    callback.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                // 取消时不再OnFling

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                // Only a drag can end in a fling.
                if (dragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);
                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);
                        // computeCurrentVelocity(1000) gives pixels per second. A fling needs
                        // either axis at or above the system minimum, and the callback receives
                        // the negated velocity.
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();
                        // If the velocity is greater than minVelocity,
                        // perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            callback.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = CropImageUtils.getActionIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // Recomputes the index for the next event, using id 0 when no pointer is active.
        // findPointerIndex gives -1 for an id absent from the event, and getActiveX/Y then fall
        // back if the lookup throws.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }
}
