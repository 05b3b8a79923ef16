/*
 * Card container that turns a post JSON string into a rendered post view and opens that post's
 * detail page when tapped. setChangeStyle only affects views built afterward, so it must be called
 * before setDataToGenerateView. Each setDataToGenerateView call replaces the whole child view.
 * Touch interception routes every tap to this layout's own click listener.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博卡片视图
 */
public class MicroblogCardsView extends LinearLayout implements View.OnClickListener, MicroblogViewFactory.MicroblogMoodViewProxy {
    private MicroblogInfoExt microblog;
    private boolean changeStyle = false;

    public MicroblogCardsView(Context context) {
        this(context,null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public MicroblogCardsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroblogCardsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setDataToGenerateView(String data) {
        // The parsed post is kept so that onClick can later open its detail by id and category.
        microblog = WeiboUiUtils.parseMicroblogJson(data);
        View microblogView = WeiboUiUtils.createMicroblogView(getContext(), microblog, changeStyle);
        // The old child is always removed. If no view can be built for the new data, the card
        // stays empty.
        removeAllViews();
        if (microblogView != null) {
            addView(microblogView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setChangeStyle(boolean isChangeStyle) {
        changeStyle = isChangeStyle;
    }

    @Override
    public void onClick(View v) {
        // Without a stored post, as happens before any data is set, a tap does nothing.
        if (microblog != null) {
            WeiboActivityUtils.openMicroblogDetailById(getContext(), microblog.getId(),microblog.getCategory());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch event from the children, so the inner post view's own
        // click handlers never fire, and the whole card behaves as one button.
        return true;
    }
}
