/*
 * Abstract base of the attachment tiles: its constructor saves the context, calls setupLayout and
 * then setupViews, and makes the whole tile its own click listener. Subclasses must create
 * contentView in setupLayout, since setupViews and binding use it. The setters only store the
 * microblog and listeners for later use, and a tap reaches the host only once a listener and an
 * attachment are both set.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * Base of the attachment tiles built in code: a content picture laid out by {@link #setupLayout()}, the
 * subclass's own parts added by {@link #setupViews()}; a tap goes to the host's listener.
 */
public abstract class AttachView extends RelativeLayout implements View.OnClickListener,
        AttachViewConfig.AttachBinder, AttachViewConfig.AttachCallbackHost {

    protected Context context;
    protected ImageView contentView;
    protected AttachInfo attachInfo;
    protected MicroblogInfoExt microblogInfo;
    protected int margin;
    protected AttachViewConfig.AttachActionListener actionListener;
    protected CompoundButton.OnCheckedChangeListener lockCheckedListener;

    public AttachView(Context context) {
        this(context, null);
    }

    public AttachView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Saved before the setup calls because subclass setup methods read this field.
        this.context = context;
        // The layout comes first so contentView exists before setupViews adds parts over it; both
        // run inside this constructor, before any subclass field initialisers.
        setupLayout();
        setupViews();
        setOnClickListener(this);
    }

    /** Makes {@link #contentView} and adds it. */
    protected abstract void setupLayout();

    /** Adds the tile's other parts. */
    protected abstract void setupViews();

    @Override
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

    @Override
    public void setAttachActionListener(AttachViewConfig.AttachActionListener attachActionListener) {
        actionListener = attachActionListener;
    }

    @Override
    public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        lockCheckedListener = onCheckedChangeListener;
    }

    public AttachInfo getAttachInfo() {
        return attachInfo;
    }

    @Override
    public void onClick(View v) {
        // A tap before binding or with no listener does nothing; the result of onItemClick is not
        // used here.
        if (actionListener != null && attachInfo != null) {
            actionListener.onItemClick(this, attachInfo);
        }
    }
}
