/*
 * A microblog view that shows nothing: an empty FrameLayout that returns itself as its view and
 * ignores both the bound microblog and praise-count changes, so it can fill the MicroblogView slot
 * with no content.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;

public final class EmptyMicroblogView extends FrameLayout implements MicroblogViewFactory.MicroblogView {

    public EmptyMicroblogView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmptyMicroblogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyMicroblogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Binding is a no-op, so the view stays blank for any microblog passed in, null included.
     */
    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {

    }

    @Override
    public void onPraiseCountChanged(int oldPraiseCnt, int newPraiseCnt) {
        //doNothing
    }
}
