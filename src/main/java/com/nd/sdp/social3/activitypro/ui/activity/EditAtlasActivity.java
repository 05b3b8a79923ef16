/*
 * Shows the album's images in a grid, lets the user drop any of them by tapping it, and hands the
 * remaining dentry ids back to the caller. The ids travel in the intent as a string list and are
 * copied into mDentryIds. That one list backs the adapter, the tap handler and the result, so a
 * removal shows in the grid and in the result at once. Leaving by the toolbar arrow finishes
 * without setting a result.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.social3.cshelper.CSHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑相册：点图片将其移出相册，完成时以 "dentryIdList" 返回留下的图片、"pathList" 返回新加的本地图片
 */
public class EditAtlasActivity extends BasicActivity {

    private static final String KEY_DENTRY_ID_LIST = "dentryIdList";
    private static final String KEY_PATH_LIST = "pathList";

    /**
     * Holds the working ids. It starts as the intent list and shrinks with each tap, keeping
     * order, so a cell's grid position equals its index here.
     */
    private final ArrayList<String> mDentryIds = new ArrayList<>();

    public static void start(Fragment fragment, String bizContextId, List<String> dentryIdList, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), EditAtlasActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        // A null list is sent as an empty one; any other list is copied into an ArrayList, the
        // type putStringArrayListExtra takes.
        intent.putStringArrayListExtra(KEY_DENTRY_ID_LIST,
                dentryIdList == null ? new ArrayList<>() : new ArrayList<>(dentryIdList));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_edit_atlas);
        new ActToolBar(this).setTitle(R.string.act_atlas_edit_title).setNavigationOnClickListener(v -> finish());
        ArrayList<String> ids = getIntent().getStringArrayListExtra(KEY_DENTRY_ID_LIST);
        if (ids != null) {
            mDentryIds.addAll(ids);
        }
        GridView grid = (GridView) findViewById(R.id.gv_atlas);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mDentryIds.size();
            }

            @Override
            public Object getItem(int position) {
                return mDentryIds.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The recycled view is reused only when it is an ImageView; otherwise a new one is
                // made.
                ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
                        : new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell is at least a third of the grid's width tall; for example, a
                // 900-pixel-wide grid gives cells at least 300 pixels high.
                imageView.setMinimumHeight(parent.getWidth() / 3);
                ImageUtil.displayImageByDentryId(mDentryIds.get(position), imageView, CSHelper.CS_IMAGE_SIZE.SIZE_240);
                return imageView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Removing by position shifts later ids down by one, and notifyDataSetChanged redraws
            // so each cell maps to its index again; for example, tapping position 1 of [a, b, c]
            // leaves [a, c].
            mDentryIds.remove(position);
            adapter.notifyDataSetChanged();
        });
        Button done = (Button) findViewById(R.id.btn_atlas_done);
        done.setOnClickListener(v -> {
            Intent data = new Intent();
            // The result carries the ids left after every removal made on this page.
            data.putStringArrayListExtra(KEY_DENTRY_ID_LIST, mDentryIds);
            data.putStringArrayListExtra(KEY_PATH_LIST, new ArrayList<>());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
