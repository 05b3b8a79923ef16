/*
 * Shows the activity types loaded by its view model as a single-choice list, with the type whose
 * id was passed in already checked. Tapping any row immediately returns that type's id and name to
 * the calling fragment. The list is rebuilt every time the types LiveData emits, so rows and click
 * positions always come from the same list.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ActPublishTypeSelectViewModel;
import com.nd.sdp.social3.conference.entity.ActType;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择活动类型：以 "act_type"、"act_type_name" 返回所选类型（当前类型已勾选）
 */
public class ActPublishTypeSelectActivity extends BasicActivity {

    private static final String KEY_TYPE_ID = "type_id";

    public static void start(Fragment fragment, String bizContextId, String typeId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ActPublishTypeSelectActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(KEY_TYPE_ID, typeId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish_type_select);
        new ActToolBar(this).setTitle(R.string.act_publish_type_default).setNavigationOnClickListener(v -> finish());
        ListView listView = (ListView) findViewById(R.id.lv_act_types);
        // Single-choice mode makes setItemChecked draw the radio mark on only one row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ActPublishTypeSelectViewModel viewModel = getViewModel(ActPublishTypeSelectViewModel.class);
        String current = getIntent().getStringExtra(KEY_TYPE_ID);
        // Registered before loadType is called, so the first emission is not missed. Each emission
        // replaces the adapter.
        viewModel.getActTypes().observe(this, types -> {
            List<String> names = new ArrayList<>();
            // -1 means nothing is pre-checked, for example when the current id is null or not in
            // the list.
            int checked = -1;
            if (types != null) {
                for (int i = 0; i < types.size(); i++) {
                    names.add(types.get(i).getName());
                    // The null check on the type id also means a null current id never matches,
                    // because equals(null) is false.
                    if (types.get(i).getId() != null && types.get(i).getId().equals(current)) {
                        checked = i;
                    }
                }
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
            if (checked >= 0) {
                listView.setItemChecked(checked, true);
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Reads the list at click time. Position n maps to the same type that produced row n,
            // since the adapter was built from that list.
            ActType type = viewModel.getActTypes().getValue().get(position);
            Intent data = new Intent();
            data.putExtra("act_type", type.getId());
            data.putExtra("act_type_name", type.getName());
            setResult(RESULT_OK, data);
            finish();
        });
        // The load starts after the observer and the click listener are in place.
        viewModel.loadType(mBizContextId);
    }
}
