/*
 * A two-option switch drawn as a sliding bar over a row of two labels, moved by taps, drags or
 * code. onMeasure sizes the bar and stores the widths, and onLayout places only the bar at
 * `offset`, so every move changes `offset` and calls requestLayout. Label colours and the bar's
 * text come from updateTabStyles, which mirrors the sides when CommUtil reports a right-to-left
 * language. Until the first layout `currentSide` is null and `initialSide` stands in for it, so
 * the toggle form of switching does nothing before then.
 */
package com.nd.android.backpacksystem.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义Switch
 */
public class SwitchView extends FrameLayout {

    public enum Side {
        LEFT(0), RIGHT(1);

        private Side(int v) {
            val = v;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private int val;

        public int value() {
            return val;
        }

    };

    public interface OnSwitchListener {
        public void onCheck(SwitchView view, Side currentSide);
    }

    /**
     * Splits a move into equal steps of about 10 ms each, to be polled by a repeating Runnable
     * until isEnd turns true.
     */
    private static class FakeAnimation {
        private int steps = 0;
        private int stepSize = 0;
        private int counter = 0;

        /**
         * 
         * @param offsetPixels
         *            total distance to move
         * @param timeConsuming
         *            in milliseconds
         */
        FakeAnimation(int offsetPixels, long timeConsuming) {
            // Integer division drops the remainder, which the caller covers by jumping to the
            // exact target at the end. For 130 px over 100 ms: steps = 10 and stepSize = 13. For
            // 125 px: stepSize = 12, so ten steps cover 120 and the last jump adds 5.
            steps = (int) (timeConsuming / 10);
            stepSize = offsetPixels / steps;
            counter = 0;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Each call counts as one step taken; isEnd compares that count with the step total.
         */
        public int getValue() {
            ++counter;
            return stepSize;
        }

        public boolean isEnd() {
            return counter == steps;
        }
    }

    private TextView leftView;
    private TextView rightView;
    private TextView floatBar;
    private LinearLayout tabContainer;

    private int offset = 0;

    /**
     * Both widths are set in onMeasure and read by targetOffset and onScroll, so they are 0 before
     * the first measure.
     */
    private int totalWidth;// this component's width
    private int barWidth;// the floating bar's width

    private GestureDetector gestureDetector = null;

    private Side currentSide;
    private Side initialSide;
    private Context context;

    public SwitchView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        gestureDetector = new GestureDetector(getContext(), new FlowGesture());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Half the width plus a fifteenth, so the bar covers slightly more than one label. For width
     * 300: 150 + 20 = 170.
     */
    private int computeBarWidth(int width) {
        return (width / 2) + (width / 15);
    }

    private void layoutView(View view, int left) {
        view.layout(left, 0, left + view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * The label under the bar is made transparent and the bar carries that label's text. In a
     * right-to-left language the LEFT side shows the right label's text instead.
     */
    private void updateTabStyles(Side currentSide) {
        if (currentSide == Side.LEFT) {
            if (CommUtil.isRtlLanguage(getContext())) {
                leftView.setTextColor(Color.WHITE);
                rightView.setTextColor(Color.TRANSPARENT);
                floatBar.setText(rightView.getText());
            } else {
                leftView.setTextColor(Color.TRANSPARENT);
                rightView.setTextColor(Color.WHITE);
                floatBar.setText(leftView.getText());
            }

        } else {
            if (CommUtil.isRtlLanguage(getContext())) {
                rightView.setTextColor(Color.WHITE);
                leftView.setTextColor(Color.TRANSPARENT);
                floatBar.setText(leftView.getText());
            } else {
                leftView.setTextColor(Color.WHITE);
                rightView.setTextColor(Color.TRANSPARENT);
                floatBar.setText(rightView.getText());
            }
        }
    }

    /**
     * The offsets are read before the early return, so asking for the side already current does
     * nothing, and no listener call is made.
     */
    private void animateSwitch(final Side side, final boolean check) {
        final int start = offset;
        final int target = targetOffset(side);

        if (currentSide == side) {
            return;
        }

        final FakeAnimation animation = new FakeAnimation(target - start, 100);
        Handler handler = new Handler();

        // The Runnable re-posts itself through the view's postDelayed every 10 ms, adding one step
        // to `offset` each time. Once the steps run out it sets the exact target and updates the
        // styles.
        handler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (animation.isEnd()) {
                    offset = target;
                    if (side == Side.RIGHT) {
                        updateTabStyles(Side.RIGHT);
                    } else {
                        updateTabStyles(Side.LEFT);
                    }
                    requestLayout();
                } else {
                    offset += animation.getValue();
                    requestLayout();
                    postDelayed(this, 10);
                }

            }
        });

        // The side and the listener call change at once, not when the animation ends, so a second
        // switch during the animation starts from the new side.
        currentSide = side;
        if (check) {
            dispatchCheck(side);
        }
    }

    /**
     * LEFT is offset 0 and RIGHT is the bar's rightmost position. For a total of 300 and a bar of
     * 170, that is 130.
     */
    private int targetOffset(Side currentSide) {
        int targetOffset = 0;
        if (currentSide == Side.LEFT) {
            targetOffset = 0;
        } else if (currentSide == Side.RIGHT) {
            targetOffset = totalWidth - barWidth;
        }
        return targetOffset;
    }

    private void dispatchCheck(Side currentSide) {
        if (switchListener != null) {
            switchListener.onCheck(this, currentSide);
        }
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabContainer = (LinearLayout) findViewById(R.id.sv_tab_container);
        floatBar = (TextView) findViewById(R.id.sv_iv_floatbar);
        leftView = (TextView) findViewById(R.id.sv_tv_left);
        rightView = (TextView) findViewById(R.id.sv_tv_right);
        if (CommUtil.isRtlLanguage(getContext())) {
            setInitSwitchSide(Side.RIGHT);
        } else {
            setInitSwitchSide(Side.LEFT);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first layout fixes the starting side and offset, because totalWidth and barWidth
        // exist only after measuring.
        if (currentSide == null) {
            currentSide = initialSide;
            offset = targetOffset(initialSide);
        }

        // Only the bar is re-placed here. The labels keep the place given to them by the
        // FrameLayout pass above.
        layoutView(floatBar, offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The switch always takes the full width offered, whatever the mode. Its height follows
        // the tab row.
        totalWidth = parentWidth;
        parentWidth = MeasureSpec.makeMeasureSpec(parentWidth, parentMode);
        parentHeight = MeasureSpec.makeMeasureSpec(parentHeight, parentHeightMode);
        barWidth = computeBarWidth(totalWidth);
        int width = MeasureSpec.makeMeasureSpec(barWidth, parentMode);
        floatBar.measure(width, parentHeight);
        tabContainer.measure(parentWidth, parentHeight);
        setMeasuredDimension(totalWidth, tabContainer.getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int x = (int) event.getX();
        // onDown always returns true, so the detector receives the whole gesture. On release it
        // reports handled only for a tap on the bar.
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && !handled) {
            // A drag, or a tap off the bar, picks the side by where the finger lifts. With a total
            // width of 300, x = 160 selects RIGHT.
            Side side = x > totalWidth / 2 ? Side.RIGHT : Side.LEFT;
            // Released on the current side: the bar, dragged part way, snaps back to that end.
            if (side == currentSide) {
                offset = targetOffset(side);
                requestLayout();
            }
            switching(side, true);
        }
        return handled;
    }

    /** to specify the text on the left side tab */
    public void setLeftTabText(String text) {
        leftView.setText(text);
        // The bar's text is refreshed only when the left side is, or will start as, the selected
        // one.
        if (currentSide == Side.LEFT || (currentSide == null && initialSide == Side.LEFT)) {
            if (CommUtil.isRtlLanguage(getContext())) {
                floatBar.setText(rightView.getText());
            } else {
                floatBar.setText(leftView.getText());
            }
        }
    }

    /** to specify a callback for user to handle the switch event */
    public void setOnSwitchListener(OnSwitchListener listener) {
        switchListener = listener;
    }

    /** to specify the text on the right side tab */
    public void setRightTabText(String text) {
        // Mirrors setLeftTabText for the right label.
        rightView.setText(text);
        if (currentSide == Side.RIGHT || (currentSide == null && initialSide == Side.RIGHT)) {
            if (CommUtil.isRtlLanguage(getContext())) {
                floatBar.setText(leftView.getText());
            } else {
                floatBar.setText(rightView.getText());
            }
        }
    }

    private OnSwitchListener switchListener;

    class FlowGesture extends GestureDetector.SimpleOnGestureListener {

        FlowGesture() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the new x, so dragging right raises `offset`. The
            // float result is narrowed back to int.
            offset -= distanceX;
            // Clamped at the ends; the side change fires once, guarded by the current side.
            if (offset <= 0) {
                offset = 0;
                if (currentSide != Side.LEFT) {
                    updateTabStyles(Side.LEFT);
                    dispatchCheck(Side.LEFT);
                    currentSide = Side.LEFT;
                }
            } else if (offset >= totalWidth - barWidth) {
                offset = totalWidth - barWidth;
                if (currentSide != Side.RIGHT) {
                    updateTabStyles(Side.RIGHT);
                    dispatchCheck(Side.RIGHT);
                    currentSide = Side.RIGHT;
                }
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap switches only when it lands inside the bar's hit rectangle. Other taps fall
            // through to the ACTION_UP branch in onTouchEvent.
            int x = (int) e.getX();
            int y = (int) e.getY();
            Rect rect = new Rect();
            floatBar.getHitRect(rect);
            if (rect.contains(x, y)) {
                SwitchView.this.switching(true);
                return true;
            }
            return super.onSingleTapUp(e);
        }

    }

    /** to specify the side to show */
    public void setInitSwitchSide(Side pageSide) {
        // Only the label styles change here. The bar's position follows at the first layout, when
        // `currentSide` is still null.
        initialSide = pageSide;
        updateTabStyles(initialSide);
    }

    /** to switch the view to specified side */
    public void switching(Side targetSide) {
        animateSwitch(targetSide, false);
    }

    /** to switch the view to specified side */
    public void switching(Side targetSide, boolean check) {
        animateSwitch(targetSide, check);
    }

    /** to switch the view to next side */
    public void switching(boolean check) {
        // Toggles to the other side. Before the first layout `currentSide` is null and neither
        // branch runs.
        if (currentSide == Side.LEFT) {
            animateSwitch(Side.RIGHT, check);
        } else if (currentSide == Side.RIGHT) {
            animateSwitch(Side.LEFT, check);
        }
    }
}
