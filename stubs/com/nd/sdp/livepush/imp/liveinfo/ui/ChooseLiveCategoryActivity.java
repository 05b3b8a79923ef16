// Stand-in for a page of the maker's live push module (com.nd.sdp.livepush.imp.liveinfo.ui), absent from the sources: the picker of a live's category.
package com.nd.sdp.livepush.imp.liveinfo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.liveinfo.bean.LiveCategory;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.livepush.imp.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the open categories of a {@link LiveCategoryRspEntity}; the one tapped goes back to the
 * caller, read there with {@link #getLiveCategory(Intent)}.
 */
public class ChooseLiveCategoryActivity extends BaseFragmentActivity {

    private static final String INTENT_KEY_CATEGORIES = "INTENT_KEY_CATEGORIES";
    private static final String INTENT_KEY_CATEGORY = "INTENT_KEY_CATEGORY";

    private List<LiveCategory> categories;

    public static void startThisActivityForResult(Activity activity, LiveCategoryRspEntity entity, int requestCode) {
        Intent intent = new Intent(activity, ChooseLiveCategoryActivity.class);
        intent.putExtra(INTENT_KEY_CATEGORIES, entity);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The category picked, or null when the intent carries none. */
    public static LiveCategory getLiveCategory(Intent data) {
        return data == null ? null : (LiveCategory) data.getSerializableExtra(INTENT_KEY_CATEGORY);
    }

    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        LiveCategoryRspEntity entity = (LiveCategoryRspEntity) getIntent().getSerializableExtra(INTENT_KEY_CATEGORIES);
        if (entity == null || entity.getItems() == null) {
            return false;
        }
        categories = entity.getCustomItems();
        return true;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.sl_push_activity_choose_live_category;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        setTitle(R.string.sl_push_choose_category_title);
        List<String> names = new ArrayList<>();
        for (LiveCategory category : categories) {
            names.add(category.getName());
        }
        ListView list = (ListView) findViewById(R.id.sl_push_lv_live_category);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(INTENT_KEY_CATEGORY, categories.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
