/*
 * Header row for a group of best-sign entries, built for the microblog view factory. The
 * constructor inflates the layout and finds the title and modify views, so setMicroblog can run
 * right after construction. setMicroblog shows the header's title. It shows the modify button only
 * for type 2 headers whose computed period end passes isWithinPeriod for the header's page type.
 * Tapping modify broadcasts an edit request that carries the bound header as the "info" extra.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.PageTypeHelper;
import com.nd.android.weiboui.bean.BestSignGroupHeaderInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.MicroblogBroadcaster;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class BestSignGroupHeaderWeiboView extends LinearLayout implements View.OnClickListener, MicroblogViewFactory.MicroblogView2{
    public BestSignGroupHeaderWeiboView(Context context , ViewConfig viewConfig) {
        super(context);
        this.context = context;
        this.viewConfig = viewConfig;
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Context context;
    private ViewConfig viewConfig;
    private TextView txtDescribe;
    private TextView btnModify;
    private BestSignGroupHeaderInfo info;

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.weibo_best_sign_group_header, this, true);
        this.btnModify = (TextView) findViewById(R.id.btn_modify);
        txtDescribe = (TextView)findViewById(R.id.txt_tab_describe);
        this.btnModify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify:
                Intent intent = new Intent();
                // Carries the header bound by the most recent setMicroblog call.
                intent.putExtra("info", info);
                MicroblogBroadcaster.broadcastBestSignEdit(context, intent);
                break;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        // Throws ClassCastException for any other MicroblogInfoExt subtype, so this view must only
        // be given header items.
        info = (BestSignGroupHeaderInfo) microblog;
        txtDescribe.setText(info.getTitle());
        // The stored end time goes through getNextPeriodTime with the page type, and that result
        // is what the period check below tests.
        long endTime = PageTypeHelper.getNextPeriodTime(info.getEndTime(), info.getPageType());
        if (info.getType() == 2 && PageTypeHelper.isWithinPeriod(endTime, info.getPageType())) {
            btnModify.setVisibility(VISIBLE);
        } else {
            btnModify.setVisibility(GONE);
        }
    }

    @Override
    public void onPraiseCountChanged(int oldPraiseCnt, int newPraiseCnt) {
    }
}
