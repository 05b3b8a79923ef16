/*
 * Base text view for box content: full width, 15dp text, and link and default text colours from
 * resources. A shared movement method fires ClickableSpans on touch. With consumeTouch left true,
 * onTouchEvent reports a touch as consumed only when the movement method hit a span on DOWN or UP.
 * Touches on plain text therefore reach parents such as a clickable column. When the config comes
 * from React Native, pressing a span asks the parent not to intercept, and moving off a span lifts
 * that request.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class InfoElement extends TextView {
    public InfoElement(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection that ACTION_DOWN sets over a pressed span.
        setHighlightColor(Color.TRANSPARENT);
        setLinkTextColor(getResources().getColor(R.color.msg_box_link_color));
        setTextColor(getResources().getColor(R.color.msg_box_default_text_color));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        setMovementMethod(SpanMovementMethod.shared());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Set by SpanMovementMethod while super.onTouchEvent runs; reset at the start of each event.
     */
    boolean touchHandled;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset first so the result of a previous event never carries over.
        touchHandled = false;
        boolean touch = super.onTouchEvent(event);
        if (consumeTouch) {
            return touchHandled;
        }
        return touch;
    }

    /**
     * When true, onTouchEvent returns only the span-hit flag. For example, a DOWN on plain text
     * returns false, so the parent gets the gesture.
     */
    boolean consumeTouch = true;

    @Override
    public boolean hasFocusable() {
        return false;
    }

    private void setDisallowInterceptTouchEvent(boolean disallow) {
        if (isReactNativeConfig()) {
            ViewParent parent = getParent();
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private boolean isReactNativeConfig() {
        boolean isReact = false;
        Config config = Config.getConfig(this);
        if (config != null) {
            isReact = config.isFromReactNative();
        }

        return isReact;
    }

    public static class SpanMovementMethod extends LinkMovementMethod {
        static SpanMovementMethod instance;

        public SpanMovementMethod() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Lazily created once and shared by every InfoElement. It keeps no per-view state; all
         * state lives in the buffer and the widget.
         */
        public static SpanMovementMethod shared() {
            if (instance == null) {
                instance = new SpanMovementMethod();
            }

            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean handled = false;

            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE) {
                // Converts the touch to layout coordinates: subtract the padding, then add the
                // scroll. A touch at x=40 with 10px padding and no scroll lands at x=30.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Only spans covering that exact offset count, and the first one returned is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (link[0] != null) {
                            link[0].onClick(widget);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                               buffer.getSpanStart(link[0]),
                                               buffer.getSpanEnd(link[0]));
                        if (widget instanceof InfoElement) {
                            ((InfoElement) widget).setDisallowInterceptTouchEvent(true);
                        }
                    }

                    // A MOVE over a span is reported as handled to the caller but leaves
                    // touchHandled false, so InfoElement returns false for it.
                    if (widget instanceof InfoElement && action != MotionEvent.ACTION_MOVE) {
                        ((InfoElement) widget).touchHandled = true;
                    }
                    handled = true;
                } else {
                    // Moving off a span lets the parent intercept again. The selection is cleared
                    // and Touch handles scrolling, and handled stays false.
                    if (action == MotionEvent.ACTION_MOVE && widget instanceof InfoElement) {
                        ((InfoElement) widget).setDisallowInterceptTouchEvent(false);
                    }
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                }

            } else {
                // Other actions, such as CANCEL, go straight to Touch.
                handled = Touch.onTouchEvent(widget, buffer, event);
            }

            return handled;
        }
    }
}
