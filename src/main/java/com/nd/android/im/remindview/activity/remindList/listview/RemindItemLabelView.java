/*
 * A header row view. It inflates the label layout into itself and shows the item's content text.
 */
package com.nd.android.im.remindview.activity.remindList.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 列表item中的标签类型的View，功能是展示标题文本
 */
public class RemindItemLabelView extends LinearLayout implements IRemindListView {

    private TextView mTvLabel;

    /**
     * Every constructor calls initView, so the text view exists in every construction path.
     */
    public RemindItemLabelView(Context context) {
        super(context);
        initView();
    }

    public RemindItemLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemindItemLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot true puts the layout inside this LinearLayout, which is why getView can
        // return this.
        LayoutInflater.from(getContext()).inflate(R.layout.im_remind_alarm_list_label, this, true);
        mTvLabel = (TextView) findViewById(R.id.tvLabel);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setData(IRemindListItem pData) {
        // Null data leaves the previous text in place.
        if (pData != null) {
            mTvLabel.setText(pData.getContent());
        }
    }
}
