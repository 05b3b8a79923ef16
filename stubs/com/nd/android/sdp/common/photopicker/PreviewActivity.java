// Stand-in for the photo picker's preview screen (com.nd.android.sdp.common.photopicker), absent from the sources:
// shows one photo (e.g. one just taken) with a choice to send the original; "send" hands it back as the picker
// does (extra "SELECTED_PHOTOS_V2", a PhotoPickerResult).
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.zjyx.R;

import java.io.File;
import java.util.ArrayList;

public class PreviewActivity extends Activity {
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_RESULT = "SELECTED_PHOTOS_V2";

    private CheckBox mOriginal;

    public static void start(Fragment fragment, String path, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PreviewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra(EXTRA_PATH);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        if (path != null) {
            image.setImageURI(Uri.fromFile(new File(path)));
        }
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mOriginal = new CheckBox(this);
        mOriginal.setText(R.string.imapps_photo_preview_original);
        root.addView(mOriginal);
        Button send = new Button(this);
        send.setText(R.string.imapps_photo_preview_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                if (path != null) {
                    paths.add(path);
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT, new PhotoPickerResult(paths, mOriginal.isChecked()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(send);
        setContentView(root);
    }
}
