/*
 * Supplies the shared layout and behavior for footer items. The constructor builds a centered
 * horizontal LinearLayout holding an icon and a count label, and subclasses provide the icon, the
 * fallback label, the count and the click action through four abstract methods. bindMicroblog
 * stores the microblog and then shows its count. A click reaches onFooterItemClick only when
 * WeiboUiUtils does not judge the bound microblog invalid. Because initLayout runs from this
 * constructor, subclass overrides of getIconRes and styleCountView run before the subclass's own
 * field initializers.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.FontPref;

import utils.LanguageUtils;

public abstract class FooterItemBaseView implements FooterItem2 {
    protected MicroblogInfoExt microblog;
    protected FooterBar.FooterCallback callback;
    protected View clickableView;
    protected ImageView iconView;
    protected TextView countView;

    protected ViewConfig viewConfig;
    protected Context context;

    public FooterItemBaseView(final Context context) {
        super();
        this.context = context;

        initLayout();
    }

    protected void initLayout() {
        LinearLayout ll = new LinearLayout(context);
        // FooterBar.buildItems adds this view with its own params object, which replaces these.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;

        ll.setBackgroundResource(R.drawable.weibo_bottom_btn_pressed_bg);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        int resSize = context.getResources().getDimensionPixelSize(R.dimen.weibo_footer_common_item_padding);
        ll.setPadding(resSize, 0, resSize, 0);
        ll.setLayoutParams(lp);

        ImageView ivFooterIcon = new ImageView(context);
        ivFooterIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Placeholder only; it is replaced at the end of initLayout by the subclass's
        // getIconRes().
        ivFooterIcon.setImageResource(R.drawable.social_weibo_icon_praise_normal);
        setIconView(ivFooterIcon);
        ll.addView(ivFooterIcon);

        TextView tvFooterCount = new TextView(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        resSize = context.getResources().getDimensionPixelSize(R.dimen.weibo_footer_common_item_count_margin);
        lp1.leftMargin = resSize;
        // leftMargin is always set. For Arabic, the start margin is also set, so in right-to-left
        // layout the gap sits on the start side, between the icon and the label.
        if (LanguageUtils.isArabic()) {
        	lp1.setMarginStart(resSize);
        } 
        setCountView(tvFooterCount);
        styleCountView(tvFooterCount);
        ll.addView(tvFooterCount, lp1);

        // Installs the click handler that checks the microblog; this view is also what getItemView
        // returns.
        setClickableView(ll);
        iconView.setImageResource(getIconRes());
    }

    protected void setClickableView(final View contentView) {
        // A null view is ignored, leaving any previous clickableView and its listener in place.
        if (contentView == null) return;

        clickableView = contentView;
        clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clicks reach the subclass action only while the bound microblog passes this
                // check.
                if (WeiboUiUtils.isInvalidMicroblog(microblog)) {
                    return;
                }
                onFooterItemClick();
            }
        });
    }

    protected void setIconView(final ImageView iconView) {
        this.iconView = iconView;
    }

    protected void setCountView(final TextView countView) {
        this.countView = countView;
    }

    abstract int getIconRes();

    abstract String getLabel();

    abstract long getCount2();

    abstract void onFooterItemClick();

    @Override
    public void bindMicroblog(final MicroblogInfoExt microblog) {
        this.microblog = microblog;
        // The microblog is stored first, so getCount2 can read the new microblog.
        setCount(getCount2());
    }

    @Override
    public void setCallback(final FooterBar.FooterCallback footerCallback) {
        callback = footerCallback;
    }

    /**
     * 显示某一项的统计数
     *
     * @param num 数值
     */
    public void setCount(final long num) {
        if (countView == null) return;

        // Zero or negative counts show the fallback label instead of a number. For example, 0
        // shows getLabel(), while 5 shows WeiboUiUtils.formatCount(5).
        if (num > 0) {
            countView.setText(WeiboUiUtils.formatCount(num));
        } else {
            countView.setText(getLabel());
        }
    }

    public void setHighlighted(final boolean positive) {
        if (iconView == null) return;
    }

    @Override
    public View getItemView() {
        return clickableView;
    }

    @Override
    public void setViewConfig(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    @Override
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        // Replaces the listener set in setClickableView, including its microblog check; FooterBar
        // passes null here to remove the click action.
        clickableView.setOnClickListener(onClickListener);
    }

    protected void styleCountView(TextView tv) {
        tv.setTextColor(tv.getResources().getColor(R.color.weibo_list_item_count_color));
        // The size comes from FontPref level 2 in pixels; COMPLEX_UNIT_PX keeps setTextSize from
        // rescaling it.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontPref.getSizeByLevel(tv.getContext(), FontPref.getFontStyle(), 2));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
    }
}
