/*
 * Lists the hot-list periods passed in "history_select_listtypes", each described as of now, and
 * returns the tapped one's type under "history_select_type".
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.weiboui.PageTypeHelper;
import com.nd.app.factory.zjyx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择历史榜单的周期（"history_select_listtypes" 中的一种）：选中的以 "history_select_type" 交回。
 */
public class HistorySelectActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept final so the click listener can read it, and rows are built in its order, so a
        // row's position indexes it directly.
        final int[] types = getIntent().getIntArrayExtra("history_select_listtypes");
        ListView listView = setContentList(getString(R.string.weibo_history_title));
        List<String> names = new ArrayList<>();
        // With no types the list stays empty, so no row can be clicked and types is never read.
        if (types != null) {
            // Both formats are built once and reused for every row.
            SimpleDateFormat dayFormat = new SimpleDateFormat(getString(R.string.weibo_hot_date_format));
            SimpleDateFormat monthFormat = new SimpleDateFormat(getString(R.string.weibo_hot_month_date_format));
            for (int type : types) {
                // Each row describes its type as of the moment the page opened.
                names.add(PageTypeHelper.getHotDescribe(this, type, System.currentTimeMillis(), dayFormat, monthFormat));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("history_select_type", types[position]);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
