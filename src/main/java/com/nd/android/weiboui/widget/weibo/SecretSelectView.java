/*
 * A labelled row inflated from its own layout, whose only behaviour is showing a type label
 * through setTypeText. Both constructors look up the label view, so setTypeText works right after
 * construction.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class SecretSelectView extends FrameLayout {
    
    private TextView typeView;

    public SecretSelectView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SecretSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.weibo_view_item_secret_select, this);
        typeView = (TextView) findViewById(R.id.tv_type);
    }
    
    public void setTypeText(String content){
        typeView.setText(content);
    }

}
