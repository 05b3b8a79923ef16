/*
 * Lists performance rows as "name: value" lines under a title, reading from the data center's
 * registered provider or, failing that, a locally created PerformanceDataProvider.
 */
package com.nd.component;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.component.provider.PerformanceDataProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;

/**
 * 性能数据列表（cmp://com.nd.smartcan.appfactory.demo.main_component/benchmark）：
 * 显示数据中心中 PerformanceDataProvider 的各行
 */
public class ShowPerformListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.maincomponent_perform_title);
        title.setTextSize(20);
        root.addView(title);
        IListDataProvider provider = AppFactory.instance().getDataCenter().getListProvider(PerformanceDataProvider.PROVIDER_NAME);
        if (provider == null) {
            // Falls back to a provider built with this activity when none is registered under that
            // name.
            provider = new PerformanceDataProvider(this);
        }
        ICursor cursor = provider.query();
        // A null cursor skips the loop and shows only the title; each row reads the name and value
        // columns of the current position.
        while (cursor != null && cursor.moveToNext()) {
            TextView row = new TextView(this);
            row.setText(cursor.getString("name") + ": " + cursor.getString("value"));
            root.addView(row);
        }
        if (cursor != null) {
            // Closed after the last row is read; the rows already hold their text.
            cursor.close();
        }
        setContentView(root);
    }
}
