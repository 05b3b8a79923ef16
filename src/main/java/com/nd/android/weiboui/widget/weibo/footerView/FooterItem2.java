/*
 * Contract for one footer action: FooterBar creates each implementation, binds microblogs to it,
 * places its item view in the row, and may replace its click listener.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

public interface FooterItem2 {

    /**
     * 初始化微博的 ui 元素
     *
     * @param weibo 微博
     */
    public void bindMicroblog(MicroblogInfoExt weibo);

    public void setCallback(FooterBar.FooterCallback bridge) ;

    /**
     * 获取点击区域
     *
     * @return View
     */
    public abstract View getItemView();

    public void setViewConfig(ViewConfig viewConfig);

    public void setOnClickListener(View.OnClickListener onClickListener);

}
