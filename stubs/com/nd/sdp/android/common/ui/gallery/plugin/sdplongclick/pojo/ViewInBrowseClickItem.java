// Stand-in for the common-ui gallery's "open in browser" long-click entry (com.nd.sdp.android.common.ui.gallery,
// absent from the sources): opens the picture's web address in the browser.
package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

import java.io.File;

public class ViewInBrowseClickItem extends BaseClickItem {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.common_ui_gallery_view_in_browser);
    }

    @Override
    public void onClick(Context context, String uri, File file, Bitmap bitmap) {
        Uri address = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
        String scheme = address == null ? null : address.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            Toast.makeText(context, R.string.common_ui_gallery_no_web_address, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, address);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.common_ui_gallery_no_web_address, Toast.LENGTH_SHORT).show();
        }
    }
}
