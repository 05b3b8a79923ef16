package com.nd.android.weiboui.widget.hottop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * The head of the microblog square under the entry bar: the page's advert banner and the entry to the hot
 * microblogs (shown once the server named some).
 */
public class HotTopLayout extends LinearLayout {

    /** The hot list opened from the entry: this week's. */
    private static final int HOT_TYPE_WEEK = 1;

    private final AdvertView advertView;
    private final TextView hotEntry;
    private ArrayList<HotWbTopInfo> hotWbTopInfos = new ArrayList<>();
    private String bizContextId;

    public HotTopLayout(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        advertView = new AdvertView(activity);
        advertView.setVisibility(GONE);
        addView(advertView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        hotEntry = new TextView(activity);
        int padding = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
        hotEntry.setPadding(padding, padding, padding, padding);
        hotEntry.setText(R.string.weibo_hot_entry);
        hotEntry.setTextColor(getResources().getColor(R.color.weibo_list_item_content_color));
        hotEntry.setVisibility(GONE);
        hotEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiboActivityUtils.toHotWeiboActivity(getContext(), hotWbTopInfos, HOT_TYPE_WEEK, null, null,
                        bizContextId);
            }
        });
        addView(hotEntry, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The adverts' links get the current user in their address parameters. */
    public void setAdvertViewToRepalceHttp() {
        UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
        value.toUid = WeiboConfig.getCurrentUid();
        advertView.setUrlParamValue(value);
    }

    /** The hot microblog lists the server named; the entry shows when there are some. */
    public void setHotWbTopInfoList(List<HotWbTopInfo> infos, Context pageContext, String bizContextId) {
        this.bizContextId = bizContextId;
        hotWbTopInfos = infos == null ? new ArrayList<HotWbTopInfo>() : new ArrayList<>(infos);
        hotEntry.setVisibility(hotWbTopInfos.isEmpty() ? GONE : VISIBLE);
    }

    /** Loads the adverts of the page; the banner shows once it has some. */
    public void loadAdvert(String pageName, String scopeType, String scopeId, String bizContextId) {
        advertView.refreshAsync(bizContextId, pageName);
    }

    public void resume() {
        advertView.startPlayAdvert();
    }

    public void pause() {
        advertView.stopPlayAdvert();
    }
}
