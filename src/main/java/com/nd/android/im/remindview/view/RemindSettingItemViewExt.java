/*
 * Reminder-setting row with two presentations: a normal single-line row and a full row that shows
 * the whole content. setLabel and setContent write into both, so either can be shown at any time.
 * changeShowStatus switches between them, opening the full row only when the text would not fit in
 * the normal content view. It inflates its own layout through getLayoutId, which must hold both
 * containers as well as the base row's views.
 */
package com.nd.android.im.remindview.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class RemindSettingItemViewExt extends RemindSettingItemView {
    private static final String TAG = "RemindSettingItemViewEx";
    /**
     * These fields have no initializers on purpose. initView assigns them from the superclass
     * constructor, and any initializer would run afterwards and overwrite those values.
     */
    private LinearLayout mLlNormal;
    private LinearLayout mLlFull;
    private TextView mTvFullLabel;
    private TextView mTvFullContent;

    public RemindSettingItemViewExt(Context context) {
        super(context);
    }

    public RemindSettingItemViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemindSettingItemViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // The base lookups come first so the inherited label and content views are set before the
        // full-row views are added.
        super.initView();
        mTvFullContent = (TextView) findViewById(R.id.tvFullContent);
        mTvFullLabel = (TextView) findViewById(R.id.tvLabelFull);
        mLlFull = (LinearLayout) findViewById(R.id.llFull);
        mLlNormal = (LinearLayout) findViewById(R.id.llNormal);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_remind_setting_item_reminder;
    }

    @Override
    public void setLabel(int pLabel) {
        super.setLabel(pLabel);
        mTvFullLabel.setText(pLabel);
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        mTvFullContent.setText(content);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Toggles between the rows. When the full row is visible, the normal row returns. Otherwise
     * the full row opens only if the text is wider than the content view's inner width. For
     * example, text 300px wide against a 260px view with 10px padding on each side gives 300 >
     * 240, so the full row opens; text that fits leaves the normal row showing. If the view has
     * not been laid out yet, its width is 0, so any non-empty text opens the full row.
     */
    public void changeShowStatus() {
        boolean isShowFull = mLlFull.getVisibility() == View.VISIBLE;
        if(isShowFull){
            mLlNormal.setVisibility(View.VISIBLE);
            mLlFull.setVisibility(View.GONE);
        }else{
            TextPaint mTextPaint = mTvFullContent.getPaint();
            int textWidth = (int) mTextPaint.measureText(mTvFullContent.getText().toString());
            // 此处直接获取mTvContent的宽度进行判断
            int viewWidth = mTvContent.getWidth() - mTvContent.getPaddingLeft() - mTvContent.getPaddingRight();
            if(textWidth > viewWidth ){
                mLlNormal.setVisibility(View.GONE);
                mLlFull.setVisibility(View.VISIBLE);
            }
        }
    }
}
