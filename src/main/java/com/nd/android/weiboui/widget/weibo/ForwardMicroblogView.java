/*
 * Renders a repost whose original, or root, post is drawn inside a nested text content view in the
 * forward container. initViews2 extends the parent's setup by finding that text view and making
 * the forward area clickable. refreshExtra resolves the root post and binds its text and secret
 * content. The root comes from setRooMicroblog, or else is derived from the repost itself.
 * getForwardDynamicRoot inflates a ViewStub at most once, so subclasses that call it from their
 * own initViews2 (after calling super) share one extra content area.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.MicroblogContentBuilder;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 轉發weibo view
 */
public class ForwardMicroblogView extends MicroblogView {
    private final static String TAG2 = ForwardMicroblogView.class.getSimpleName();
    /**
     * The root post being shown. It is set by setRooMicroblog or filled lazily in refreshExtra,
     * and this class never clears it.
     */
    protected MicroblogInfoExt rooMicroblog;
    protected ProTextView forwardTextView;
    protected MicroblogTextContentView textContentView;
    /**
     * Passed to bindContent for the root text, and true unless a subclass changes it.
     */
    protected boolean changeStyle = true;
    private View forwardDynamicView;

    public ForwardMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setRooMicroblog(MicroblogInfoExt microblog) {
        super.setRooMicroblog(microblog);
        this.rooMicroblog = microblog;
    }

    @Override
    protected void initViews2() {
        super.initViews2();

        textContentView = (MicroblogTextContentView) getForwardContainer().findViewById(R.id.view_textcontent_forward);
        forwardTextView = textContentView.mainText;
        getForwardContainer().findViewById(R.id.llForwardContainer).setOnClickListener(this);
        forwardTextView.setMovementMethod(ProTextView.MovementMethodFactory.getInstance());

    }

    public final View getForwardDynamicRoot(){
        // A ViewStub can be inflated only once, and it leaves the hierarchy afterward, so a second
        // lookup would find nothing. Caching the inflated view keeps later calls working.
        if(forwardDynamicView==null){
            ViewStub vsForwardContent= (ViewStub) findViewById(R.id.vsForwardContent);
            forwardDynamicView = vsForwardContent.inflate();
        }
        return forwardDynamicView;
    }

    @Override
    protected void refreshExtra() {
        super.refreshExtra();
        // The root is derived only when none was set and the repost reports a non-zero root
        // status. An explicitly set root always wins.
        if (rooMicroblog == null) {
            if (microblog != null && microblog.getRootStatus() != 0) {
                rooMicroblog = MicroblogContentBuilder.getRootMicroblog(microblog);
            }
        }
        if (rooMicroblog != null) {
            bindContent(rooMicroblog, changeStyle, forwardTextView);
            bindSecretContent(rooMicroblog, textContentView);
        }else {
            WeiboLogger.d(TAG2, "updateContentViewStub 根微博为空");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the forward container is handled here, and every other id goes to the parent's
        // click handling.
        if (id == R.id.llForwardContainer) {
            //点击转载内容的区域
            openRootDetail();

        } else {
            super.onClick(v);
        }
    }

    /**
     * Opens the root post's detail page, and only when canViewDetail allows it.
     */
    protected void openRootDetail() {
        if (MicroblogContentBuilder.canViewDetail(rooMicroblog)) {
                WeiboActivityUtils.openMicroblogDetailWithConfig(context, rooMicroblog, false, false,viewConfig);
        }
    }

}
