/*
 * Shows a file favorite as a single text view with its title and a readable size, and uses the
 * file menu type. Its open action hands the local file to LocalFileUtil after the base has closed
 * the menu.
 */
package com.nd.module_collections.ui.activity;

import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;

/**
 * A file favorite: its name and size; "open" opens the downloaded file.
 */
public class CollectionsFileDetailActivity extends CollectionsBaseDetailActivity {

    @Override
    protected View createContentView(FrameLayout parent) {
        TextView text = new TextView(this);
        if (mFavorite.content != null) {
            // The title and size go on two lines; with no content, the view stays empty.
            text.setText(mFavorite.content.title + "\n" + Formatter.formatFileSize(this, mFavorite.content.size));
        }
        return text;
    }

    @Override
    protected int getDetailType() {
        return CollectionsDetailDialog.TYPE_FILE;
    }

    @Override
    public void open() {
        super.open();
        LocalFileUtil.openFile(this, mFavorite);
    }
}
