// Stand-in for the common-ui gallery's "share" long-click entry (com.nd.sdp.android.common.ui.gallery, absent from the
// sources): hands the picture to the system's share chooser.
package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

import java.io.File;

public class SystemShareClickItem extends BaseClickItem {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.common_ui_gallery_share);
    }

    @Override
    public void onClick(Context context, String uri, File file, Bitmap bitmap) {
        if (file == null || !file.exists()) {
            Toast.makeText(context, R.string.common_ui_gallery_picture_not_loaded, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        Intent chooser = Intent.createChooser(send, getLabel(context));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
