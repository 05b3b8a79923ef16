// Stand-in for the QR component's test page (absent from the sources): buttons that start a scan and show a QR
// code made from the typed text.
package com.nd.qrcode.debug;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.sdp.im.qr.core.QRCodeLibHelper;

public class TestMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText contentView = new EditText(this);
        contentView.setHint(R.string.qrcode_test_content_hint);
        Button scanButton = new Button(this);
        scanButton.setText(R.string.qrcode_test_scan);
        Button encodeButton = new Button(this);
        encodeButton.setText(R.string.qrcode_test_encode);
        final ImageView codeView = new ImageView(this);
        root.addView(contentView);
        root.addView(scanButton);
        root.addView(encodeButton);
        root.addView(codeView);
        setContentView(root);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.launch(TestMainActivity.this, true, null, null, null);
            }
        });
        encodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = QRCodeLibHelper.createQRCode(contentView.getText().toString());
                codeView.setImageBitmap(bitmap);
            }
        });
    }
}
