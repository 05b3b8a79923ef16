/*
 * Shows a QR code and its text for a friend link built from a user id. The id comes from the uid
 * extra when it is all digits; otherwise the current user is used. ZXing encodes the link text
 * into a square bit matrix, which is copied pixel by pixel into a bitmap for the image view.
 */
package com.nd.pbl.pblcomponent.setting;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 二维码名片：uid（缺省为当前用户）的加好友链接 http://chat.example/s/friend/{uid}，
 * 扫到它时生活组件打开该用户（qrcode_processcontent）
 */
public class PblQrcodeActivity extends BaseActivity {

    public static final String FRIEND_LINK = "http://chat.example/s/friend/";

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_qrcode);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String uid = getIntent().getStringExtra("uid");
        // A missing or non-numeric extra, such as "abc", falls back to the current user's id.
        if (uid == null || !uid.matches("\\d+")) {
            uid = String.valueOf(URLParam.getUserId());
        }
        String content = FRIEND_LINK + uid;
        ((TextView) findView(R.id.starapp_life_qrcode_text)).setText(content);
        // The code is 200 dp square, converted to pixels, and the matrix is requested at that size
        // so each matrix cell maps to one bitmap pixel.
        int size = DisplayUtil.dip2px(this, 200);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // RGB_565 is enough because only black and white are ever written.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    // Set cells become black and all others white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ((ImageView) findView(R.id.starapp_life_qrcode_image)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            // If encoding fails, the image stays empty while the link text is still shown.
            Logger.w("PblQrcodeActivity", "qr code failed: " + e.getMessage());
        }
    }
}
