// Stand-in for the common-ui gallery's long-click plugin (com.nd.sdp.android.common.ui.gallery, absent from the
// sources): a long click on a page lists the plugin's entries; the chosen one runs on the page's picture (a picture
// on the web is fetched to a file first, through Glide).
package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.BaseClickItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SDPLongClickPlugin {

    private final List<BaseClickItem> mItems;

    private SDPLongClickPlugin(List<BaseClickItem> items) {
        mItems = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public List<BaseClickItem> getItems() {
        return mItems;
    }

    /** Shows the entries for the page's data; false (nothing shown) when the plugin has none. */
    public boolean onLongClick(View view, GalleryData data) {
        if (mItems.isEmpty() || view == null) {
            return false;
        }
        final Context context = view.getContext();
        final Uri uri = data == null ? null : data.getUri();
        String[] labels = new String[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = mItems.get(i).getLabel(context);
        }
        new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        run(context, mItems.get(which), uri);
                    }
                })
                .show();
        return true;
    }

    /** Runs the entry on the main thread with the picture's file (fetched off it when the picture is not local). */
    private static void run(final Context context, final BaseClickItem item, final Uri uri) {
        final String address = uri == null ? "" : uri.toString();
        File local = localFile(uri);
        if (local != null || uri == null) {
            item.onClick(context, address, local, null);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    file = Glide.with(context.getApplicationContext()).load(uri)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final File fetched = file;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        item.onClick(context, address, fetched, null);
                    }
                });
            }
        }, "gallery-long-click").start();
    }

    private static File localFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        if (uri.getScheme() == null && uri.getPath() != null && new File(uri.getPath()).exists()) {
            return new File(uri.getPath());
        }
        return null;
    }

    public static class Builder {
        private final List<BaseClickItem> mItems = new ArrayList<>();

        public Builder item(BaseClickItem item) {
            if (item != null) {
                mItems.add(item);
            }
            return this;
        }

        public SDPLongClickPlugin build() {
            return new SDPLongClickPlugin(mItems);
        }
    }
}
