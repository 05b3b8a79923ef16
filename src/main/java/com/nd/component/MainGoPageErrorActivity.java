/*
 * Shows a centered error title and, when the intent carries go_page_return_msg, that message
 * beneath it; all views are built in code without a layout file.
 */
package com.nd.component;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * goPage 失败时打开的页面（cmp://com.nd.smartcan.appfactory.demo.main_component/gopage_error），
 * 显示失败原因（go_page_return_msg）
 */
public class MainGoPageErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(R.string.maincomponent_gopage_error_title);
        title.setTextSize(20);
        root.addView(title);
        String msg = getIntent().getStringExtra("go_page_return_msg");
        // Without the extra only the title is shown; an empty string still adds an empty line.
        if (msg != null) {
            TextView message = new TextView(this);
            message.setText(msg);
            root.addView(message);
        }
        setContentView(root);
    }
}
