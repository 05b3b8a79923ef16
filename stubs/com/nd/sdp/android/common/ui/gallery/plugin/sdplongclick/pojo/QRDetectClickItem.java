// Stand-in for the common-ui gallery's "read QR code" long-click entry (com.nd.sdp.android.common.ui.gallery, absent
// from the sources): reads a QR code in the picture with ZXing; a web address opens in the browser, other text shows.
package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.nd.app.factory.zjyx.R;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class QRDetectClickItem extends BaseClickItem {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.common_ui_gallery_detect_qr);
    }

    @Override
    public void onClick(Context context, String uri, File file, Bitmap bitmap) {
        if (bitmap == null && file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        String text = decode(bitmap);
        if (text == null) {
            Toast.makeText(context, R.string.common_ui_gallery_no_qr, Toast.LENGTH_SHORT).show();
            return;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // shown as text below
            }
        }
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** The text of the QR code in the picture, or null when it holds none. */
    static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
