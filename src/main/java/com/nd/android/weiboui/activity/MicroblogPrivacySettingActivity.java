/*
 * Lists the privacy items from a string array and, on a tap, opens the member manager with the
 * tapped row's position as its type.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.zjyx.R;

/**
 * 隐私设置：两项，分别打开"不让他看"（0）和"不看他"（1）的成员管理。
 */
public class MicroblogPrivacySettingActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = setContentList(getString(R.string.weibo_privacy_title));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.weibo_privacy_items)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position becomes the manager's type, so the order of the array decides
                // which list each row opens. The manager uses that same type to pick its title
                // from the same array.
                WeiboActivityUtils.openPrivacyMemberManager(MicroblogPrivacySettingActivity.this, position);
            }
        });
    }
}
