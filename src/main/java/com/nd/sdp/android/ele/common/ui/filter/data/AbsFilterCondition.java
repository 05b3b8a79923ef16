/*
 * Base class for every filter item. It holds the title, the subtitle and its visibility, and the
 * fold button's visibility, default state and current state. Setters return this so calls can be
 * chained, and subclasses override them with their own return type. Each subclass must build a
 * SingleFilterResult from its selection, and may supply its own view block, filter type, subtitle
 * colour and fold arrow drawables.
 */
package com.nd.sdp.android.ele.common.ui.filter.data;

import android.content.Context;
import android.graphics.Color;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.common.AbsCondition;
import com.nd.sdp.android.ele.common.ui.filter.view.block.IBlock;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 所有筛选项必须继承这个类
 */
public abstract class AbsFilterCondition extends AbsCondition {
    /**
     * getFilterType returns one of these codes. The base returns TYPE_UNKNOWN, and a subclass
     * overrides it to name its kind, as SingleFilterCondition does with TYPE_COMMON.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_NUM_RANGE_1 = 1;
    public static final int TYPE_NUM_RANGE_2 = 2;
    public static final int TYPE_RATIO = 3;


    /**
     * The fold button is shown unless it is turned off, while both open flags start false until
     * they are set.
     */
    private boolean mShowFoldButton = true;
    private boolean mDefaultOpen;
    /**
     * mCurrentOpen is the live fold state changed by setOpening, while mDefaultOpen keeps the
     * value last passed to setDefaultOpenFoldButton.
     */
    private boolean mCurrentOpen;
    private String mTitle;
    private String mSubTitle;
    private boolean mShowSubTitle;

    public AbsFilterCondition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isShowSubTitle() {
        return mShowSubTitle;
    }

    public AbsFilterCondition setShowSubTitle(boolean isShowSubTitle) {
        this.mShowSubTitle = isShowSubTitle;
        return this;
    }

    /**
     * 设置是否显示折叠按钮
     * @param show
     */
    public AbsFilterCondition setShowFoldButton(boolean show) {
        mShowFoldButton = show;
        return this;
    }

    /**
     * 是否显示折叠按钮
     */
    public boolean isShowFoldButton() {
        return mShowFoldButton;
    }


    /**
     * 设置折叠按钮默认为收起还是展开
     * @param open true 展开；false 收起
     */
    public AbsFilterCondition setDefaultOpenFoldButton(boolean open) {
        mDefaultOpen = open;
        // Setting the default also sets the current state, so a condition configured as open
        // starts open without a separate setOpening call.
        setOpening(open);
        return this;
    }


    public boolean getDefaultOpenFoldButton() {
        return mDefaultOpen;
    }


    public AbsFilterCondition setOpening(boolean isOpen) {
        mCurrentOpen = isOpen;
        return this;
    }

    public boolean isOpening() {
        return mCurrentOpen;
    }

    public String getTitle() {
        return mTitle;
    }

    public AbsFilterCondition setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public AbsFilterCondition setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
        return this;
    }

    /**
     * 目前的整个view只支持了4种筛选项，0通用、1数值范围（按区间筛选，比如1-2，2-3）、2数值范围（按单个数字筛选，比如1,2,3）、3比率（比如1/10）
     */
    public int getFilterType() {
        return TYPE_UNKNOWN;
    }

    /**
     * Redeclared abstract with a SingleFilterResult return type. The subclasses here return null
     * when nothing is selected.
     */
    @Override
    public abstract SingleFilterResult getResult();

    /**
     * 获取显示的view
     */
    public IBlock onCreateView(Context context) {
        // The base supplies no view, so each subclass that should be displayed overrides this to
        // return its own block.
        return null;
    }

    @Deprecated
    public String getSubTitle(Context context) {
        return mSubTitle;
    }


    public int getSubTitleTextColor(Context context) {
        // The grey literal is used only when no context is given, and otherwise the colour
        // resource replaces it.
        int color = Color.parseColor("#999999");
        if (context != null) {
            color = context.getResources().getColor(R.color.com_nd_sort_filter_common_sub_title_text);
        }
        return color;
    }

    /**
     * Resource ids for the fold arrows, which subclasses may override to use other drawables.
     */
    public int getDrawableFoldUp() {
        return R.drawable.ele_sort_filter_cmp_arrow_up;
    }

    public int getDrawableFoldDown() {
        return R.drawable.ele_sort_filter_cmp_arrow_down;
    }
}
