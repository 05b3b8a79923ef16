/*
 * Vertical filter bar inflated from a layout with four TextViews: three mutually exclusive sort
 * options and one action item. Clicks are ignored until setClickable has marked both types and
 * tags as loaded and a listener is set. After that, a sort tap highlights that option, dims the
 * other two and reports strategy 1, 2 or 3, while an action tap highlights the action item and
 * passes the tapped view on. resetFilter returns every item to the default where only the all
 * option is highlighted.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntSkinUtil;
import com.nd.sdf.activityui.filter.OnFilterBarSelectedListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 过滤栏
 */

public class ActFilterBar extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for inflating the layout and resolving skin colors and drawables.
     */
    private Context mContext;

    private TextView mTvFilterAll;
    private TextView mTvFilterTime;
    private TextView mTvFilterHot;
    private TextView mTvFilterAction;
    /**
     * Receives strategy numbers and action taps; while it is null, every click is ignored.
     */
    private OnFilterBarSelectedListener mSelectedListener;

    /**
     * Both flags start false, so the bar ignores taps until setClickable passes true for both.
     */
    private boolean mHasGetTags;
    private boolean mHasGetTypes;


    public ActFilterBar(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActFilterBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains into this one, so each path inflates the layout and wires the click
     * handlers; createView must run first because initEvent uses the TextViews it looks up.
     */
    public ActFilterBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        createView();
        initEvent();
    }

    private void createView() {
        // Passing this as the root attaches the inflated children directly to the bar.
        LayoutInflater.from(mContext).inflate(R.layout.act_list_filter_bar, this);
        setOrientation(LinearLayout.VERTICAL);

        mTvFilterAll = (TextView) findViewById(R.id.tv_filter_bar_all);
        mTvFilterTime = (TextView) findViewById(R.id.tv_filter_bar_time);
        mTvFilterHot = (TextView) findViewById(R.id.tv_filter_bar_hot);
        mTvFilterAction = (TextView) findViewById(R.id.tv_filter_bar_action);
    }

    private void initEvent() {
        mTvFilterAll.setOnClickListener(this);
        mTvFilterAction.setOnClickListener(this);
        mTvFilterHot.setOnClickListener(this);
        mTvFilterTime.setOnClickListener(this);
    }

    public void setSelectedListener(OnFilterBarSelectedListener selectedListener) {
        mSelectedListener = selectedListener;
    }

    /**
     * 外部设置是否可以点击过滤栏
     */
    public void setClickable(boolean hasGetTypes, boolean hasGetTags) {
        // Takes two booleans, so it overloads rather than overrides View.setClickable and leaves
        // the view's own clickable state alone; it only gates onClick.
        mHasGetTypes = hasGetTypes;
        mHasGetTags = hasGetTags;
    }

    @Override
    public void onClick(View v) {
        // 在获取完 活动类型 和 活动标签 之后才能点击过滤栏
        if (!mHasGetTypes || !mHasGetTags || mSelectedListener == null) {
            // A missing listener also blocks the tap, so highlights never change without a
            // matching callback.
            return;
        }

        // Tapping any id not listed in this chain does nothing.
        int i = v.getId();
        if (i == R.id.tv_filter_bar_all) {
            setFilterAll(true);
            setFilterHot(false);
            setFilterTime(false);
            // Strategy 1 means all, 2 means time and 3 means hot; the listener receives only the
            // number.
            strategyCallback(1);

        } else if (i == R.id.tv_filter_bar_time) {
            setFilterAll(false);
            setFilterHot(false);
            setFilterTime(true);
            // Example: tapping time leaves all and hot in color2 with normal icons, gives time
            // color3 and its pressed icon, and sends 2 to the listener.
            strategyCallback(2);

        } else if (i == R.id.tv_filter_bar_hot) {
            setFilterAll(false);
            setFilterHot(true);
            setFilterTime(false);
            strategyCallback(3);

        } else if (i == R.id.tv_filter_bar_action) {
            // This branch leaves the three sort items as they are; only resetFilter or an outside
            // setFilterAction(false) removes the action highlight.
            setFilterAction(true);
            actionCallback(v);

        }
    }

    private void strategyCallback(int strategy) {
        // Checks for null itself, so the helper works even outside onClick's guard.
        if (mSelectedListener != null) {
            mSelectedListener.onFilterBarSelected(strategy);
        }
    }

    private void actionCallback(View view) {
        if (mSelectedListener != null) {
            mSelectedListener.onFilterBarAction(view);
        }
    }

    /**
     * Restores the default highlight without calling the listener and without checking the loaded
     * flags.
     */
    public void resetFilter() {
        setFilterAll(true);
        setFilterTime(false);
        setFilterHot(false);
        setFilterAction(false);
    }

    /**
     * The all option changes only its text color, while the other items also swap an icon.
     */
    private void setFilterAll(boolean isSelected) {
        if (isSelected) {
            mTvFilterAll.setTextColor(EntSkinUtil.getColor(mContext, R.color.color3));
        } else {
            mTvFilterAll.setTextColor(EntSkinUtil.getColor(mContext, R.color.color2));
        }
    }

    private void setFilterTime(boolean isSelected) {
        if (isSelected) {
            // Time and hot put their icon on the left, while the action item puts its icon on the
            // right.
            mTvFilterTime.setCompoundDrawablesWithIntrinsicBounds(
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_time_pressed)
                    , null, null, null);
            mTvFilterTime.setTextColor(EntSkinUtil.getColor(mContext, R.color.color3));
        } else {
            mTvFilterTime.setCompoundDrawablesWithIntrinsicBounds(
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_time_normal)
                    , null, null, null);
            mTvFilterTime.setTextColor(EntSkinUtil.getColor(mContext, R.color.color2));
        }
    }

    private void setFilterHot(boolean isSelected) {
        if (isSelected) {
            mTvFilterHot.setCompoundDrawablesWithIntrinsicBounds(
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_hot_pressed)
                    , null, null, null);
            mTvFilterHot.setTextColor(EntSkinUtil.getColor(mContext, R.color.color3));
        } else {
            mTvFilterHot.setCompoundDrawablesWithIntrinsicBounds(
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_hot_normal)
                    , null, null, null);
            mTvFilterHot.setTextColor(EntSkinUtil.getColor(mContext, R.color.color2));
        }
    }

    /**
     * Public, unlike the sort setters, so callers can set or clear the action highlight directly.
     */
    public void setFilterAction(boolean isSelected) {
        if (isSelected) {
            mTvFilterAction.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_screen_pressed), null);
            mTvFilterAction.setTextColor(EntSkinUtil.getColor(mContext, R.color.color3));
        } else {
            mTvFilterAction.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    EntSkinUtil.getDrawable(mContext, R.drawable.act_filter_sort_icon_screen_normal), null);
            mTvFilterAction.setTextColor(EntSkinUtil.getColor(mContext, R.color.color2));
        }
    }

}
