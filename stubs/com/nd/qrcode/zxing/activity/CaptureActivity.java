// Stand-in for the QR component's scan screen (absent from the sources): shows the scanner (ZXingView, whose camera
// stand-in sees the picture the run made) in the code mode asked for, with the caller's tip; a found code goes back
// to the caller when started for a result, else through ScanManager (or straight to the process-content event).
package com.nd.qrcode.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.qrcode.module.QRCodeComponent;
import com.nd.qrcode.module.ScanManager;
import com.nd.qrcode.rbac.RbacHelper;
import com.nd.qrcode.rbac.ScanCallback;
import com.nd.qrcode.zxing.mode.ModeFactory;
import com.nd.sdp.im.qr.view.ZXingView;

public class CaptureActivity extends Activity implements ZXingView.Delegate {
    public static final String KEY_IDENTIFICATION = QRCodeComponent.PARAMS_KEY_IDENTIFICATION;
    public static final String KEY_RESULT = "result";

    private ZXingView mZXingView;
    private boolean mShouldHandleResult;
    private boolean mStartForResult;
    private String mIdentification;

    public static void launch(Context context, boolean shouldHandleResult, String identification, String scanMsg, String scanTip) {
        Intent intent = getScanIntent(context, shouldHandleResult, false, QRCodeComponent.CODE_MODE_QRCODE_OR_BARCODE, scanMsg, scanTip);
        intent.putExtra(KEY_IDENTIFICATION, identification);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent getScanIntent(Context context, boolean shouldHandleResult, boolean isStartForResult, int codeMode, String scanMsg, String scanTip) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra(QRCodeComponent.PARAMS_KEY_SHOULDHANDLERESULT, shouldHandleResult);
        intent.putExtra(QRCodeComponent.QRCODE_IS_START_FOR_RESULT, isStartForResult);
        intent.putExtra(QRCodeComponent.CODE_MODE, codeMode);
        intent.putExtra(QRCodeComponent.PARAMS_KEY_SCAN_MSG, scanMsg);
        intent.putExtra(QRCodeComponent.PARAMS_KEY_SCAN_TIP, scanTip);
        return intent;
    }

    /** A dialog with the message and one button that closes it (and the activity when finishActivity). */
    public static NDStandardDialog getDecodeQrcodeErrorDialog(final Activity activity, String message, final boolean finishActivity) {
        return new NDStandardDialogBuilder(activity)
                .content(message)
                .addButton(new NDDialogButtonConfig(android.R.string.ok) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        dialog.dismiss();
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                })
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mShouldHandleResult = intent.getBooleanExtra(QRCodeComponent.PARAMS_KEY_SHOULDHANDLERESULT, true);
        mStartForResult = intent.getBooleanExtra(QRCodeComponent.QRCODE_IS_START_FOR_RESULT, false);
        mIdentification = intent.getStringExtra(KEY_IDENTIFICATION);
        int codeMode = intent.getIntExtra(QRCodeComponent.CODE_MODE, QRCodeComponent.CODE_MODE_QRCODE_OR_BARCODE);
        String scanMsg = intent.getStringExtra(QRCodeComponent.PARAMS_KEY_SCAN_MSG);
        String scanTip = intent.getStringExtra(QRCodeComponent.PARAMS_KEY_SCAN_TIP);

        FrameLayout root = new FrameLayout(this);
        mZXingView = new ZXingView(this);
        root.addView(mZXingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView tipView = new TextView(this);
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(TextUtils.isEmpty(scanTip) ? getString(R.string.qrcode_scan_tip) : scanTip);
        if (!TextUtils.isEmpty(scanMsg)) {
            tipView.append("\n" + scanMsg);
        }
        root.addView(tipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        mZXingView.setDelegate(this);
        ModeFactory.getMode(mZXingView, codeMode).apply();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (mStartForResult) {
            Intent data = new Intent();
            data.putExtra(KEY_RESULT, result);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (mShouldHandleResult) {
            ScanManager.getInstance().dispatchScan(this, result, true, mIdentification, true, new ScanCallback() {
                @Override
                public void before() {
                }

                @Override
                public void onNext() {
                }

                @Override
                public void onError() {
                    RbacHelper.onCheckError(CaptureActivity.this);
                }
            });
        } else {
            QRCodeComponent.handleScanResultWithoutRBAC(this, result, true, mIdentification);
        }
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        getDecodeQrcodeErrorDialog(this, getString(R.string.qrcode_open_camera_failed), true).show();
    }
}
