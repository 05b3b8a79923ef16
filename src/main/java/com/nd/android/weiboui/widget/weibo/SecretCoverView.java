package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * The cover over a locked attachment of a secret microblog: a plain panel saying that the attachment shows once
 * the microblog is unlocked.
 */
public class SecretCoverView extends FrameLayout {

    public SecretCoverView(Context context) {
        this(context, null);
    }

    public SecretCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecretCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(R.color.weibo_secret_cover_bg));
        TextView hint = new TextView(context);
        hint.setText(R.string.weibo_secret_cover_hint);
        hint.setTextColor(getResources().getColor(R.color.weibo_secret_cover_text));
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setClickable(true);
    }
}
