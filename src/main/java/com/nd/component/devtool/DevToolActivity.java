/*
 * Builds a vertical list in code: a title and three buttons, each opening a fixed page URL through
 * AppFactory when tapped. Two buttons switch the log level and the third opens the main
 * component's performance tab.
 */
package com.nd.component.devtool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

/**
 * 开发工具列表（事件 event_open_devtool 或 cmp://...main_component/develop）：
 * 切换日志级别、查看性能数据
 */
public class DevToolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.maincomponent_devtool_title);
        title.setTextSize(20);
        root.addView(title);
        addItem(root, getString(R.string.appfactory_log_level_all), ProtocolUtils.LOG_ALL);
        addItem(root, getString(R.string.appfactory_log_level_info), ProtocolUtils.LOG_DEFAULT);
        addItem(root, getString(R.string.maincomponent_perform_title),
                "cmp://" + ProtocolConstant.REAL_MAIN_COMID + "/" + MainComponent.SHOW_PERFORM_TAB);
        setContentView(root);
    }

    /**
     * Adds one button to root; url is final so the anonymous click listener can capture it, and
     * each tap calls goPage with this activity as the context.
     */
    private void addItem(LinearLayout root, String text, final String url) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(DevToolActivity.this, url);
            }
        });
        root.addView(button);
    }
}
