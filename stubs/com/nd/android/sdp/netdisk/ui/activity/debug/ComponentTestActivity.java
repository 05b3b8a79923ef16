// Stand-in for the net-disk UI's debug page (com.nd.android.sdp.netdisk.ui.activity.debug), absent from the sources:
// opens the component's pages (page "test").
package com.nd.android.sdp.netdisk.ui.activity.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.app.factory.zjyx.R;

public class ComponentTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button files = new Button(this);
        files.setText(R.string.netdisk_test_open_files);
        files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileListActivity.start(ComponentTestActivity.this);
            }
        });
        root.addView(files);
        setContentView(root);
    }
}
