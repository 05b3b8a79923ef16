/*
 * Shows a microblog's vote card in the llExtension container and opens vote details when it is
 * tapped. bind picks vote data by source: a locally posted microblog supplies only the vote JSON
 * from its post parameters, a server microblog supplies both the vote object and its JSON.
 * VoteManager2 builds the card or reuses the previous one, which is then detached and added again
 * with margins.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.MicroblogContentBuilder;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博中投票的视图
 */
public class VoteExtensionView {

    private Context context;
    private ViewGroup container;
    private MicroblogInfoExt microblog;

    /**
     * Kept so the next bind can pass it back to VoteManager2 for reuse.
     */
    private View voteView;

    public VoteExtensionView(Context context, View rootView) {
        this.context = context;
        this.container = (ViewGroup) rootView.findViewById(R.id.llExtension);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bind(MicroblogInfoExt microblog, ViewConfig viewConfig) {
        this.microblog = microblog;
        String voteJson;
        Object weiboVoteInfo;
        boolean isLocalWeiboPost = MicroblogContentBuilder.isLocalMicroblog(this.microblog);
        if (isLocalWeiboPost) {
            voteJson = this.microblog.getPostParam().getVoteInfo();
            weiboVoteInfo = null;
        } else {
            weiboVoteInfo = this.microblog.getVoteInfo();
            voteJson = this.microblog.getVoteJsonStr();
        }
        voteView = VoteManager2.getInstance().getVoteView(context, weiboVoteInfo, voteJson, voteView, clickListener, false, null);

        if (voteView != null) {

            // A view that already has a parent cannot be added again, so the reused card is
            // detached first.
            container.removeView(voteView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            int margin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
            // Large margin on left, top and right; none below.
            layoutParams.setMargins(margin, margin, margin, 0);

            // 添加到容器上
            container.addView(voteView, layoutParams);

        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Opens details only for server microblogs (no post parameters) that have a vote ID,
            // and only when the context is an Activity.
            if (microblog.getPostParam() == null && !TextUtils.isEmpty(microblog.getVoteId()) && context instanceof Activity) {
                VoteManager2.getInstance().goVoteDetail((Activity) context, microblog.getVoteId());
            }
        }
    };


}
