// Stand-in for the common-ui gallery's "save" long-click entry (com.nd.sdp.android.common.ui.gallery, absent from the
// sources): copies the picture (or video) file into the device's pictures folder and tells the media scanner.
package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveClickItem extends BaseClickItem {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.common_ui_gallery_save);
    }

    @Override
    public void onClick(Context context, String uri, File file, Bitmap bitmap) {
        if (file == null || !file.exists()) {
            Toast.makeText(context, R.string.common_ui_gallery_picture_not_loaded, Toast.LENGTH_SHORT).show();
            return;
        }
        File target = save(file, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        if (target == null) {
            Toast.makeText(context, R.string.common_ui_gallery_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        Toast.makeText(context, context.getString(R.string.common_ui_gallery_saved, target.getAbsolutePath()),
                Toast.LENGTH_SHORT).show();
    }

    /** Copies the file into the folder under its own name (a new name when that one is taken); null on failure. */
    static File save(File file, File folder) {
        if (folder == null || (!folder.isDirectory() && !folder.mkdirs())) {
            return null;
        }
        String name = file.getName();
        File target = new File(folder, name);
        for (int i = 1; target.exists(); i++) {
            int dot = name.lastIndexOf('.');
            target = new File(folder, dot > 0 ? name.substring(0, dot) + "_" + i + name.substring(dot) : name + "_" + i);
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return target;
        } catch (IOException e) {
            target.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
