/*
 * Handles taps on the parts of a post's text (user mentions, topic tags and links) by opening the
 * matching screen through WeiboActivityUtils. The three setters store the scope, the post and the
 * view config that clickTag later passes on, so they should be set before a tag can be tapped; any
 * field left unset is passed on as null.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.MicroblogBroadcaster;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;

public class ContentClickListener implements ContentUtils.IClickContentListener{

    private MicroblogScope scope;
    
    private MicroblogInfoExt microblogInfo;
    
    private ViewConfig viewConfig;

    public ContentClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public void setScope(MicroblogScope scope){
        this.scope = scope;
    }
    
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo){
        this.microblogInfo =  microblogInfo;
    }
    
    public void setViewConfig(ViewConfig viewConfig){
    	this.viewConfig = viewConfig;
    }
    
    @Override
    public void clickAt(Context context, long uid) {
        // A null context makes a mention tap do nothing.
        if(context != null) {
            WeiboActivityUtils.openHomePage(context, uid);
        }
    }

    @Override
    public void clickTag(Context context, String tagName) {
        // A missing context or an empty tag does nothing; otherwise the topic list opens first
        // with the stored scope and config, and then a partition update is broadcast for the
        // stored post.
        if(context != null && !TextUtils.isEmpty(tagName)) {
            WeiboActivityUtils.openTopicListWithConfig(context, tagName, scope, viewConfig);
            MicroblogBroadcaster.broadcastPartitionUpdate(context, microblogInfo);
        }
    }

    @Override
    public void clickUrl(Context context, String url) {
        // Unlike the other two handlers, this one checks neither context nor url, so openWebView
        // must handle null or empty input.
        WeiboActivityUtils.openWebView(context, url);
    }

}
