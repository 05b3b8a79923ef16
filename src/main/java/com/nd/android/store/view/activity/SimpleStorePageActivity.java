/*
 * Base layout for single-column store pages. It sets a toolbar whose up button finishes the page
 * and exposes mContent, a vertical container that subclasses fill with addText, addAction or their
 * own views.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 商城里只有一列内容的页面：标题栏（可返回）和一列可滚动的内容
 */
public abstract class SimpleStorePageActivity extends NewStoreBaseActivity {
    /**
     * Set in onCreate, so subclasses may add views only after calling super.onCreate.
     */
    protected LinearLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_ui_activity_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mContent = (LinearLayout) findViewById(R.id.ll_store_ui_content);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** 在内容末尾加一行文字 */
    protected TextView addText(CharSequence text) {
        TextView view = new TextView(this);
        int pad = getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        // Half the dimension goes above the text and half below, e.g. 16 px gives 8 and 8; odd
        // values round down.
        view.setPadding(0, pad / 2, 0, pad / 2);
        view.setText(text);
        mContent.addView(view);
        return view;
    }

    /** 在内容末尾加一个可点的文字按钮 */
    protected TextView addAction(int textRes, View.OnClickListener listener) {
        TextView view = addText(getString(textRes));
        // Built on addText, so the action gets the same padding and is appended in order after
        // earlier rows.
        view.setTextColor(getResources().getColor(R.color.store_give_to_blue_color));
        view.setOnClickListener(listener);
        return view;
    }
}
