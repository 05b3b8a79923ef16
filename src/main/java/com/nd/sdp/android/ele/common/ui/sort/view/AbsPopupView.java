/*
 * Base for sort views that open their choices in a full-screen popup window, with the same
 * structure as the popup filter view. The constructor builds a frame with two content slots and a
 * spacer, gets the subclass content once from onCreateContentView, and wires a popup whose
 * dismissal runs refresh and then the onDismiss hook. onClickView opens or closes the popup. On
 * open it first binds the current condition list into the content through onBindContentView.
 * calculateAndShowWindow then places the content above or below this view by comparing the free
 * space on each side.
 */
package com.nd.sdp.android.ele.common.ui.sort.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.sdp.android.ele.common.ui.sort.data.AbsSortCondition;
import com.nd.sdp.android.ele.common.ui.util.WindowUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Pop排序组件
 */

public abstract class AbsPopupView<T extends AbsSortCondition> extends AbsSortView<T> implements PopupWindow.OnDismissListener {

    private PopupWindow mPopupWindow;

    private LinearLayout mContentLayoutOne;
    private LinearLayout mContentLayoutTwo;
    /**
     * Gets this view's height every time the popup is placed.
     */
    private View mFakeGroup;

    /**
     * Made once and reused. Each show detaches it from both slots and adds it to the chosen one.
     */
    private View mRealContent;

    public AbsPopupView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsPopupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsPopupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View fullScreen = LayoutInflater.from(getContext()).inflate(R.layout.ele_sort_filter_cmp_abs_menu_filter, null);
        mContentLayoutOne = (LinearLayout) fullScreen.findViewById(R.id.contentLayoutOne);
        mContentLayoutTwo = (LinearLayout) fullScreen.findViewById(R.id.contentLayoutTwo);
        mFakeGroup = fullScreen.findViewById(R.id.fakeGroup);
        // Taps on the frame that miss the content close the popup. The content is set clickable
        // below so that it keeps its own taps.
        fullScreen.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        // Called during construction, before the subclass's own field initialisers run, so the
        // content cannot depend on subclass fields set there.
        mRealContent = onCreateContentView();
        if (mRealContent != null) {
            mRealContent.setClickable(true);
        }

        mPopupWindow = new PopupWindow(fullScreen, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // Fires on every dismissal, including the toggle in onClickView and detaching. This keeps
        // the view state and the onDismiss hook in step with the popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                refresh();
                AbsPopupView.this.onDismiss();
            }
        });

        WindowUtil.initPopupWindow(getContext(), mPopupWindow);
    }

    @Override
    public boolean hasPopupWindow() {
        return true;
    }

    @Override
    public boolean isShowingPopupWindow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    @Override
    public void onClickView() {
        // With no conditions the click is ignored entirely.
        if (getConditionList() == null || getConditionList().size() <= 0) {
            return;
        }

        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            onBindContentView(mRealContent, getConditionList());
            calculateAndShowWindow();
        }

        // Refreshes after opening or closing. Closing also refreshes once more through the dismiss
        // listener.
        refresh();
    }

    /**
     * The room above is the view's top minus the status bar height, and the room below is the
     * screen height minus the view's bottom. Slot two, below the view, wins if the room above is
     * smaller or isDropMenuFixShow is false. For example, with no status bar, top at 900, height
     * 80 and screen height 1200, the room above is 900 and below is 220, so slot one above the
     * view is used, with the dimmed background, when fixed show is on.
     */
    private void calculateAndShowWindow() {
        int h_statuBar = 0;
        if (WindowUtil.hasStatusBar(getContext())) {
            h_statuBar = AndroidUtil.getStatusBarHeight(getContext());
        }

        int[] xy = new int[2];
        getLocationOnScreen(xy);

        int[] wh = AndroidUtil.getScreenDimention(getContext());

        ViewGroup.LayoutParams lpLayoutOne = mContentLayoutOne.getLayoutParams();
        lpLayoutOne.height = xy[1] - h_statuBar;
        mContentLayoutOne.setLayoutParams(lpLayoutOne);

        ViewGroup.LayoutParams lpFakeGroupOne = mFakeGroup.getLayoutParams();
        lpFakeGroupOne.height = getHeight();
        mFakeGroup.setLayoutParams(lpFakeGroupOne);

        LinearLayout chooseProperLayout = null;
        if (xy[1] - h_statuBar < wh[1] - xy[1] - getHeight() || !isDropMenuFixShow()) {
            chooseProperLayout = mContentLayoutTwo;
            mContentLayoutOne.setBackgroundColor(Color.TRANSPARENT);
        } else {
            chooseProperLayout = mContentLayoutOne;
            mContentLayoutOne.setBackgroundResource(R.color.com_nd_sort_filter_popmenu_bg);
        }
        // Clearing both slots frees the content from its previous parent. Adding a view that still
        // has a parent throws.
        mContentLayoutOne.removeAllViewsInLayout();
        mContentLayoutTwo.removeAllViewsInLayout();

        chooseProperLayout.addView(mRealContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        WindowUtil.showPopupWindow(mPopupWindow, AbsPopupView.this);
        // Animates only the content view, after the window is shown.
        mRealContent.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ele_sort_filter_cmp_slide_top_in));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Makes sure the popup closes when this view is detached from its window.
        dismissPopupWindow();
    }

    public abstract View onCreateContentView();

    public abstract void onBindContentView(View contentView, List<T> conditionList);

    /**
     * Empty hook that runs after refresh on each dismissal.
     */
    public void onDismiss() {
    }

    public void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

}
