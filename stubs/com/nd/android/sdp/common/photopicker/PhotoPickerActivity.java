// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), absent from the sources: lists the
// device's pictures (and videos when the config asks) from the media store; the chosen ones go back as the picker
// hands them (extra "SELECTED_PHOTOS_V2", a PhotoPickerResult), at most the config's count.
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    static final String EXTRA_CONFIG = "CONFIG";

    private PickerConfig mConfig;
    private ListView mList;
    private final List<String> mPaths = new ArrayList<>();

    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
        activity.startActivityForResult(intent(activity, config), requestCode);
    }

    public static void startWithConfig(Fragment fragment, int requestCode, PickerConfig config) {
        fragment.startActivityForResult(intent(fragment.getContext(), config), requestCode);
    }

    private static Intent intent(android.content.Context context, PickerConfig config) {
        return new Intent(context, PhotoPickerActivity.class).putExtra(EXTRA_CONFIG,
                config == null ? new PickerConfig.Builder().build() : config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (PickerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA);
        if (mConfig.isVideo()) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new ListView(this);
        mList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPaths));
        for (String chosen : mConfig.getChooseImages()) {
            int index = mPaths.indexOf(chosen);
            if (index >= 0) {
                mList.setItemChecked(index, true);
            }
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList.getCheckedItemCount() > mConfig.getMaxCount()) {
                    mList.setItemChecked(position, false);
                }
            }
        });
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        final CheckBox original = new CheckBox(this);
        original.setText(R.string.imapps_photo_preview_original);
        original.setChecked(mConfig.isSelectImagesOriginal());
        original.setVisibility(mConfig.isNeedOriginal() ? View.VISIBLE : View.GONE);
        root.addView(original);
        Button done = new Button(this);
        done.setText(mConfig.getDoneTextRes() != 0 ? mConfig.getDoneTextRes() : R.string.imapps_photo_picker_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> chosen = new ArrayList<>();
                for (int i = 0; i < mPaths.size(); i++) {
                    if (mList.isItemChecked(i)) {
                        chosen.add(mPaths.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(PreviewActivity.EXTRA_RESULT,
                        new PhotoPickerResult(chosen, original.isChecked())));
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
    }

    private void load(Uri uri, String column) {
        Cursor cursor = getContentResolver().query(uri, new String[]{column}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }
}
