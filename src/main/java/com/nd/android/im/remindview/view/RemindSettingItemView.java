/*
 * Base row for the reminder settings screen, made of a label and a content text. The layout is
 * inflated from getLayoutId inside every constructor, so subclasses can swap in another layout as
 * long as it still has tvLabel and tvContent. setEnabled passes its state down to both texts.
 */
package com.nd.android.im.remindview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class RemindSettingItemView extends RelativeLayout {

    private TextView mTvLabel;
    protected TextView mTvContent;

    public RemindSettingItemView(Context context) {
        super(context);
        initView();
    }

    public RemindSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemindSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs inside the superclass constructor, before any field initializers of a subclass, so
     * overrides should not depend on those initializers.
     */
    protected void initView(){
        LayoutInflater.from(getContext()).inflate(getLayoutId(),this,true);
        mTvLabel = (TextView) findViewById(R.id.tvLabel);
        mTvContent = (TextView) findViewById(R.id.tvContent);
    }

    /**
     * Override hook. Any layout returned here must contain R.id.tvLabel and R.id.tvContent,
     * because initView looks both up.
     */
    protected int getLayoutId(){
        return R.layout.im_remind_setting_item;
    }

    public void setLabel(int pLabel){
        mTvLabel.setText(pLabel);
    }

    public void setContent(String content){
        mTvContent.setText(content);
    }

    public void setHint(int pHint){
        mTvContent.setHint(pHint);
    }

    /**
     * Passes the state down so the label and content pick up their own enabled or disabled
     * styling, not just the container.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTvContent.setEnabled(enabled);
        mTvLabel.setEnabled(enabled);
    }
}
